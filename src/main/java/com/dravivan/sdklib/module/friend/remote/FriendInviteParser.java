/*
 * Parses friend-invite data into FriendInvite objects from two sources: a response envelope whose
 * JSON payload carries the inviter's name, and a raw JSON string that describes a group invite.
 * Both methods return null on empty input or when JSON parsing throws.
 */
package com.dravivan.sdklib.module.friend.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInviteParser {


	/**
	 * Only the user id, taken from the envelope's fiid, and the name under "n" are set. optString
	 * yields "" when "n" is missing.
	 */
	public static synchronized FriendInvite parseInvite(RspParam param) {
		if(TextUtils.isEmpty(param.getParam())) {
			return null;
		}

		try {
			JSONObject jobjct = new JSONObject(param.getParam());
			FriendInvite invite = new FriendInvite();
			invite.setUserId(param.getFiid());
			invite.setUserName(jobjct.optString("n"));


			return invite;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Reads the full-word keys "type", "groupID" and "userID" from a plain string, not from an
     * RspParam. optInt leaves any missing key as 0.
     */
    public static synchronized FriendInvite pareserInviteUserJson(String param) {
        if(TextUtils.isEmpty(param)) {
            return null;
        }

        try {
            JSONObject jobjct = new JSONObject(param);
            FriendInvite invite = new FriendInvite();
            invite.setInviteType(jobjct.optInt("type"));
            invite.setGroupid(jobjct.optInt("groupID"));
            invite.setUserId(jobjct.optInt("userID"));
            return invite;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }
}
