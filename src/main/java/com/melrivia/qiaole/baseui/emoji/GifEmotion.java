/*
 * Describes one gif emotion set: vid, the array resource holding its keys, and the small icon
 * drawable shown for the set. getType reports TYPE_GIF so callers can tell it apart from a
 * StaticEmotion.
 */
package com.melrivia.qiaole.baseui.emoji;

public class GifEmotion implements IEmotion{
	int vid;
	int keyArrayResId;
	private int faceIconId;
	
	public int getVid() {
		return vid;
	}
	public void setVid(int vid) {
		this.vid = vid;
	}
	public int getKeyArrayResId() {
		return keyArrayResId;
	}
	public void setKeyArrayResId(int keyArrayResId) {
		this.keyArrayResId = keyArrayResId;
	}
	public void setFaceIconId(int faceIconId) {
		this.faceIconId = faceIconId;
	}
	@Override
	public int getFaceIconId() {
		return faceIconId;
	}
	@Override
	public int getType() {
		return IEmotion.TYPE_GIF;
	}
}
