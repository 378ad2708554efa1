/*
 * Builds the JSON request bodies for friend, profile, account and follow operations. Each static
 * method puts its arguments under short single-letter keys in a fresh JSONObject, or in a
 * JSONArray for the batch request, and returns the serialized string. Any JSONException is logged
 * through YLog and turned into an empty string, so callers must treat "" as a failed build. The
 * methods share no state.
 */
package com.dravivan.sdklib.module.friend.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendDataPackage {

    public FriendDataPackage() {
    }

    /**
     * Example: createAddFriend("Bob", "bob1") gives {"n":"bob1","b":"Bob"}; the remark goes under
     * "b" and the friend name under "n".
     */
    public static String createAddFriend(String remark, String friendName) {
        try {
            JSONObject json = new JSONObject();
            json.put("n", friendName);
            json.put("b", remark);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * The iid is a long here, while createInviteUserJson and createAttentionUser take int ids.
     */
    public static String createDelFriend(long iid) {
        try {
            JSONObject json = new JSONObject();
            json.put("t", iid);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String createSearchFriend(String cellP) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", cellP);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * The reply code goes under "a", the remark under "b" and the friend nick under "n".
     */
    public static String createReplyFriendInvite(boolean isAccept, String remark, String friendNick) {
        try {
            JSONObject json = new JSONObject();
            // Accept is sent as REPLY_FRIEND_INVITE_AGREE and decline as REPLY_FRIEND_INVITE_REFUSE.
            json.put("a", isAccept ? FriendDefine.REPLY_FRIEND_INVITE_AGREE : FriendDefine.REPLY_FRIEND_INVITE_REFUSE);
            json.put("b", remark);
            json.put("n", friendNick);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * Every field is written unconditionally. With Android's JSONObject.put(String, Object), a
     * null argument such as a null sex removes that key, so null fields are left out of the
     * output.
     */
    public static String createModifySelfExtraInfo(Integer sex, String birth, String signature, String hobby, String bgiId, String userLocal) {
        try {
            JSONObject json = new JSONObject();
            json.put("s", sex);
            json.put("b", birth);
            json.put("d", signature);
            json.put("e", hobby);
            json.put("f", bgiId);
            json.put("g", userLocal);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * Builds a partial update: -1 for sexFlag and an empty or null birth or signature leave that
     * key out. Example: (-1, "", "hi") gives {"d":"hi"}. sexFlag must not be null, because the
     * comparison unboxes it.
     */
    public static String createModifyOtherInfo(Integer sexFlag, String birth, String signature) {
        try {
            JSONObject json = new JSONObject();
            if (sexFlag != -1) {
                json.put("s", sexFlag);
            }

            if (!TextUtils.isEmpty(birth)) {
                json.put("b", birth);
            }

            if (!TextUtils.isEmpty(signature)) {
                json.put("d", signature);
            }

            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * Old password under "a", new under "b".
     */
    public static String createModifyPWD(String oldPWD, String newPWD) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", oldPWD);
            json.put("b", newPWD);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * Phone number under "m" and the verification code under "c"; createGetValidateCode uses the
     * same "m" key for the phone.
     */
    public static String createBindCellP(String cellP, String code) {
        try {
            JSONObject json = new JSONObject();
            json.put("m", cellP);
            json.put("c", code);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String createModifyNick(String nick) {
        try {
            JSONObject json = new JSONObject();
            json.put("n", nick);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String createAddOrChangeFriendRemarks(String mark) {
        try {
            JSONObject json = new JSONObject();
            json.put("b", mark);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String createGetValidateCode(String cellP) {
        try {
            JSONObject json = new JSONObject();
            json.put("m", cellP);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    public static String createFriendPost(long fPostId) {
        try {
            JSONObject json = new JSONObject();
            json.put("t", fPostId);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * Wraps each iid in its own object, not a flat array. Example: [3, 7] gives [{"i":3},{"i":7}],
     * and an empty list gives "[]". oriIids must not be null.
     */
    public static String createBasicInfoBatch(List<Integer> oriIids) {
        try {
            JSONArray array = new JSONArray();

            for (int i = 0; i < oriIids.size(); ++i) {
                JSONObject jo = new JSONObject();
                jo.put("i", oriIids.get(i));
                array.put(jo);
            }

            return array.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * User id under "a", group id under "b".
     */
    public static String createInviteUserJson(int userID, int groupId) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", userID);
            json.put("b", groupId);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * Only the page number is sent, under "b".
     */
    public static String createFansList(int pageNumber) {
        try {
            JSONObject json = new JSONObject();
            json.put("b", pageNumber);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * Keys run opposite to the parameter order: actionType goes under "a" and userId under "b".
     */
    public static String createAttentionUser(int userId, int actionType) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", actionType);
            json.put("b", userId);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }

    /**
     * The target user id goes under "a", unlike createAttentionUser, where "a" holds the action
     * type.
     */
    public static String createIsAttentionUser(int userId) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", userId);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(e);
            return "";
        }
    }
}
