/*
 * Holds the fully qualified class names of activities from several modules so they can be started
 * or recognised by name. BaseActivity passes one to ActivityRouter.jump and compares another with
 * getClass().getName(). The fields without final are public statics that any code can reassign
 * while the app runs. MAINACTIVITY and ACTIVITY_MAIN hold the same name.
 */
package com.melrivia.qiaole.baseui;

public class ActivityPath {

    public static String MAINACTIVITY = "com.dravivan.app.login.view.MainActivity";

    /**
     * BaseActivity.onCreate compares this string with getClass().getName(), so it must exactly
     * match the welcome activity's class name.
     */
    public static String ACTIVITY_WELCOME = "com.dravivan.app.login.view.WelcomeActivity";

    public static String ACTIVITY_MAIN = "com.dravivan.app.login.view.MainActivity";

    public static String ACTIVITY_USERINFO = "com.melrivia.minelib.view.activity.UserInfoActivity";

    public static String ACTIVITY_CONTENT_DETAIL = "com.melrivia.homelib.view.ContentDetailActivity";

    public static String ACTIVITY_TBS_WEBVIEW = "com.melrivia.qiaole.baseui.TBSWebViewActivity";

    public static final String PUBLISH_ACTIVITY = "com.dravivan.app.login.view.PublishActivity";

    public static final String LIVEVIDEO_ACTIVITY = "com.dravivan.app.login.view.LiveVideoActivity";

    public static final String LOGIN_ACTIVITY = "com.melrivia.loginlib.view.LoginActivity";

    public static final String ACTIVITY_SINGCHAT = "com.melrivia.imlib.view.SingleChatActivity";
    public static final String ACTIVITY_GROUPCHAT = "com.melrivia.imlib.view.GroupChatActivity";
    public static final String ACTIVITY_PERSONALINFOACTIVITY = "com.melrivia.minelib.view.activity.EditInforActivity";


    public static final String CLUB_DETAIL_ACTIVITY = "com.melrivia.clublib.view.activity.ClubDetailActivity";
}
