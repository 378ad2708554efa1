package com.dravivan.sdklib.yueyunsdk.im;

import com.dravivan.sdklib.yueyunsdk.org.entities.ShareToChatEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the body of a shared-content chat message (type 8194): {a:title, b:logo file id}.
 */
public class ShareForwardHelper {

    /**
     * Returns null when the body is not such a message.
     */
    public static ShareToChatEntity parseShareToChat(String content) {
        try {
            JSONObject json = new JSONObject(content);
            return new ShareToChatEntity(json.optString("a"), json.optString("b"));
        } catch (JSONException | NullPointerException e) {
            YLog.e(e);
            return null;
        }
    }
}
