/*
 * Parses a server response whose payload is a JSON object with single-letter keys into a
 * UserEntity that holds extended profile fields: sex, birthday, signature, hobby, background id,
 * counts and roles. The user id is taken from the response's fiid. Returns null when the payload
 * is empty or when JSON parsing throws.
 */
package com.dravivan.sdklib.module.friend.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraQueryParser {


	public static synchronized UserEntity parseExtraInfo(RspParam param) {
		if(TextUtils.isEmpty(param.getParam())) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(param.getParam());
			UserEntity entity = new UserEntity();
			entity.setSexFlag(json.optInt("a"));
			String birth = json.optString("b");
			// The birthday is copied only if DateUtil accepts its format; otherwise the entity
			// keeps its default birthday.
			if(DateUtil.isFormatBirth(birth)){
				entity.setBirthday(birth);
			}
			entity.setSignature(json.optString("c"));
			entity.setHobby(json.optString("e"));
			entity.setBgId(json.optString("f"));
			// Unlike the opt* reads, getInt throws when "g" is missing or not numeric. That throw
			// sends control to the catch block, so the whole parse returns null.
			entity.setFansCount(json.getInt("g"));
			entity.setAttentionNum(json.optInt("h"));

            entity.setJoinClubNum(json.optInt("i"));
            entity.setUserAllRole(json.optString("j"));
			entity.setUserDefaultRole(json.optInt("k"));
			entity.setUserId(param.getFiid());
			return entity;
		} catch (JSONException e) {
			YLog.e(e);
			return null;
		}
	}

}
