/*
 * Three meeting states: none, present but not joined, and joined.
 */
package com.melrivia.imlib;

public interface MeetingStatus {
    //没有会议
    int STATUS_NO_MEETING = 0;

    //有会议，但是没有加入
    int STATUS_HAS_MEETING_NOT_JOINED = 1;

    //有会议，已经加入
    int STATUS_HAS_MEETING_JOINED = 2;
}
