/*
 * Turns a received message string into a MeetingMessageContent, or returns null when it cannot. It
 * reads the outer keys "t", "v" and "w" into the base fields. It then takes the string under "k"
 * inside the object "e" and parses that string as JSON for type, meetingId and sponsorIid.
 */
package com.melrivia.imlib;

import android.os.SystemClock;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONObject;

public class MeetingMessageParser {
    public static MeetingMessageContent parse(String msgString) {

        long start = SystemClock.uptimeMillis();
        YLog.d("msgContent " + msgString);
        MeetingMessageContent messageContent = new MeetingMessageContent();

        try {

            JSONObject jsonObject = new JSONObject(msgString);
            // optInt and optString return 0 and an empty string for absent keys, so missing fields
            // do not fail the parse.
            int recordType = jsonObject.optInt("t");
            messageContent.setCustomMsgType(recordType);
            int messageVersion = jsonObject.optInt("v");
            messageContent.setVersion(messageVersion);
            String messageDesc = jsonObject.optString("w");
            messageContent.setDesc(messageDesc);

            JSONObject object = jsonObject.optJSONObject("e");
            // A missing "e" object makes this line throw a NullPointerException, and a missing or
            // malformed "k" makes the next constructor throw; both end in the catch and a null
            // result.
            String extJsonString = object.optString("k");

            JSONObject extJsonObject = new JSONObject(extJsonString);
            int type = extJsonObject.optInt(MeetingMessageContent.KEY_TYPE);
            String meetingId = extJsonObject.optString(MeetingMessageContent.KEY_MEETING_ID);
            int sponsorIid = extJsonObject.optInt(MeetingMessageContent.KEY_SPONSOR_IID);
            messageContent.setType(type);
            messageContent.setMeetingId(meetingId);
            messageContent.setSponsorIid(sponsorIid);

            YLog.d("parse cost time: " + (SystemClock.uptimeMillis() - start));
            return messageContent;

        } catch (Exception e) {
            YLog.e(e);
        }

        YLog.e("MeetingMessageContent is null");
        return null;
    }
}
