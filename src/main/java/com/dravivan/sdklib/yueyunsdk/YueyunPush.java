/*
 * Sets up vendor push on Huawei or Xiaomi devices, chosen by a case-insensitive match on
 * Build.MANUFACTURER, and keeps the push token in JSPUtil storage under two keys per vendor. The
 * "received" key holds the newest token passed to handleGetHuaweiToken or handleGetXiaomiToken.
 * The "saved" key holds the value last copied over by saveToken. needReport compares the two, and
 * saveToken copies received into saved only when they differ. initPushToken clears the received
 * keys and resetToken clears the saved keys, which lets either side be restarted on its own. On
 * any other manufacturer, getToken returns null and needReport returns false.
 */
package com.dravivan.sdklib.yueyunsdk;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.support.api.push.TokenResult;
import com.dravivan.sdklib.utils.JSPUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Has only static members and keeps no fields; all token state lives in JSPUtil storage under the
 * four key constants below.
 */
public final class YueyunPush {

    /**
     * Xiaomi manufacturer name
     */
    public static final String MANUFACTURER_XIAOMI = "XIAOMI";

    /**
     * huawei manufacturer name
     */
    public static final String MANUFACTURER_HUAWEI = "HUAWEI";

    /**
     * Storage key for the latest Huawei token handed to handleGetHuaweiToken; initPushToken
     * removes it on each call.
     */
    public static final String TOKEN_RECEIVED_HUAWEI = "TOKEN_RECEIVED_HUAWEI";

    public static final String TOKEN_RECEIVED_XIAOMI = "TOKEN_RECEIVED_XIAOMI";

    /**
     * Storage key for the Huawei token last copied by saveToken; resetToken removes it, and
     * needReport compares it against the received key.
     */
    public static final String TOKEN_SAVED_HUAWEI = "TOKEN_SAVED_HUAWEI";

    public static final String TOKEN_SAVED_XIAOMI = "TOKEN_SAVED_XIAOMI";

    /**
     * Cancels every notification this app is showing, on every call. The HMS availability code is
     * only logged and does not gate anything. HMSAgent is initialised and both normal and
     * notification messages are enabled only when the manufacturer matches HUAWEI, ignoring case.
     */
    public static void initPush(Application app){
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        int huaweiMobileServicesAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(app);
        YLog.d("zhou", "mid=0x tuisong huaweiMobileServicesAvailable" + huaweiMobileServicesAvailable);
        YLog.d("lmytoken"," huaweiMobileServicesAvailable"+huaweiMobileServicesAvailable);

        if (MANUFACTURER_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            HMSAgent.init(app);
            HMSAgent.Push.enableReceiveNormalMsg(true);
            HMSAgent.Push.enableReceiveNotifyMsg(true);
        }
    }

    /**
     * Removing both received keys first means getToken returns "" until a fresh token arrives
     * through a handleGet*Token method. On a device that is neither HUAWEI nor XIAOMI, the method
     * only clears those keys.
     */
    public static void initPushToken(Activity app,String xiaomiId,String xiaomiKey) {

        JSPUtil.remove(YueyunClient.getAppContext(),TOKEN_RECEIVED_HUAWEI);
        JSPUtil.remove(YueyunClient.getAppContext(),TOKEN_RECEIVED_XIAOMI);

        if (MANUFACTURER_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            initHuawei(app);
        } else if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {

            initXiaomi(app,xiaomiId,xiaomiKey);
        }
    }

    /**
     * Registers only when MiPushClient has no stored regId. An existing regId is logged but not
     * written to TOKEN_RECEIVED_XIAOMI, so the received key stays empty until handleGetXiaomiToken
     * is called.
     */
    private static void initXiaomi(Activity app,String xiaomiId,String xiaomiKey) {
        String regId = MiPushClient.getRegId(app);
        YLog.d("zhou", "tuisong initxiaomi regId:" + regId);
        YLog.d("lmytoken"," initxiaomi regId:"+regId);
        if (TextUtils.isEmpty(regId)){
            YLog.d("lmytoken"," initxiaomi appId:"+xiaomiId);
            MiPushClient.registerPush(app, xiaomiId, xiaomiKey);
        }
    }

    /**
     * connect and getToken are issued one after the other without waiting for onConnect. Both
     * callbacks only log their codes, and the token in tokenResult is not stored here.
     */
    private static void initHuawei(Activity app) {
        HMSAgent.connect(app, new ConnectHandler() {
            @Override
            public void onConnect(int rtn) {
                YLog.d("zhou", "tuisong HMS connect end:" + rtn);
                YLog.d("lmytoken"," rst"+rtn);
            }
        });

        HMSAgent.Push.getToken(new GetTokenHandler(){
            @Override
            public void onResult(int rtnCode, TokenResult tokenResult) {

                YLog.d("zhou", "tuisong hms getToken rtnCode:" + rtnCode);
                YLog.d("lmytoken"," rtnCode"+rtnCode);
            }
        });
    }

    /**
     * After this, needReport returns true as soon as a non-empty received token exists, even if it
     * equals the previously saved one.
     */
    public static void resetToken() {
        JSPUtil.remove(YueyunClient.getAppContext(),TOKEN_SAVED_HUAWEI);
        JSPUtil.remove(YueyunClient.getAppContext(),TOKEN_SAVED_XIAOMI);
    }

    /**
     * Returns null for other manufacturers, and "" (the storage default) when no token has been
     * received since the last initPushToken.
     */
    public static String getToken() {
        String value = null;
        if (MANUFACTURER_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            value = getHuaweiToken();
            YLog.d("lmytoken","token" +value);
        } else if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
            value = getXiaomiToken();
            YLog.d("lmytoken","Xiaomi token" +value);
        }
        return value;
    }

    /**
     * The cast expects the stored value to be a String, which holds when only handleGetHuaweiToken
     * writes this key.
     */
    private static String getHuaweiToken() {
        return (String)JSPUtil.get(YueyunClient.getAppContext(),TOKEN_RECEIVED_HUAWEI,"");
    }
    private static void saveHuaweiToken() {
        String value = (String)JSPUtil.get(YueyunClient.getAppContext(),TOKEN_RECEIVED_HUAWEI,"");
        JSPUtil.put(YueyunClient.getAppContext(),TOKEN_SAVED_HUAWEI,value);
    }

    private static void saveXiaomiToken() {
        String value = (String)JSPUtil.get(YueyunClient.getAppContext(),TOKEN_RECEIVED_XIAOMI,"");
        JSPUtil.put(YueyunClient.getAppContext(),TOKEN_SAVED_XIAOMI,value);
    }

    private static String getXiaomiToken() {
        return (String)JSPUtil.get(YueyunClient.getAppContext(),TOKEN_RECEIVED_XIAOMI,"");
    }


    /**
     * An empty received token always gives false. For example, saved "AbC" and received "abc" give
     * false because the compare ignores case. Saved "" (absent) and received "abc" give true.
     */
    public static boolean needReport() {
        if (MANUFACTURER_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            String savedToken =  (String)JSPUtil.get(YueyunClient.getAppContext(),TOKEN_SAVED_HUAWEI,"");
            String receivedToken  =  (String)JSPUtil.get(YueyunClient.getAppContext(),TOKEN_RECEIVED_HUAWEI,"");
            if (TextUtils.isEmpty(receivedToken)) {
                return false;
            }
            if (receivedToken.equalsIgnoreCase(savedToken)) {
                return false;
            } else {
                return true;
            }
        } else if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
            String savedToken =   (String)JSPUtil.get(YueyunClient.getAppContext(),TOKEN_SAVED_XIAOMI,"");;
            String receivedToken = (String)JSPUtil.get(YueyunClient.getAppContext(),TOKEN_RECEIVED_XIAOMI,"");;
            if (TextUtils.isEmpty(receivedToken)) {
                return false;
            }
            if (receivedToken.equalsIgnoreCase(savedToken)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites any earlier Huawei token without comparing; needReport does the comparison later.
     */
    public static void handleGetHuaweiToken(String token) {
        JSPUtil.put(YueyunClient.getAppContext(),TOKEN_RECEIVED_HUAWEI,token);
    }

    public static void handleGetXiaomiToken(String token) {
        JSPUtil.put(YueyunClient.getAppContext(),TOKEN_RECEIVED_XIAOMI,token);

    }

    /**
     * Because of the needReport guard, an empty received token never overwrites the saved one, and
     * a second call with an unchanged token writes nothing.
     */
    public static void saveToken() {
        if (!needReport()) {
            return;
        }
        if (MANUFACTURER_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            saveHuaweiToken();
        } else if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
            saveXiaomiToken();
        }
    }
}
