/*
 * Orders chat boxes for a message list. A higher pin timestamp comes first, then boxes with unread
 * messages come before boxes without, then the newest last message comes first. A null on either
 * side compares equal.
 */
package com.melrivia.minelib;

import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import java.util.Comparator;

public class MessageListComparator implements Comparator<ChatBox>{

	@Override
    public int compare(ChatBox first, ChatBox second) {
		
		if (first == null || second == null) {
			return 0;
		}
		
		/*
		 * 先比较置顶时间
		 */
		if (first.getTopTimestamp() > second.getTopTimestamp()) {
			return -1;
		} else if (first.getTopTimestamp() < second.getTopTimestamp()) {
			return 1;
		} else {
			/*
			 * 再比较未读状态
			 */
			if (!(first.getUnreadCount() != 0 && second.getUnreadCount() == 0) &&
					!(first.getUnreadCount() == 0 && second.getUnreadCount() != 0)) {
				/*
				 * 再比较最后一条消息时间
				 */
				if (first.getTimestamp() > second.getTimestamp()) {
					return -1;
				} else if (first.getTimestamp() < second.getTimestamp()) {
					return 1;
				} else {
					return 0;
				}
			}else {
				// Reached only when exactly one side has unread messages. For example, first 3 and
				// second 0 gives -3, so first sorts earlier. Two boxes that both have unread
				// messages are ordered by time, not by count.
				return second.getUnreadCount() - first.getUnreadCount();
			}
		}
	}

}
