/*
 * Answers product-variant questions for the SDK through static checks. Each check returns a fixed
 * result, because it either returns a literal or compares a constant with a literal. getProductId
 * is the only member that reads shared state: it parses the product id held in YueyunConfigs. init
 * keeps a Context in a package-visible static field.
 */
package com.dravivan.sdklib.yueyunsdk;

import android.content.Context;

public final class ProductConfig {

    private static final String OUT_NET_TEST = "203.0.113.10";

    private static final String PRODUCT_TYPE_GREEN = "green_ui";

    private static final String PRODUCT_ID_ZIJIN = "32";
    private static final String PRODUCT_ID_YXZX = "34";
    private static final String PRODUCT_ID_XIANDA = "24";
    private static final String PRODUCT_ID_MPG = "41";
    private static final String PRODUCT_ID_QS = "49";

    private static final String PRODUCT_NAME_PERSON = "person";
    private static final String PRODUCT_NAME_STD96186 = "96186";
    private static final String PRODUCT_NAME_INDOSINO = "Indosino";
    private static final String PRODUCT_NAME_SAPROTAN = "Saprotan";
    private static final String PRODUCT_NAME_YJHD = "yjhd";
    private static final String PRODUCT_NAME_YL = "yl";
    private static final String PRODUCT_NAME_YUEYUN = "yueyun";
    private static final String PRODUCT_NAME_KCB = "kcb";
    private static final String PRODUCT_NAME_KCB_FUTURE = "kcb_future";
    private static final String PRODUCT_NAME_KCB_EXT = "kcb_ext";
    private static final String PRODUCT_NAME_READ_DEL = "read_del";

    /**
     * Stays null until init is called. It holds whatever Context the caller passes, with no
     * conversion to the application context.
     */
    static Context context;

    /**
     * Each call overwrites the stored Context, so the last caller wins.
     */
    public static void init(Context context){
        ProductConfig.context = context;
    }

    /**
     * 是否是外网测试地址
     */
    @Deprecated
    public static boolean isOutNetTest(){
        return false;
    }

    /**
     * 是否是外网测试地址
     */
    public static boolean isOutNetTest(String ip){
        return false;
    }

    /**
     * 是否是绿色UI
     */
    public static boolean isGreenUI(){
        // The constant holds exactly the compared literal, so this always returns true.
        return PRODUCT_TYPE_GREEN.equals("green_ui");
    }

    /**
     * 是否是科创板
     */
    public static boolean isKCB(){
        return false;
    }

    /**
     * 是否是悦云
     */
    public static boolean isYueyun(){
        // The constant and the literal are the same text, so the result is always true.
        return  PRODUCT_NAME_YUEYUN.equals("yueyun");
    }

    public static boolean isYl() {
        return false;
    }

    @Deprecated
    public static boolean isProductNameIndosino(){
        // The constant equals the literal, so this always returns true.
        return PRODUCT_NAME_INDOSINO.equals("Indosino");
    }

    public static boolean isIndosino(){
        return PRODUCT_NAME_INDOSINO.equals("uutele");
    }

    public static boolean isProductNameSaprotan(){
        return false;
    }

    public static boolean isProductNameYjhd() {
        return false;
    }

    public static boolean isStd96186() {
        return false;
    }

    public static boolean isQiaoShang() {
        return false;
    }

    public static boolean isYxzx() {
        return false;
    }

    public static boolean isMpg() {
        return false;
    }

    public static boolean isZijin() {
        return false;
    }

    public static boolean isXianda() {
        return false;
    }

    /**
     * Requires YueyunConfigs.setProductId to have run first. Until then PRODUCT_ID is null and
     * Integer.parseInt throws NumberFormatException. For example, after setProductId(41) this
     * returns 41.
     */
    public static int getProductId() {
        return Integer.parseInt(YueyunConfigs.PRODUCT_ID);
    }

}
