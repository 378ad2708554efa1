/*
 * Describes one static emotion set: the first drawable id, how many emotions follow it, and the
 * array resources holding their keys. getFaceIconId returns startId, so the set's first drawable
 * doubles as its icon, and getType reports TYPE_STATIC.
 */
package com.melrivia.qiaole.baseui.emoji;

import java.util.List;

public class StaticEmotion implements IEmotion{
	int startId;
	List<Integer> emotionKeyIds;
	int emotionCount;
	public int getStartId() {
		return startId;
	}
	public void setStartId(int startId) {
		this.startId = startId;
	}
	public List<Integer> getEmotionKeyIds() {
		return emotionKeyIds;
	}
	public void setEmotionKeyIds(List<Integer> emotionKeyIds) {
		this.emotionKeyIds = emotionKeyIds;
	}
	public int getEmotionCount() {
		return emotionCount;
	}
	public void setEmotionCount(int emotionCount) {
		this.emotionCount = emotionCount;
	}
	@Override
	public int getFaceIconId() {
		return startId;
	}
	@Override
	public int getType() {
		return IEmotion.TYPE_STATIC;
	}
}
