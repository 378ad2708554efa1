package com.melrivia.imlib;

/**
 * Meeting 用到的一些常量
 *
 */
public interface MeetingConstant {
    //添加到群中、被邀请进入群会议的消息
    String ACTION_MEETING_INVITE = "com.dravivan.action.MEETING_INVITE";
    //会议ID在share preference中的key
    String SP_KEY_MEETING_ID = "MEETING_ID";
    //会议状态在share preference中的key
    String SP_KEY_MESSAGE_STATUS = "MEETING_STATUS";
    //是否是会议的发起者
    String SP_KEY_IS_MEETING_CREATOR = "IS_MEETING_CREATOR";
    //会议群的ID
    String SP_KEY_MEETING_GROUP_ID = "MEETING_GROUP_ID";
}
