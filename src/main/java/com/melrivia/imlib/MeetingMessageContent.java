/*
 * Holds a meeting event sent as a custom IM message. The constructor marks the base content with
 * custom type 0x100, version 1 and an empty description. The setters fill the sub type, sponsor
 * iid and meeting id, and createExtJsonString packs those three into the extension JSON string.
 * MiddleCallback builds one of these before sending, and MeetingMessageParser rebuilds one from
 * received text.
 */
package com.melrivia.imlib;

import com.dravivan.sdklib.yueyunsdk.im.entities.CustomMessageContent;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingMessageContent extends CustomMessageContent {
    // 自定义消息类型
    public static final int CUSTOM_MSG_TYPE_MEETING = 0x100;
    public static final int CUSTOM_MSG_VERSION = 1;

    public static final String KEY_TYPE = "type";
    public static final String KEY_SPONSOR_IID = "sponsorIid";
    public static final String KEY_MEETING_ID = "meetingId";

    /**
     * Sub types count up from 1: start 1, end 2, join 3, exception 4. These differ from
     * MeetService's command numbers, where join is 2 and end is 3.
     */
    public static final int SUB_TYPE_START_MEETING = 1;
    public static final int SUB_TYPE_END_MEETING = SUB_TYPE_START_MEETING + 1;
    public static final int SUB_TYPE_JOIN_MEETING = SUB_TYPE_END_MEETING + 1;
    public static final int SUB_TYPE_MEETING_EXCEPTION = SUB_TYPE_JOIN_MEETING + 1;

    public static final int TYPE_OTHER_MEETING = 0x2100;

    private int type;
    private int sponsorIid;
    private String meetingId = "";
    /**
     * Kept only locally and printed by toString; createExtJsonString does not serialize it.
     */
    private int meetingStatus = MeetingStatus.STATUS_NO_MEETING;

    public MeetingMessageContent() {
        super.setCustomMsgType(CUSTOM_MSG_TYPE_MEETING);
        super.setVersion(CUSTOM_MSG_VERSION);
        super.setDesc("");
    }

    public int getSponsorIid() {
        return sponsorIid;
    }
    public void setSponsorIid(int sponsorIid) {
        this.sponsorIid = sponsorIid;
    }
    public String getMeetingId() {
        return meetingId;
    }
    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMeetingStatus() {
        return meetingStatus;
    }
    public void setMeetingStatus(int meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    /**
     * Stores a snapshot, so it must run after the setters; later setter calls do not change the
     * stored string. For example, type 1, sponsorIid 7 and meetingId "m1" give a JSON object with
     * exactly those three keys.
     */
    public void createExtJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_SPONSOR_IID, sponsorIid);
            jsonObject.put(KEY_MEETING_ID, meetingId);
        } catch (JSONException e) {
            // A put failure is only logged, and the string of whatever keys were already added is
            // still stored.
            YLog.e(e);
        }

        setExtJsonString(jsonObject.toString());
    }

    @Override
    public String toString() {
        return "MeetingMessageContent{" +
                "type=" + type +
                ", meetingId='" + meetingId + '\'' +
                ", sponsorIid=" + sponsorIid +
                ", meetingStatus=" + meetingStatus +
                '}';
    }
}
