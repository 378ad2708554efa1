/*
 * Stores per-user switches for push notifications and red-dot badges, plus last-request timestamps
 * that gate hourly refreshes, in Android SharedPreferences. The singleton has no fields of its
 * own; every getter and setter opens the preferences file named by obtainConfigName, so values
 * follow whichever account getSelfId reports when the call runs. Setters write with apply, so a
 * later getter sees the new value at once while the disk write finishes in the background. Boolean
 * getters return false when a key was never written.
 */
package com.dravivan.sdklib.module.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

public final class ConfigRuntime {

    /**
     * Created lazily by the synchronized getInstance; because it carries no state, it only gives
     * callers one shared entry point.
     */
    private static ConfigRuntime ins;
    /**
     * Suffix of the preferences file name; obtainConfigName puts the value of getSelfId in front
     * of it.
     */
    private static final String CONFIG_NAME = "CONFIG_RUNTIME";
    /**
     * Key for the caller-supplied time written by configIsAutoRefresh and read by isAutoRefresh.
     */
    private static final String REFRESH = "REFRESH";
    /**
     * Shared by configCustomModuleReq, which stores a long under it, and getCustomModuleReq, which
     * reads it expecting a Boolean.
     */
    private static final String CUSTOM_MODULE_REQ = "CUSTOM_MODULE_REQ";
    private static final String FEATURED_ALUMNI_REQ = "FEATURED_ALUMNI_REQ";
    private static final String FLAG_CIRCLE_PUSH = "FLAG_CIRCLE_PUSH";
    private static final String ACTIVITY_CENTER_PUSH = "ACTIVITY_CENTER_PUSH";
    private static final String CLUB_AUDIT = "CLUB_AUDIT";

    private static final String FLAG_LEAVEMSG_PUSH = "FLAG_LEAVEMSG_PUSH";
    /**
     * 留言title红点
     */
    private static final String LEAVEMSG_TITLE_RED = "LEAVEMSG_TITLE_RED";

    private static final String MY_SUB_RED = "MY_SUB_RED";
    private static final String MY_HOT_RED = "MY_HOT_RED";
    /**
     * 朋友圈最新用户ID
     */
    private static final String NEWEST_USER_ID = "NEWEST_USER_ID";
    /**
     * 班级消息推送
     */
    private static final String CLASS = "CLASS";
    /**
     * 校园消息-活动信息推送
     */
    private static final String ACTIVITY_INFO = "ACTIVITY_INFO";
    /**
     * 校园消息-系统通知
     */
    private static final String SCHOOL_NOTICE = "SCHOOL_NOTICE";
    /**
     * 我的消息-审核消息
     */
    private static final String AUDIT_PUSH = "AUDIT_PUSH";


    private ConfigRuntime() {
    }

    /**
     * 获取单例
     *
     * @return
     */
    public synchronized static ConfigRuntime getInstance() {
        if (ins == null) {
            ins = new ConfigRuntime();
        }
        return ins;
    }

    /**
     * 基本设置——朋友圈社区推送
     *
     * @param context
     * @param boo
     */
    public void configCirclePush(Context context, boolean boo, int userId) {
        // MODE_PRIVATE makes the file accessible only to the calling application.
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        // Both values are put on one editor and applied together, so setting the circle flag
        // always overwrites the stored user id as well.
        preferences.edit().putBoolean(FLAG_CIRCLE_PUSH, boo).putInt(NEWEST_USER_ID, userId).apply();
    }

    /**
     * 是否接收朋友圈推送
     *
     * @param context
     * @return true 是， false否
     */
    public boolean getCirclePush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(FLAG_CIRCLE_PUSH, false);
    }

    /**
     * 基本设置——校园消息——活动推送
     *
     * @param context
     * @param boo
     */
    public void configActivityCenterPush(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(ACTIVITY_CENTER_PUSH, boo).apply();
    }

    /**
     * 是否接收校园活动——推送
     *
     * @param context
     * @return true 是， false否
     */
    public boolean getActivityCenterPush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(ACTIVITY_CENTER_PUSH, false);
    }

    /**
     * 基本设置——社团有人需要审核时接收消息
     *
     * @param context
     * @param boo
     */
    public void configClubAudit(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(CLUB_AUDIT, boo).apply();
    }

    /**
     * 社团有人需要审核时接收消息
     *
     * @param context
     * @return
     */
    public boolean getClubAudit(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(CLUB_AUDIT, false);
    }


    /**
     * 基本设置留言推送
     *
     * @param context
     * @param boo
     */
    public void configLeaveMsgPush(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(FLAG_LEAVEMSG_PUSH, boo).apply();
    }

    /**
     * 留言title红点开关
     */
    public void configLeaveMsgRedTitle(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(LEAVEMSG_TITLE_RED, boo).apply();
    }

    /**
     * 留言title红点是否开启
     */
    public boolean getLeaveMsgRedTitle(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(LEAVEMSG_TITLE_RED, false);
    }

    /**
     * 是否接收新留言通知
     *
     * @param context
     * @return true 是， false否
     */
    public boolean getLeaveMsgPush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(FLAG_LEAVEMSG_PUSH, false);
    }

    /**
     * 己订阅栏目红点开关
     */
    public void configSubPush(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(MY_SUB_RED, boo).apply();
    }

    /**
     * 己订阅栏目红点是否开启
     */
    public boolean getSubPush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(MY_SUB_RED, false);
    }

    /**
     * 班级消息推送开关
     */
    public void configClassPush(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(CLASS, boo).apply();
    }

    /**
     * 活动信息推送开关
     */
    public void configActivityInfo(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(ACTIVITY_INFO, boo).apply();
    }

    /**
     * 系统通知推送开关
     */
    public void configSchoolNotice(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(SCHOOL_NOTICE, boo).apply();
    }

    /**
     * 系统通知推送开启状态
     */
    public boolean getSchoolNotice(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(SCHOOL_NOTICE, false);
    }

    /**
     * 活动信息推送开启状态
     */
    public boolean getActivityInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(ACTIVITY_INFO, false);
    }

    /**
     * 审核通知推送开关
     */
    public void configAuditPush(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(AUDIT_PUSH, boo).apply();
    }

    /**
     * 审核通知推送开启状态
     */
    public boolean getAuditPush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(AUDIT_PUSH, false);
    }

    /**
     * 配置刷新数据时间
     *
     * @param context
     * @param refresh
     */
    public void configIsAutoRefresh(Context context, long refresh) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        // Stores the timestamp the caller passes in, not the current time, and isAutoRefresh
        // measures elapsed time from it.
        preferences.edit().putLong(REFRESH, refresh).apply();
    }

    /**
     * 读取定制模块请求标记
     *
     * @param context
     * @return
     */
    public boolean getCustomModuleReq(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        Object value = preferences.getAll().get(CUSTOM_MODULE_REQ);
        // Reads through getAll instead of getBoolean because getBoolean throws ClassCastException
        // when the key holds another type, and configCustomModuleReq stores a long here. A missing
        // value or a long gives false; only a stored Boolean true gives true.
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * 配置定制模块上次请求时间
     *
     * @param context
     * @param refresh
     */
    public void configCustomModuleReq(Context context, long refresh) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        // Same key that getCustomModuleReq reads; once this long is stored, that method returns
        // false.
        preferences.edit().putLong(CUSTOM_MODULE_REQ, refresh).apply();
    }


    /**
     * 判断是否刷新定制模块数据
     *
     * @param context
     * @return
     */
    public boolean isCustomModuleReqRefresh(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        // A missing value reads as -1, so the elapsed time becomes the current time plus one,
        // which meets the threshold whenever the current time is 3,599,999 or more.
        long sp = preferences.getLong(CUSTOM_MODULE_REQ, -1L);
        // 1000 * 60 * 60 is 3,600,000, one hour in milliseconds. Example: with 10,000,000 stored
        // and a current time of 12,000,000 the difference is 2,000,000, so the result is false; at
        // 13,600,000 the difference equals the threshold and the result is true.
        return DateUtil.currentTime() - sp >= 1000 * 60 * 60 ? true : false;
    }

    /**
     * 配置-名人录上次请求时间
     *
     * @param context
     * @param refresh
     */
    public void configFeaturedAlumniReq(Context context, long refresh) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putLong(FEATURED_ALUMNI_REQ, refresh).apply();
    }

    /**
     * 判断是否刷新名人录数据
     *
     * @param context
     * @return
     */
    public boolean isFeaturedAlumniRefresh(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        long sp = preferences.getLong(FEATURED_ALUMNI_REQ, -1L);
        // Same one-hour rule as isCustomModuleReqRefresh, applied to the time saved by
        // configFeaturedAlumniReq.
        return DateUtil.currentTime() - sp >= 1000 * 60 * 60 ? true : false;
    }


    /**
     * 判断是否刷新上次
     *
     * @param context
     * @return
     */
    public boolean isAutoRefresh(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        long sp = preferences.getLong(REFRESH, -1L);
        // Same rule for the REFRESH key; once the hour has passed, this keeps returning true until
        // configIsAutoRefresh stores a newer time.
        return DateUtil.currentTime() - sp >= 1000 * 60 * 60 ? true : false;
    }

    /**
     * 是否接收班级消息推送
     *
     * @param context
     * @return true 是， false否
     */
    public boolean getClassPush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(CLASS, false);
    }

    /**
     * 热门红点开关
     *
     * @param context
     * @param boo
     */
    public void configHotPush(Context context, boolean boo) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(MY_HOT_RED, boo).apply();
    }


    /**
     * 热门红点是否开启
     */
    public boolean getHotPush(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        return preferences.getBoolean(MY_HOT_RED, false);
    }

    public int getCirclePushUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(obtainConfigName(), Context.MODE_PRIVATE);
        // Returns -1 when configCirclePush has never stored an id in the current user's file.
        return preferences.getInt(NEWEST_USER_ID, -1);
    }

    private String obtainConfigName() {
        // The file name changes with getSelfId, so each account keeps its own values; for an id
        // printed as 42 the name is "42CONFIG_RUNTIME".
        return AuthManager.getService().getSelfId() + CONFIG_NAME;
    }
}
