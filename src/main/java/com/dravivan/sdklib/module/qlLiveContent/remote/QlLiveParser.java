/*
 * Turns live-room reply bodies back into values: a message string, a token string, or room entries
 * with their channel ids. QlLiveServiceProcess reads them from each reply's param text. Null or
 * empty input gives null. Malformed JSON gives null from the string readers but an empty pair from
 * getLiveList.
 */
package com.dravivan.sdklib.module.qlLiveContent.remote;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities.LiveEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QlLiveParser {



    public static String getSetLiveMsg(String param){
        if(TextUtils.isEmpty(param)){
            return null;
        }
        try {
            JSONObject object = new JSONObject(param);
            Log.d("TAOTAO",object.optString("a"));
            // optString returns "" when "a" is missing, so a well-formed reply without it yields
            // an empty string rather than null.
            return object.optString("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Pair<List<LiveEntity>,List<String>> getLiveList(String param){
        if(TextUtils.isEmpty(param)){
            return null;
        }
        List<LiveEntity> lilst = new ArrayList<>();
        List<String> channerIds = new ArrayList<>();
        // The pair is built before parsing, so after a JSONException the method still returns it,
        // holding whatever rooms were added before the throw.
        Pair<List<LiveEntity>,List<String>> pair = new Pair<>(lilst,channerIds);
        try {
            JSONObject object = new JSONObject(param);
            JSONArray array = object.optJSONArray("a");

            if(array != null){
                LiveEntity entity = null;
                for(int index = 0; index < array.length();index++){
                    JSONObject obj = array.optJSONObject(index);
                    entity = new LiveEntity();
                    entity.setLiveTitle(obj.optString("b"));
                    entity.setLiveLogo(obj.optString("c"));
                    entity.setLiveChannerId(obj.optString("d"));
                    // getInt is strict, unlike the opt calls beside it: a missing or non-numeric
                    // "e" throws, which ends the loop and keeps the earlier rooms.
                    entity.setLiveUserId(obj.getInt("e"));
                    entity.setLiveTime(obj.optLong("f"));
                    // channerIds gets one id per entity in the same order, so index i in both
                    // lists refers to the same room.
                    channerIds.add(entity.getLiveChannerId());
                    lilst.add(entity);
                    entity = null;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pair;
    }


    public static String getLiveToken(String param){
        if(TextUtils.isEmpty(param)){
            return null;
        }
        try {
            JSONObject object = new JSONObject(param);
            Log.d("TAOTAO","getLiveToken");
            return object.optString("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
