/*
 * Decodes server response strings into entities, lists, pairs and counts, reading the same kind of
 * single-letter keys the request builder writes. Each method returns a fixed value (null, -1 or 0)
 * for null or empty input. Fields are then read with the opt getters, so a missing key becomes 0
 * or "" instead of an error. The JSONObject constructor is the only call that can throw
 * JSONException, and it runs before anything is assigned. Malformed JSON therefore prints a stack
 * trace and returns the same value as empty input.
 */
package com.dravivan.sdklib.module.property.remote;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyParser {

    public static PropertyEntity parseMyProperty(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        // entity is only created after the constructor parses msg, so malformed input returns
        // null, exactly like empty input.
        PropertyEntity entity = null;
        try {
            JSONObject obj = new JSONObject(msg);
            entity = new PropertyEntity();
            entity.setXhCoin(obj.optInt("a"));
            entity.setGiftCount(obj.optInt("b"));
            entity.setIntegralCount(obj.optInt("c"));
            entity.setReadFo(obj.optString("d"));
            // History entries live under "k". setInfoArrayList is called only when that array
            // exists and is non-empty, so an absent or empty "k" leaves the entity's list
            // untouched.
            JSONArray array = obj.optJSONArray("k");
            if (array != null && array.length() > 0) {
                ArrayList<PropertyInfo> infoArrayList = new ArrayList<PropertyInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    PropertyInfo info = new PropertyInfo();
                    // Each history entry maps "a" to the time as a long, "b" to the description
                    // and "c" to the incident.
                    info.setDescribe(o.optString("b"));
                    info.setTime(o.optLong("a"));
                    info.setIncident(o.optString("c"));
                    infoArrayList.add(info);
                }
                entity.setInfoArrayList(infoArrayList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static PayEntity parseAlipayPay(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        PayEntity entity = null;
        try {
            JSONObject obj = new JSONObject(msg);
            entity = new PayEntity();
            // The pay type is not read from msg. It is fixed by which parser runs: 1 here and 2 in
            // parseWeChatPay.
            entity.setPayType(1);
            entity.setOrderNumber(obj.optString("a"));
            entity.setCallBackUrl(obj.optString("b"));
            entity.setMerchantID(obj.optString("c"));
            entity.setMerchantAccount(obj.optString("d"));
            entity.setSign(obj.optString("e"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Returns -1 for empty or malformed input. Valid JSON without "a" returns 0, because optInt
     * defaults to 0, so the two cases stay distinguishable.
     */
    public static int parseGroupShopPush(String msg) {
        if (TextUtils.isEmpty(msg))
            return -1;

        int s = -1;
        try {
            JSONObject obj = new JSONObject(msg);
            s = obj.optInt("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static PayEntity parseWeChatPay(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        PayEntity entity = null;
        try {
            JSONObject obj = new JSONObject(msg);
            entity = new PayEntity();
            entity.setPayType(2);
            entity.setMerchantID(obj.optString("a"));
            entity.setAppID(obj.optString("b"));
            entity.setPerPayID(obj.optString("c"));
            entity.setNoncestr(obj.optString("e"));
            // The keys do not follow setter order: "d" is the package value and "e" the nonce
            // string. "h" carries the internal order number.
            entity.setPackages(obj.optString("d"));
            entity.setTimeStamp(obj.optString("f"));
            entity.setSign(obj.optString("g"));
            entity.setInternalOrderNumber(obj.optString("h"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static List<PayEntity> parsePayListString(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        List<PayEntity> entities = null;
        try {
            JSONObject obj = new JSONObject(msg);
            JSONArray array = obj.optJSONArray("a");
            // The list is created only after parsing succeeds. Valid JSON without "a" therefore
            // yields an empty list, while empty or malformed input yields null.
            entities = new ArrayList<PayEntity>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    PayEntity entity = new PayEntity();
                    // "a" is read as the coin amount and "c" as the RMB price. Key "b" is not
                    // read.
                    entity.setXhCoin(object.optInt("a"));
                    entity.setRMB(object.optInt("c"));
                    entities.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entities;
    }

    /*
     *  扣除消息
     * "a" 1: 扣除乐享积分 2: 扣除优币 0:赠送同享物
    		"b":450 //扣除的个数
	 */
    public static PropertyEntity parseAccoutPushString(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        PropertyEntity entity = null;
        try {
            JSONObject obj = new JSONObject(msg);
            entity = new PropertyEntity();
            // The type picks which counter receives "b": 1 sets the integral count, 2 sets the
            // coin count, and anything else, including a missing "a" read as 0, sets the gift
            // count. For example, {"a":2,"b":450} sets coins to 450 and leaves the other counters
            // untouched.
            int type = obj.optInt("a");
            entity.setType(type);
            if (type == 1) {// 整数积分
                entity.setIntegralCount(obj.optInt("b"));
            } else if (type == 2) {// 优币
                entity.setXhCoin(obj.optInt("b"));
            } else { // 物品
                entity.setGiftCount(obj.optInt("b"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static List<ContentArtical> parseBannerString(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        List<ContentArtical> arrayList = null;
        try {
            JSONObject obj = new JSONObject(msg);
            // Banner items are under "b", and each maps "e" to the logo and "f" to the URL.
            JSONArray array = obj.optJSONArray("b");
            arrayList = new ArrayList<ContentArtical>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    ContentArtical entity = new ContentArtical();
                    entity.setLogo(object.optString("e"));
                    entity.setUrl(object.optString("f"));
                    arrayList.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public static List<PayEntity> parseGroupPayListString(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        List<PayEntity> entities = null;
        try {
            JSONObject obj = new JSONObject(msg);
            JSONArray array = obj.optJSONArray("a");
            entities = new ArrayList<PayEntity>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    PayEntity entity = new PayEntity();
                    // Unlike parsePayListString, the price here is read from "b", not "c", and no
                    // coin amount is set.
                    entity.setRMB(object.optInt("b"));
                    entities.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entities;
    }

    public static Pair<Long, Integer> parseAccountBindInfo(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        Long userId = null;
        Integer state = null;
        Pair<Long, Integer> pair = null;
        try {
            JSONObject obj = new JSONObject(msg);
            // Missing keys read as 0, so valid JSON without "a" or "b" yields Pair(0, 0). The pair
            // is null only for empty or malformed input.
            userId = obj.optLong("a");
            state = obj.optInt("b");
            pair = new Pair<Long, Integer>(userId, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pair;
    }

    public static String parseGetPhoneCode(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        String code = null;
        try {
            JSONObject obj = new JSONObject(msg);
            // A missing "c" yields "", because optString defaults to an empty string. Null means
            // empty or malformed input.
            code = obj.optString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static List<UserEntity> parsePhoneBookContactState(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        List<UserEntity> userEntities = null;
        try {
            JSONObject obj = new JSONObject(msg);
            JSONArray array = obj.optJSONArray("a");
            userEntities = new ArrayList<UserEntity>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    UserEntity entity = new UserEntity();
                    // The phone is read as a long and turned back into text, so a missing "b"
                    // becomes "0" and leading zeros are lost. This matches the numeric phone sent
                    // by getPhoneBookContactState.
                    entity.setCellPhone("" + object.optLong("b"));
                    entity.setUserName(object.optString("c"));
                    entity.setPhoneRegister(object.optInt("d")); // 1 注册， 2 未注册
                    entity.setUserId(object.optInt("e"));
                    // Pinyin is derived from the name just parsed, so the name must be set before
                    // this line.
                    entity.setPinyin(PinyinUtil.cn2py(entity.getUserName()));
                    userEntities.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userEntities;
    }

    public static int parseSendFlower(String msg) {
        if (TextUtils.isEmpty(msg))
            return -1;
        int flowerCount = -1;
        try {
            JSONObject obj = new JSONObject(msg);
            // Returns -1 for empty or malformed input, and 0 when "a" is absent.
            flowerCount = obj.optInt("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flowerCount;
    }

    /*{"a":3,"b": "23675653" ,"c":1} //a:获赠小红花的数量,b:赠送内容的ID, c:赠送内容的类型，1为消息动态
    */
    public static PropertyInfo parseFlowerPush(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        PropertyInfo info = null;
        try {
            JSONObject obj = new JSONObject(msg);
            info = new PropertyInfo();
            // For {"a":3,"b":"23675653","c":1} this sets the flower count to 3, the content id to
            // "23675653" and the type to 1.
            info.setInFlowerNum(obj.optInt("a"));
            info.setContentId(obj.optString("b"));
            info.setType(obj.optInt("c"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static List<UserEntity> parseSendFlowerRecord(String msg) {
        if (TextUtils.isEmpty(msg))
            return null;

        List<UserEntity> userEntities = null;
        try {
            JSONObject obj = new JSONObject(msg);
            // Records are under "b". Each entity gets only a user id from "c" and a sync time from
            // "d", and no other user fields are filled.
            JSONArray array = obj.optJSONArray("b");
            userEntities = new ArrayList<UserEntity>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    UserEntity entity = new UserEntity();
                    entity.setUserId(object.optInt("c"));
                    entity.setSyncTime(object.optLong("d"));
                    userEntities.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userEntities;
    }

    /**
     * Unlike parseSendFlower, this returns 0 for empty or malformed input, so a failed parse looks
     * the same as a zero count.
     */
    public static int parseSendUserFlower(String msg) {
        if (TextUtils.isEmpty(msg))
            return 0;

        int count = 0;
        try {
            JSONObject obj = new JSONObject(msg);
            count = obj.optInt("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }
}
