/*
 * Turns emotion keys inside text into inline image spans. loadRes must run first: it stores the
 * base drawable id, the key arrays and one alternation regex built from every key, all in static
 * fields that the other methods read. createRichText finds matches with getTags and maps each key
 * to its position in a key array with getIndex. getEmotionImageSpan then loads the drawable at the
 * base id plus that position. Until loadRes succeeds the pattern is unset, getTags returns null,
 * and text comes back without spans.
 */
package com.melrivia.qiaole.baseui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil {
	private static String PATTERN;
	private static List<String[]> strings;
	private static int mEmojiStart = 0;

	public static SpannableStringBuilder createRichText(String content,
			Context context, int size) {
		if (TextUtils.isEmpty(content)) {
			content = "";
		}
		// Tags are found in this trimmed string, so their indices line up with the builder's text.
		content = content.trim();
		SpannableStringBuilder ss = new SpannableStringBuilder(content);

		List<EmotionTag> tags = getTags(content);
		if (tags == null || tags.isEmpty()) {
			return ss;
		}

		for (EmotionTag tag : tags) {
			ImageSpan im = getEmotionImageSpan(tag.tagName, context, size);
			if (im == null) {
				continue;
			}
			ss.setSpan(im, tag.beginIdx, tag.endIdx,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/**
	 * content is what gets matched, but spans go on ss at the same indices, so content must match
	 * ss's text character for character.
	 */
	public static SpannableString createRichText(SpannableString ss,
			String content, Context context, int size) {
		if (TextUtils.isEmpty(ss)) {
			return ss;
		}
		List<EmotionTag> tags = getTags(content);
		if (tags == null || tags.isEmpty()) {
			return ss;
		}

		for (EmotionTag tag : tags) {
			ImageSpan im = getEmotionImageSpan(tag.tagName, context, size);
			if (im == null) {
				continue;
			}
			ss.setSpan(im, tag.beginIdx, tag.endIdx,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	private static ImageSpan getEmotionImageSpan(String tagName, Context context,
			int size) {
		int index = getIndex(tagName);
		if (index == -1) {
			return null;
		}
		ImageSpan im = null;
		// Drawables must have consecutive resource ids in key-array order: the key at position 3
		// uses mEmojiStart + 3.
		Drawable drawable = context.getResources().getDrawable(
				mEmojiStart + index);
		float density = context.getResources().getDisplayMetrics().density;
		// Bounds start at density and end at size + 4 * density; with density 2 and size 40 that
		// gives (2, 2, 48, 48), a 46-pixel square.
		drawable.setBounds((int) density, (int) density, (int) (size + density
				* 4), (int) (size + density * 4));

		im = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		return im;
	}

	private static int getIndex(String tagName) {
		for (int i = 0; i < strings.size(); i++) {
			String[] stringArray = strings.get(i);
			for (int j = 0, len = stringArray.length; j < len; j++) {
				if (tagName.trim().equals(stringArray[j])) {
					// Returns the position within the matching array, not across all arrays, and
					// the first array that holds the key wins.
					return j;
				}
			}

		}
		return -1;
	}

	private static List<EmotionTag> getTags(String content) {
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(PATTERN)) {
			return null;
		}

		Pattern pattern = Pattern.compile(PATTERN);
		Matcher matcher = pattern.matcher(content);
		int beginIdx, endIdx;
		List<EmotionTag> tags = null;

		while (matcher.find()) { // 获取出所有的item(即类似[绯闻]这种数据)

			beginIdx = matcher.start();
			endIdx = matcher.end();

			if (tags == null) {
				tags = new ArrayList<EmotionTag>();
			}

			EmotionTag tag = new EmotionTag();
			tag.beginIdx = beginIdx;
			tag.endIdx = endIdx;
			tag.tagName = content.substring(beginIdx, endIdx);
			tags.add(tag);
		}
		return tags;
	}

	/**
	 * 加载标签资源
	 */
	public static boolean loadRes(Context context, int emojiStart,
			int... resIds) {
		if (resIds == null || context == null || resIds.length == 0) {
			return false;
		}
		EmotionUtil.mEmojiStart = emojiStart;

		StringBuilder builder = new StringBuilder();
		builder.append("(");
		strings = new ArrayList<String[]>();
		for (int resId : resIds) {
			String[] stringArray = context.getResources().getStringArray(resId);
			for (int i = 0; i < stringArray.length; i++) {
				if (builder.length() > 1) {
					builder.append("|");
				}
				builder.append("\\").append(stringArray[i]);
			}
			strings.add(stringArray);
		}
		builder.append(")");
		PATTERN = builder.toString();

		return true;
	}

}
