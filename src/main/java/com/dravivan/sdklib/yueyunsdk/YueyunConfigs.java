/*
 * Holds SDK-wide settings as mutable static fields: version parts, the debug flag, the product id,
 * default server and file server addresses, and QR code URL prefixes. YueyunClient.init fills in
 * the debug flag and app versions. init reads two string-array resources through YResource.
 * server_address overrides the default addresses, and function_points lists optional features,
 * which hasMessageReceipt, hasOnlineStatus and hasAutoSaveFileInChat test by exact match.
 * getVersion joins the three SDK version parts.
 */
package com.dravivan.sdklib.yueyunsdk;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;

public class YueyunConfigs {

    public static String ACTION_FINISH = "yueyunsdk.action.finish";

    // 应用主版本号
    public static String APP_MAIN_VERSION;

    // 应用子版本号
    public static String APP_SUB_VERSION;

    // 应用修订版本号
    public static String APP_FIX_VERSION;

    /**
     * 是否调试
     */
    public static boolean IS_DEBUG = false;

    // 客户端版本号
    public static String SDK_MAIN_VERSION = "1";
    public static String SDK_SUB_VERSION = "4";
    public static final String SDK_FIX_VERSION = "1";

    //设备类型
    public final static String CLIENT_TYPE = "2"; //CLIENT_ANDROID

    public static final String CLIENT_TYPE_HUAWEI = "4";//华为手机
    public static final String CLIENT_TYPE_XIAOMI = "5";//小米手机

    /**
     * Null until setProductId is called. ProductConfig.getProductId parses this value back to an
     * int.
     */
    public static String PRODUCT_ID;

    // 业务标识(如YCS or OA等)
    public static String BUSINESS_TAG = "";

    // 下载地址
    public static String DOWNLOAD_URL = "http://downloads.example:9050/uxWeb/html/lemsg/downloadApp.html";


    // 默认服务器地址
    public static String SERVER_IP = "203.0.113.10";

    // 默认服务器端口
    public static String SERVER_PORT = "28010";

    // 文件服务器默认地址
    public static String FILE_SERVER_IP = "203.0.113.10";

    // 文件服务器默认端口
    public static String FILE_SERVER_UP_PORT = "8111";
    /**
     * A "file" entry in server_address overrides only FILE_SERVER_IP and FILE_TCP_UP_DOWN_PORT.
     * These two HTTP ports always keep their defaults.
     */
    public static String FILE_SERVER_DOWN_PORT = "8112";
    public static String FILE_TCP_UP_DOWN_PORT = "28110";


    // QrCode
    public static String QRCODE_ADD_FRIEND_URL = DOWNLOAD_URL + "?amp;uutele-add=";
    /**
     * These prefixes are concatenated once when the class loads, so assigning DOWNLOAD_URL later
     * leaves all five unchanged.
     */
    public static String QRCODE_ADD_GROUP_URL = DOWNLOAD_URL + "?amp;uutele-group=";
    public static String QRCODE_ADD_CLUB_URL = DOWNLOAD_URL + "?amp;uutele-club=";
    public static String QRCODE_SUB_ORG_URL = DOWNLOAD_URL + "?amp;uutele-subscribe=";
    public static String QRCODE_ADD_CLASS_URL = DOWNLOAD_URL+"?amp;uutele-class=";

    /**
     * Function points are loaded first, so they are in place even if initServerAddress then throws
     * on a malformed address entry.
     */
    public static void init() {
        initFunctionPoint();
        initServerAddress();
    }

    private static void initServerAddress() {
        // 配置格式 ca:ip:port，文件服务器 file:ip:port
        String[] serverAddress = YResource.getStringArray("server_address");
        // A missing or empty resource array leaves every default address in place and only logs
        // them.
        if (serverAddress == null || serverAddress.length == 0) {
            YLog.d("use default server address, ip:" + SERVER_IP + " port:" + SERVER_PORT);
            YLog.d("use default file server address, ip:" + FILE_SERVER_IP + " port:" + FILE_TCP_UP_DOWN_PORT);
            return;
        }

        for (int i = 0; i < serverAddress.length; i++) {
            String[] line = serverAddress[i].split(":");
            if (line.length != 3) {
                // The first malformed entry aborts the loop. Entries before it have already been
                // applied; entries after it are not.
                throw new RuntimeException("server_address config is error:" + serverAddress[i]);
            } else {
                // The prefix is matched ignoring case. A later entry with the same prefix
                // overwrites an earlier one, and three-part entries with any other prefix are
                // skipped without a log.
                if (line[0].equalsIgnoreCase("ca")) {
                    SERVER_IP = line[1];
                    SERVER_PORT = line[2];
                    YLog.d("use custom server address, ip:" + SERVER_IP + " port:" + SERVER_PORT);
                } else if (line[0].equalsIgnoreCase("file")) {
                    FILE_SERVER_IP = line[1];
                    FILE_TCP_UP_DOWN_PORT = line[2];
                    YLog.d("use custom file server address, ip:" + FILE_SERVER_IP + " port:" + FILE_TCP_UP_DOWN_PORT);
                }
            }

        }
    }

    // 可选功能点配置
    private static final String MESSAGE_RECEIPT = "MessageReceipt";
    private static final String ONLINE_STATUS = "OnlineStatus";
    private static final String AUTO_SAVE_FILE_IN_CHAT = "AutoSaveFileInChat";
    /**
     * Null until initFunctionPoint has loaded the resource. While it is null, every feature check
     * returns false.
     */
    private static String[] FUNCTION_POINTS;

    protected static void initFunctionPoint() {
        // Any exception from the lookup is logged and swallowed. FUNCTION_POINTS then keeps its
        // previous value, which is null on the first call.
        try {
            FUNCTION_POINTS = YResource.getStringArray("function_points");
            if (FUNCTION_POINTS != null) {
                StringBuilder sb = new StringBuilder();
                for (String point : FUNCTION_POINTS) {
                    sb.append(point).append("\n");
                }
                YLog.protocolLog("custom function points: " + sb.toString());
            }else{
                YLog.protocolLog("default function points");
            }
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * Stores the id as decimal text, so setProductId(49) makes PRODUCT_ID "49".
     */
    public static void setProductId(int productId) {
        PRODUCT_ID = String.valueOf(productId);
    }

    public static boolean hasMessageReceipt(){
        return hasFunctionPoint(MESSAGE_RECEIPT);
    }

    public static boolean hasOnlineStatus(){
        return hasFunctionPoint(ONLINE_STATUS);
    }

    public static boolean hasAutoSaveFileInChat(){
        return hasFunctionPoint(AUTO_SAVE_FILE_IN_CHAT);
    }

    /**
     * Matching is exact and case-sensitive, so an entry "messagereceipt" does not enable
     * MESSAGE_RECEIPT. Neither does an entry with surrounding spaces.
     */
    private static boolean hasFunctionPoint(String point){
        if (FUNCTION_POINTS == null || FUNCTION_POINTS.length == 0){
            return false;
        }

        if (TextUtils.isEmpty(point)){
            return false;
        }

        // Stops at the first equal entry. Duplicate entries therefore change nothing.
        for (int i = 0; i < FUNCTION_POINTS.length; i++) {
            if (FUNCTION_POINTS[i].equals(point)) {
                return true;
            }
        }

        return  false;
    }

    /**
     * 返回版本号
     */
    public static String getVersion(){
        // With the default fields this gives "1.4.1".
        return SDK_MAIN_VERSION + "." + SDK_SUB_VERSION + "." + SDK_FIX_VERSION;
    }
}
