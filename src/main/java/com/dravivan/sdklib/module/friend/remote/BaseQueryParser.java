/*
 * Turns a server response whose payload is a JSON object with single-letter keys into a UserEntity
 * that holds basic profile fields. Returns null when the payload is empty or is not valid JSON.
 */
package com.dravivan.sdklib.module.friend.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseQueryParser {

	public static synchronized UserEntity parseUserBasicInfo(RspParam param) {
		if (TextUtils.isEmpty(param.getParam())) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(param.getParam());
			UserEntity entity = new UserEntity();
			// The user id comes from the response envelope's fiid, not from the JSON body.
			entity.setUserId(param.getFiid());
			entity.setUserName(json.optString("n"));
			entity.setHeadFlag(json.optInt("h"));
			// optLong returns 0 when "p" is absent, so a missing phone number becomes the string
			// "0" rather than null.
			entity.setCellPhone(String.valueOf(json.optLong("p")));
			entity.setIsAttention(json.optInt("q"));		
			return entity;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
