/*
 * Builds request bodies as JSON strings with single-letter keys, one static method per request
 * type. Each method fills a new JSONObject from its arguments and returns its text form. If
 * JSONException is thrown, it is logged under TAG and the method returns an empty string, which
 * callers have to treat as a failed build. Some methods parse string arguments as numbers inside
 * the try block; the NumberFormatException this can raise is not caught there and reaches the
 * caller.
 */
package com.dravivan.sdklib.module.property.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分引证打包
 */
public class PropertyPackge {

    /**
     * Log tag used by every catch block in this class.
     */
    public static final String TAG = PropertyPackge.class.getSimpleName();

    /**
     * "a" :  Long,    // 用户id
     * "b" : int      //状态
     */
    public static String getMyPropertyString(long userId, int state) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("a", userId);
            obj.put("b", state);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        // An empty string is the only signal that building failed.
        return "";
    }

    public static String getdredgeWalletString(String id) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("a", id);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    /**
     * The id goes under "h" and the result code under "a". Key order in the output does not matter
     * to a JSON reader.
     */
    public static String getWeChatPayResultString(String id, int code) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("h", id);
            obj.put("a", code);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    /**
     * 购买商品
     */
    public static String getweChatBuyString(int producerId, int present, String buyerId, int payType, String obj) {
        try {
            JSONObject objc = new JSONObject();
            objc.put("a", producerId);
            objc.put("b", present);
            // TextUtils.isEmpty is true for both null and "", so either value leaves out "c"
            // entirely rather than sending an empty buyer.
            if (!TextUtils.isEmpty(buyerId))
                objc.put("c", buyerId);
            objc.put("d", payType);
            // payType decides which key carries obj: 1 puts the string under "e", 3 puts it under
            // "g", and any other type parses it into an int under "f". For example, payType 2 with
            // obj "120" gives {"a":..,"b":..,"d":2,"f":120}, while a non-numeric obj in that
            // branch throws NumberFormatException outside the JSONException catch.
            if (payType == 1)
                objc.put("e", obj);
            else if (payType == 3)
                objc.put("g", obj);
            else
                objc.put("f", Integer.parseInt(obj));
            return objc.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    /**
     * Uses the same payType branching as getweChatBuyString but sends no buyer key. For types
     * other than 1 and 3 it writes monetary under "f", and obj is not used.
     */
    public static String getAlipayBuyString(int producerId, int present, int payType, String obj, int monetary) {
        try {
            JSONObject objc = new JSONObject();
            objc.put("a", producerId);
            objc.put("b", present);
            objc.put("d", payType);
            if (payType == 1)
                objc.put("e", obj);
            else if (payType == 3)
                objc.put("g", obj);
            else
                objc.put("f", monetary);
            return objc.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    /**
     * Carries only the common order fields "a", "b", optional "c" and "d", without any
     * payment-specific key.
     */
    public static String getPayString(int producerId, int present, String buyerId, int payType) {
        try {
            JSONObject objc = new JSONObject();
            objc.put("a", producerId);
            objc.put("b", present);
            if (!TextUtils.isEmpty(buyerId))
                objc.put("c", buyerId);
            objc.put("d", payType);
            return objc.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    /**
     * 采取jsonobject 对象就行打包
     */
    public static String getProductBannerString() {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            // The configured product id is a string parsed into an int here. A non-numeric value
            // throws NumberFormatException, which this catch does not handle.
            obj.put("a", Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            // 将返回结果转换字符串
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
        }
        return "";
    }

    /**
     * 采取jsonobject 对象就行打包
     */
    public static String getPresentXhCoinString(int xhCoin, String name) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            obj.put("c", xhCoin);
            // The sender name under "f" comes from the client's current-user info, not from a
            // parameter, so a user must be available before this is called.
            UserEntity entity = YueyunClient.getSelfInfo();
            obj.put("f", entity.getUserName());
            obj.put("g", name);
            // 将返回结果转换字符串
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
        }
        return "";
    }

    /**
     * 采取jsonobject 对象就行打包
     */
    public static String getUCoinPayGroupString(int xhCoin) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            obj.put("a", xhCoin);
            // 将返回结果转换字符串
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
        }
        return "";
    }

    public static String getrewardUCoinString(int svrSize, int reciverType, String reciverObject) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            obj.put("a", svrSize);
            obj.put("d", reciverType);
            // reciverType 1 sends the receiver as a parsed int under "e", and any other type sends
            // the raw string under "f". For example, type 1 with "42" gives "e":42, and type 2
            // with "g7" gives "f":"g7".
            if (reciverType == 1) { // 个人
                obj.put("e", Integer.parseInt(reciverObject));
            } else {
                obj.put("f", reciverObject);
            }
            // 将返回结果转换字符串
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getrewardUCoinString exp:" + e.toString());
        }
        return "";
    }



    /**
     * The user id goes under "a" and the phone under "c". No "b" key is written.
     */
    public static String getWXBindPhoneString(long userId,String phone) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            obj.put("a", userId);
            obj.put("c",phone);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getWXBindPhoneString exp:" + e.toString());
        }
        return "";
    }

    public static String getPhoneBindWXString(String phone) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            obj.put("a", phone);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getPhoneBindWXString exp:" + e.toString());
        }
        return "";
    }

    /**
     * The body holds only the user id, under "a".
     */
    public static String getGetPhoneCodeString(long userId) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            obj.put("a", userId);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getPhoneBindWXString exp:" + e.toString());
        }
        return "";
    }


    /**
     * 通过通讯录获取相关的变动状态
     */
    public static String getPhoneBookContactState(List<UserEntity> entity) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            JSONArray array = new JSONArray();
            // Each contact becomes {"b":phone as a long,"c":name}, and an empty list yields
            // {"a":[]}. Parsing drops leading zeros ("0123" becomes 123), and a phone containing
            // spaces or dashes throws NumberFormatException outside the catch.
            for (UserEntity e : entity) {
                JSONObject o = new JSONObject();
                o.put("b", Long.parseLong(e.getCellPhone()));
                o.put("c", e.getUserName());
                array.put(o);
            }
            obj.put("a", array);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getPhoneBookContactState exp:" + e.toString());
        }
        return "";
    }

    /**
     * "a":"",//赠送用户ID，
     * "b":10，//赠送小红花数量
     * "c":"",//赠送说明
     * "d":"",//赠送对象的ID, xxxxxxx各个ID之间用逗号分隔,
     */
    public static String getSendFlower(String presentUserId, int presentXhValue, String presentUserName, String presentContent) {
        // The keys follow parameter order: "a" user id, "b" count, "c" the presentUserName
        // argument, "d" the presentContent argument.
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            obj.put("a", presentUserId);
            obj.put("b", presentXhValue);
            obj.put("c", presentUserName);
            obj.put("d", presentContent);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getPhoneBindWXString exp:" + e.toString());
        }
        return "";
    }

    /**
     * 获取 最后一次赠送记录
     *
     * @param presentContent 赠送用户信息
     * @param time           最后赠送时间
     */
    public static String getSendFlowerRecord(String presentContent, long time) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            // The content string goes under "a" and the time, as a long, under "b".
            obj.put("a", presentContent);
            obj.put("b", time);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getSendFlowerRecord exp:" + e.toString());
        }
        return "";
    }

    public static String getSendInvteSMS(long uedrId, String content) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            // The JSON body written here is just the user id under "a".
            obj.put("a", uedrId);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getSendInvteSMS exp:" + e.toString());
        }
        return "";
    }

    public static String getSendUserFlower(int num, String uids, String message) {
        try {
            // 创建一个对象
            JSONObject obj = new JSONObject();
            // The count goes under "c" and the message under "g". uids is passed through unchanged
            // as one string under "f", so any joining of several ids must happen before this call.
            obj.put("c", num);
            obj.put("f", uids);
            obj.put("g", message);
            return obj.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getSendUserFlower exp:" + e.toString());
        }
        return "";
    }

}
