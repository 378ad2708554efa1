package com.dravivan.sdklib.module.auth.remote;

import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the auth request bodies and the live (RTM) message texts. Keys are single letters; a
 * null value leaves its key out. Returns null if building fails.
 */
public class AuthPackge {

    /** Login types of cid 1 */
    public static final int LOGIN_CODE = 1;
    public static final int LOGIN_TOURIST = 2;

    /** RTM message types: co-host application, speak state, channel text */
    public static final int RTM_APPLY = 1;
    public static final int RTM_SPEAK = 2;
    public static final int RTM_TEXT = 3;

    private static String json(Object... keyValues) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String createGetCode(String phone, String productId, String mainVersion, String subVersion, int clientType) {
        return json("a", phone, "b", productId, "c", mainVersion, "d", subVersion, "e", clientType);
    }

    /**
     * Code login: a = phone, b = code. Tourist (WeChat) login: a = openid, b = name.
     */
    public static String createLogin(int type, String account, String secret) {
        return json("t", type, "a", account, "b", secret, "c", YueyunConfigs.APP_MAIN_VERSION);
    }

    public static String createAutoLogin(int iid, String token) {
        return json("a", iid, "k", token, "c", YueyunConfigs.APP_MAIN_VERSION);
    }

    public static String createModifyPassword(String oldPassword, String newPassword) {
        return json("a", oldPassword, "b", newPassword);
    }

    public static String createRtmText(String name, String text) {
        return json("a", RTM_TEXT, "n", name, "c", text);
    }

    public static String createRtmApply() {
        return json("a", RTM_APPLY);
    }

    public static String createRtmSpeak(int state, String channelId) {
        return json("a", RTM_SPEAK, "b", state, "c", channelId);
    }
}
