/*
 * Common view of an emotion set; StaticEmotion returns TYPE_STATIC from getType and GifEmotion
 * returns TYPE_GIF.
 */
package com.melrivia.qiaole.baseui.emoji;

public interface IEmotion {

	int TYPE_STATIC = 0;
	int TYPE_GIF = 1;
	int getFaceIconId();
	
	int getType();
	
}
