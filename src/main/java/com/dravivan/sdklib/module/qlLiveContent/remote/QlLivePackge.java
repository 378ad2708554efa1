/*
 * Builds the JSON request bodies for the live-room commands, one static method per command. Each
 * method puts its arguments under single-letter keys "a", "b", "c" in argument order and returns
 * the serialized text. QlLiveService calls these on a pool thread just before sending. A method
 * returns null only when a JSONException is thrown, and the caller passes that null to commonSend
 * unchanged.
 */
package com.dravivan.sdklib.module.qlLiveContent.remote;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class QlLivePackge {
    private String TAG=QlLivePackge.class.getSimpleName();

    public static String creatSetLiveRoom(String logo,String title){

        try {
            JSONObject object = new JSONObject();
            // Android's JSONObject.put removes the key when the value is null, so a null logo with
            // title "x" yields {"b":"x"} with no "a" key.
            object.put("a",logo);
            object.put("b",title);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String creatLiveList(int pagecount){

        try {
            JSONObject object = new JSONObject();
            object.put("a",pagecount);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String creatGetToken(String channername, String nick, int isAudience){

        try {
            JSONObject object = new JSONObject();
            object.put("a",channername);
            object.put("b",nick);
            object.put("c",isAudience);
            Log.d("TAOTAO","creatGetToken"+object.toString());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String creatSendLiveState(String channername,int is_start){

        try {
            JSONObject object = new JSONObject();
            object.put("a",channername);
            object.put("b",is_start);
            Log.d("TAOTAO","creatSendLiveState"+object.toString());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



}
