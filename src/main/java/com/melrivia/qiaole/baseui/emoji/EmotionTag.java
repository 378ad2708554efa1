/*
 * Holds one matched emotion key and its half-open [beginIdx, endIdx) range in the text.
 */
package com.melrivia.qiaole.baseui.emoji;

public class EmotionTag {
	public  String tagName ;
	public int beginIdx ;//tagName在EmtionMessageRichText里面的开始下标
	public int endIdx ;//tagName在EmtionMessageRichText的结束下标
}
