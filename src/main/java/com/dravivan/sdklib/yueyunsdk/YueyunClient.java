/*
 * Acts as the static entry point of the SDK. init runs once: it records the debug flag and app
 * version in YueyunConfigs, has SdkManager set up the modules, and then caches each module's
 * service interface in static fields. The getters return those fields, which are null before init.
 * The remaining methods forward to SdkManager, SdkProtocol, DatabaseManager, YueyunPush and the
 * file transfer singletons. onNetworkStateChanged reacts to connectivity changes only while the
 * protocol is initialised and a user is logged in: it updates the protocol's net status, sends a
 * heartbeat, restarts the core service and triggers an auto-login as needed.
 */
package com.dravivan.sdklib.yueyunsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.component.filehttp.FileHttpManager;
import com.dravivan.sdklib.component.filetcp.FTransManager;
import com.dravivan.sdklib.component.filetcp.NetWorkUtil;
import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.artical.service.ArticalManager;
import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.module.circle.service.CircleManager;
import com.dravivan.sdklib.module.classes.service.ClassManger;
import com.dravivan.sdklib.module.club.service.ClubManager;
import com.dravivan.sdklib.module.content.service.ContentManger;
import com.dravivan.sdklib.module.entold.service.EntManager;
import com.dravivan.sdklib.module.event.EventManager;
import com.dravivan.sdklib.module.friend.service.FriendManager;
import com.dravivan.sdklib.module.group.service.GroupManager;
import com.dravivan.sdklib.module.im.service.ImManager;
import com.dravivan.sdklib.module.org.service.OrgManager;
import com.dravivan.sdklib.module.property.PropertyManger;
import com.dravivan.sdklib.module.push.service.PushManager;
import com.dravivan.sdklib.module.qlLiveContent.service.QlLiveManager;
import com.dravivan.sdklib.module.qlcontent.service.QLContentManager;
import com.dravivan.sdklib.yueyunsdk.artical.IArticalService;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.circle.ICircleService;
import com.dravivan.sdklib.yueyunsdk.classes.IClassService;
import com.dravivan.sdklib.yueyunsdk.club.IClubService;
import com.dravivan.sdklib.yueyunsdk.component.file.http.IFileHttpManager;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.IFTransManager;
import com.dravivan.sdklib.yueyunsdk.content.IContentService;
import com.dravivan.sdklib.yueyunsdk.ent.IEntService;
import com.dravivan.sdklib.yueyunsdk.event.IEventService;
import com.dravivan.sdklib.yueyunsdk.friend.IFriendService;
import com.dravivan.sdklib.yueyunsdk.group.IGroupService;
import com.dravivan.sdklib.yueyunsdk.im.IImService;
import com.dravivan.sdklib.yueyunsdk.org.IOrgService;
import com.dravivan.sdklib.yueyunsdk.property.IPropertyService;
import com.dravivan.sdklib.yueyunsdk.push.IPushService;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.IQlLiveService;
import com.dravivan.sdklib.yueyunsdk.qlcontent.IQLContentService;
import com.dravivan.sdklib.yueyunsdk.thpart.IThPartService;
import com.dravivan.sdklib.yueyunsdk.thpart.service.ThPartManager;
import com.dravivan.sdklib.yueyunsdk.utils.ServiceHelper;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class YueyunClient {

    // 是否已初始化
    private static boolean inited = false;

    // App Context
    private static Context appContext;

    /**
     * All service fields are null until init succeeds and are assigned only there. The one
     * exception is thPartService, which setThPartService can also replace.
     */
    private static IAuthService authService;
    private static IFriendService friendService;
    private static IImService imService;
    private static IGroupService groupService;
    private static IClassService classService;
    private static IOrgService orgService;
    private static IQLContentService iqlContentService;
    private static IEventService eventService;
    private static IClubService clubService;
    private static IContentService contentService;
    private static IEntService entService;
    private static IArticalService articalService;
    private static com.dravivan.sdklib.yueyunsdk.entold.IEntService oldEntService;
    private static ICircleService circleService;

    private static IPushService pushService;

    private static IThPartService thPartService;

    private static IPropertyService propertyService;

    private static IQlLiveService qlLiveService;

    /**
     * 初始化推送
     */
    public static void initPush(Application application) {
        // Delegates entirely to YueyunPush and does not depend on init having run.
        YueyunPush.initPush(application);
    }

    /**
     * 初始化SDK
     *
     * @param context
     * @param isDebug 是否为debug
     */

    public static void init(Context context, String main, String secondary, boolean isDebug) {
        // Runs before the inited guard, so every call reinitialises logging, repeat calls
        // included. This also lets the log on the early-return path be written.
        YLog.init(context);

        // Second and later calls return here. Versions or a debug flag passed on those calls are
        // ignored, and the values from the first successful call remain.
        if (inited) {
            YLog.d("YueyunClient is inited");
            return;
        }

        // These are written before SdkManager.initSdk runs, so any code inside initSdk that reads
        // YueyunConfigs sees the values from this call.
        YueyunConfigs.IS_DEBUG = isDebug;
        YueyunConfigs.APP_MAIN_VERSION = main;
        YueyunConfigs.APP_SUB_VERSION = secondary;

        // Only the application context is kept in the static field. An Activity passed as context
        // is therefore not retained beyond this call.
        appContext = context.getApplicationContext();

        // 管理各个Manager中的Service对象的初始化及管理
        SdkManager.getInstance().initSdk(appContext);

        // The services are read only after initSdk has run, and each is cached once. Later getter
        // calls return these same references.
        authService = AuthManager.getService();
        friendService = FriendManager.getService();
        imService = ImManager.getService();
        groupService = GroupManager.getService();
        oldEntService = EntManager.getService();
        orgService = OrgManager.getService();
        classService = ClassManger.getService();
        iqlContentService = QLContentManager.getService();
        eventService = EventManager.getService();
        clubService = ClubManager.getService();
        contentService = ContentManger.getService();
        articalService = ArticalManager.getService();
        entService = com.dravivan.sdklib.module.ent.service.EntManager.getService();
        circleService = CircleManager.getService();
        pushService = PushManager.getService();
        // Overwrites any implementation given to setThPartService before init. A replacement
        // therefore has to be set after init to take effect.
        thPartService = ThPartManager.getService();
        propertyService = PropertyManger.getService();
        qlLiveService = QlLiveManager.getService();
        // Set last, so if any earlier step throws, inited stays false and the next call runs the
        // whole setup again.
        inited = true;
    }

    /**
     * Returns null before init, like every cached-service getter here.
     */
    public static IClubService getClubService() {
        return clubService;
    }

    /**
     * 是否游客登录
     */
    public static boolean isTouristLogin() {
        // Asks SdkManager directly each time, with no cached value.
        return SdkManager.getInstance().isTouristLogin();
    }

    public static int getProtocolStatus() {
        // Reads the live status from the SdkProtocol singleton on every call.
        return SdkProtocol.getInstance().getCurrentStatus();
    }

    /**
     * 获取个人账号模块管理类
     *
     * @return
     */
    public static IAuthService getAuthService() {
        return authService;
    }


    public static IArticalService getArticalService() {
        return articalService;
    }

    /**
     * 获取好友模块管理类
     *
     * @return
     */
    public static IFriendService getFriendService() {
        return friendService;
    }


    /**
     * 获取消息模块管理类
     *
     * @return
     */
    public static IImService getImService() {
        return imService;
    }

    /**
     * 获取群组模块管理类
     *
     * @return
     */
    public static IGroupService getGroupService() {
        return groupService;
    }

    /**
     * 获取班级模块管理类
     *
     * @return
     */
    public static IClassService getClassSercice() {
        return classService;
    }
    /**
     * 获取物业模块管理类
     *
     * @return
     */public static IPropertyService getPropertySercice() {
        return propertyService;
    }


    /**
     * 获取组织机构模块管理类
     * 管理组织机构、组织机构成员，组织机构订阅号
     *
     * @return
     */
    public static IOrgService getOrgService() {
        return orgService;
    }

    public static IContentService getContentService() {
        return contentService;
    }

    public static IEntService getEntService() {
        return entService;
    }

    public static IQlLiveService getQlLiveService() {
        return qlLiveService;
    }

    /**
     * 获取企业信息模块
     *
     * @return
     */
    public static com.dravivan.sdklib.yueyunsdk.entold.IEntService getOldEntService() {
        return oldEntService;
    }

    /**
     * 获取圈子模块管理类
     */
    public static ICircleService getCircleService() {
        return circleService;
    }

    /**
     * 获取内容模块管理类
     *
     * @return
     */
    public static IQLContentService getQLContentService() {
        return iqlContentService;
    }

    /**
     * 获取事件模块管理类
     *
     * @return
     */
    public static IEventService getEventService() { return eventService; }

    /**
     * 获取推送模块管理类
     *
     * @return
     */
    @Deprecated
    public static IPushService getPushService() {return pushService;}
    
    /**
     * 获取tcp文件传输模块管理类
     *
     * @return
     */
    public static IFTransManager getFTransManager() {
        // Not cached in a field: the FTransManager singleton is fetched on every call.
        return FTransManager.getInstance();
    }

    /**
     * 获取第三方通讯录
     * @return
     */
    public static IThPartService getThPartService() {
        return thPartService;
    }

    /**
     * 设置第三方通讯录
     * @param thPartService
     */
    public static void setThPartService(IThPartService thPartService) {
        // Replaces the cached third-party contacts service for later getThPartService calls. If
        // called before init, init overwrites it.
        YueyunClient.thPartService = thPartService;
    }

    /**
     * 获取http异步传输模块管理类
     *
     * @return
     */
    public static IFileHttpManager getFileHttpManager() {
        // Like getFTransManager, this returns the singleton directly instead of a field set by
        // init.
        return FileHttpManager.getInstance();
    }

    /**
     * Null until init has run, and it is the application context, not the one passed to init.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 退出sdk调用此方法
     */
    public static void release() {
        // Only SdkManager is released. inited and the cached services are left as they are, so a
        // later init call returns at the guard.
        SdkManager.getInstance().release();
    }

    /**
     * 切换新账号登录前调用
     *
     * @param context 用于启动主页面的activity
     */
    public static void switchAccount(Context context) {
        // Forwards to SdkManager. The given context is the one it uses to start the main page.
        SdkManager.getInstance().switchAccount(context);
    }


    /**
     * 判断登陆状态
     */
    public static boolean isLoginStatus(Context context) {
        // Wraps SdkProtocol.isLoginStatus with a trace entry before and after, so the call and its
        // result appear in the log.
        YLog.d("trace", "methodName:isLoginStatus,param[context:" + context + "]");
        boolean isLogin = SdkProtocol.isLoginStatus(context);
        YLog.d("trace", "methodName:isLoginStatus,result:" + isLogin + " end");
        return isLogin;
    }

    /**
     * 获取自己的id，只作跳转页面时使用，若是作为参数使用，则使用{@link #getAuthService()}#getSelfId()
     *
     *@return
     */
    public static int getSelfId(){
        // Goes through getAuthService, so calling this before init throws NullPointerException
        // because authService is still null.
        return getAuthService().getSelfId();
    }

    /**
     * 获取自己的信息，只作跳转页面时使用，若是作为参数使用，则使用{@link #getAuthService()}#getSelfInfo()
     *
     * @return
     */
    public static UserEntity getSelfInfo(){
        // Has the same precondition as getSelfId: init must have set authService.
        return getAuthService().getSelfInfo();
    }

    /**
     * 初始化数据库
     *
     * @param userId
     */
    public static void initDatabase(int userId) {
        // Opens the database for the given user id. Call releaseDatabase before initialising for
        // another account.
        DatabaseManager.getInstance().initDatabase(userId);
    }

    /**
     * 释放数据库
     */
    public static void releaseDatabase() {
        // Pairs with initDatabase and is forwarded to the same DatabaseManager singleton.
        DatabaseManager.getInstance().releaseDatabase();
    }

    /**
     * 初始化推送
     *
     * @param activity app用于启动主页面的activity,如果有类似启动广告页的activity需要屏蔽
     * @param pushId app推送id,从友盟后台获取
     * @param pushKey app推送密钥,从友盟后台获取
     */
    public static void initPushToken(Activity activity, String pushId, String pushKey){
        // Delegates to YueyunPush with the activity and the two push credentials, unchanged.
        YueyunPush.initPushToken(activity, pushId, pushKey);
    }

    /**
     * 网络状态改变(sdk内部方法请勿调用)
     */
    public static void onNetworkStateChanged() {
        // 如果协议没有初始化完毕，或者不是登陆状态，那么不处理网络状态
        if (SdkProtocol.isProtocolInited() && SdkProtocol.isLoginStatus(appContext)) {
            // 设置协议状态
            SdkProtocol.getInstance().setNetStatus();

            // 网络可用
            if (NetWorkUtil.getInstance().isNetworkAvailable()) {
                // 发送心跳包
                ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                    // The heartbeat runs on the fixed thread pool rather than the caller's thread.
                    // It is queued only when the network reports available.
                    @Override
                    public void run() {
                        YLog.d("trace","mid=0x foreground receiver send");
                        // Uses the auth service from AuthManager.getServiceInner, not the cached
                        // authService field.
                        AuthManager.getServiceInner().reqSendHeartbeat();
                    }
                });
            }

            // if CoreService isn't running then start
            boolean isCoreServiceWork = ServiceHelper.isCoreServiceRunning(appContext);
            YLog.d("YueyunClient onNetworkStateChanged() isCoreServiceWork:" + isCoreServiceWork);
            // Login status is checked again here through isLoginStatus, which also writes its
            // trace logs. The core service is started only when it is not already running.
            if (!isCoreServiceWork && isLoginStatus(appContext)) {
                ServiceHelper.startCoreService(appContext);
                if (YueyunConfigs.IS_DEBUG) {
                    // The toast appears only in debug builds; release builds just start the
                    // service.
                    Toast.makeText(appContext, "CoreService start", Toast.LENGTH_SHORT).show();
                    YLog.d("onStartJob() -- CoreService start");
                }
            }

            // This is true only when isConnected and isConnecting both return false. Only then
            // does an auto-login follow below, provided the network is available.
            boolean needAutoLogin = !SdkProtocol.getInstance().isConnected()
                    && !SdkProtocol.getInstance().isConnecting();
            // Network availability is queried again here rather than reused from the heartbeat
            // check above, so the two checks can see different states.
            if (needAutoLogin
                    && NetWorkUtil.getInstance().isNetworkAvailable()) {
                // 调用协议层autoLogin
                YLog.protocolLog("mid=0x reqAutoLogin");
                // Goes through getAuthService, so it relies on init having set authService. It is
                // only reached while the outer login-status check holds.
                getAuthService().reqAutoLogin(null);
            }
        }
    }
}
