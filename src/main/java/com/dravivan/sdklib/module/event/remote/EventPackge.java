/*
 * Builds the JSON request body for the vote event list with the page number under key a. On
 * JSONException it prints the trace and returns null.
 */
package com.dravivan.sdklib.module.event.remote;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPackge {

    public static final String TAG = "EventPackge";

    public static String createVoteEventList(int page) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", page);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
