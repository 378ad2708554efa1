/*
 * Keeps one process-wide list of emotion sets for pickers to read. init first has EmotionUtil load
 * the static key arrays and base drawable id, then appends one static set and one gif set.
 * getGiflist hands out that same list instance, so callers also see entries added later.
 */
package com.melrivia.qiaole.baseui.emoji;

import android.content.Context;

import com.melrivia.qiaole.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionManager {
	/**
	 * Shared by every caller and only ever appended to; init does not clear it, so a second call
	 * adds both sets again.
	 */
	private static List<IEmotion> mlist = new ArrayList<IEmotion>();
	public static final int GIF_EMOTION_VERSION = 5;
	
	public static List<IEmotion> getGiflist() {
		return mlist;
	}

	public static void init(Context context) {
		int first_res = R.drawable.emotion001;
		EmotionUtil.loadRes(context, first_res ,R.array.emojia,R.array.emojia);
		addStaticEmotion(first_res,43, R.array.emojia);
		addGifEmotion(3, R.array.gif_3, R.drawable.cat_default2);
	}

	/**
	 * 添加静态表情
	 */
	public static void addStaticEmotion(int startId, int emotionCount,
			int... keyIds) {
		StaticEmotion emotion = new StaticEmotion();
		emotion.setStartId(startId);
		emotion.setEmotionCount(emotionCount);
		List<Integer> keyList = new ArrayList<Integer>();
		for (int keyIndex : keyIds) {
			keyList.add(keyIndex);
		}
		emotion.setEmotionKeyIds(keyList);
		mlist.add(emotion);
	}

	/**
	 * 添加gif动画表情
	 * 
	 * @param keyArrayResId
	 *            描述动画表情key的资源id
	 * @param faceIconId
	 *            gif 小图标的资源id
	 */
	public static void addGifEmotion(int vid, int keyArrayResId, int faceIconId) {
		GifEmotion emotion = new GifEmotion();
		emotion.setVid(vid);
		emotion.setKeyArrayResId(keyArrayResId);
		emotion.setFaceIconId(faceIconId);
		mlist.add(emotion);
	}
}
