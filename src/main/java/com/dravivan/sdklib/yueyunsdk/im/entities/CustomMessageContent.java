/*
 * Builds the JSON body of a custom chat message from four settable fields. toJson returns that
 * body, or an empty string if the JSON library throws.
 */
package com.dravivan.sdklib.yueyunsdk.im.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom chat message, sent as type 0x2000 + customMsgType with the body
 * {"t":customMsgType, "v":version, "w":desc, "e":{"k":ext JSON string}}.
 */
public class CustomMessageContent {

    private int customMsgType;
    private int version;
    private String desc;
    private String extJsonString;

    public int getCustomMsgType() {
        return customMsgType;
    }

    public void setCustomMsgType(int customMsgType) {
        this.customMsgType = customMsgType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtJsonString(String extJsonString) {
        this.extJsonString = extJsonString;
    }

    public String toJson() {
        try {
            // extJsonString goes in as a string under "k", not as a nested object, so its quotes
            // are escaped in the output. A null desc or ext leaves that key out, because org.json
            // removes a key that is put with null.
            return new JSONObject().put("t", customMsgType).put("v", version).put("w", desc)
                    .put("e", new JSONObject().put("k", extJsonString)).toString();
        } catch (JSONException e) {
            // Callers get an empty string here instead of an exception, so a caller should check
            // for it before sending.
            return "";
        }
    }
}
