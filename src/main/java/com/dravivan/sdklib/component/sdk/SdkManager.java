/*
 * Brings the SDK up once per process, listens for network changes to restart login, and tears the
 * SDK down on release or on an account switch. A lazily created singleton keeps an inited flag,
 * which guards repeat calls, and a static application context, which the network callbacks and the
 * other methods read. initSdk must run before anything else. It initializes logging, config,
 * networking, protocol and database in a fixed order, then loads modules and starts the core
 * service. loadModules turns "className:hexMid:sort" strings into TaskProcess instances through
 * reflection, registers each under its mid, and records the mids in two arrays that the getters
 * expose.
 */
package com.dravivan.sdklib.component.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.dravivan.sdklib.component.cache.MemoryCacheManager;
import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.component.filehttp.FileHttpManager;
import com.dravivan.sdklib.component.filetcp.FTransManager;
import com.dravivan.sdklib.component.filetcp.NetWorkUtil;
import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.module.auth.service.AuthProcess;
import com.dravivan.sdklib.module.circle.service.CircleManager;
import com.dravivan.sdklib.module.club.service.ClubProcess;
import com.dravivan.sdklib.module.common.ReqTimeManager;
import com.dravivan.sdklib.module.ent.service.EntManager;
import com.dravivan.sdklib.module.event.EventProcess;
import com.dravivan.sdklib.module.friend.service.FriendManager;
import com.dravivan.sdklib.module.friend.service.FriendProcess;
import com.dravivan.sdklib.module.group.service.GroupManager;
import com.dravivan.sdklib.module.group.service.GroupProcess;
import com.dravivan.sdklib.module.im.service.ImManager;
import com.dravivan.sdklib.module.im.service.ImProcess;
import com.dravivan.sdklib.module.org.service.OrgManager;
import com.dravivan.sdklib.module.push.service.PushManager;
import com.dravivan.sdklib.module.qlLiveContent.service.QlLiveProcess;
import com.dravivan.sdklib.module.qlcontent.service.QLContentProcess;
import com.dravivan.sdklib.modulebus.conf.ServerManager;
import com.dravivan.sdklib.modulebus.net.BusinessMgmt;
import com.dravivan.sdklib.utils.AlarmUtils;
import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.android.NetWorkReceiver;
import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ServiceHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * sdk管理器
 *
 */

public class SdkManager {

    /**
     * Holds the mid of each entry whose sort is non-zero, at index sort-1; for example
     * GroupProcess with sort 2 puts 0x17 (23) in slot 1. Slots that no entry fills stay 0.
     */
    private int[] sortedProcessMids = new int[50];
    /**
     * Indexed by an entry's position in loadModules' list, so a class that is not found leaves its
     * slot at 0.
     */
    private int[] processMids = new int[50];
    /**
     * Set to true only as the last step of initSdk and back to false at the end of release;
     * switchAccount leaves it unchanged.
     */
    private boolean inited;
    private NetWorkReceiver networkChangedReceiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed object
     * published by another thread.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile SdkManager instance;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private SdkManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from both constructing it.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }

        return instance;
    }

    public int[] getSortedProcessMids() {
        return sortedProcessMids;
    }

    public int[] getProcessMids() {
        return processMids;
    }

    /**
     * 初始化sdk
     *
     */
    public void initSdk(Context context) {
        // A second call returns at once, even when it passes a different context.
        if (inited) {
            return;
        }
        appContext = context.getApplicationContext();
        // YLog is initialized first so that every later step can write protocol logs.
        YLog.init(appContext);
        YLog.protocolLog("initSdk");
        YueyunConfigs.init();
        ProductConfig.init(appContext);
        // The return values are discarded; these calls only make sure the main handler and the
        // file HTTP manager exist before later steps use them.
        HandlerUtil.getMainHandler();
        FileHttpManager.getInstance();

        // The listener is registered before SdkProtocol is initialized. onNetworkStateChanged
        // checks isProtocolInited, so events that arrive this early are ignored.
        registNetworkChangedReceiver();

        NetWorkUtil.init(appContext);
        SdkProtocol.initProtocol(appContext, YueyunConfigs.IS_DEBUG);
        DatabaseManager.init(appContext);
        loadModules();
        // Built from the package name, for example "com.example.app" becomes
        // "com.example.appaction.finish".
        YueyunConfigs.ACTION_FINISH = appContext.getPackageName() + "action" + ".finish";
        startService();
        // If an earlier step throws, inited stays false and a later initSdk call runs every step
        // again.
        inited = true;
        YLog.protocolLog("initSdk complete");
    }

    private void registNetworkChangedReceiver() {
        // Below Android 7.0 a broadcast receiver is registered. From 7.0 a network callback is
        // used instead, and unregistNetworkChangedReceiver removes it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {  // 7.0 以下使用广播接收网络变化
            networkChangedReceiver = new NetWorkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            appContext.registerReceiver(networkChangedReceiver, intentFilter);
        } else {
            ConnectivityManager connManag = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkRequest request = new NetworkRequest.Builder().build();
            // A default NetworkRequest is used. The callback is kept in a field so that
            // unregistNetworkChangedReceiver can remove it. Only onAvailable and onLost trigger a
            // state check; the other overrides only log.
            connManag.requestNetwork(request, networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    YLog.d("zhou", "mid=0x network onAvailable :" + network);
                    onNetworkStateChanged(appContext);
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    YLog.d("zhou", "mid=0x network onLosing :" + network);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    YLog.d("zhou", "mid=0x network onLost :" + network);
                    onNetworkStateChanged(appContext);
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    YLog.d("zhou", "mid=0x network onCapabilitiesChanged :" + network);
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    YLog.d("zhou", "mid=0x network onLinkPropertiesChanged :" + network);
                }
            });
        }
    }

    /**
     * 7.0以上等动态注册网络 onNetworkStateChanged
     */
    private void onNetworkStateChanged(Context context) {
        // Acts only while the protocol is initialized and a user is logged in. It refreshes the
        // net status, then requests auto-login with a null callback only if the link is neither
        // connected nor connecting and NetWorkUtil reports the network as available.
        if (SdkProtocol.isProtocolInited() && SdkProtocol.isLoginStatus(context)) {
            SdkProtocol.getInstance().setNetStatus();
            if (!SdkProtocol.getInstance().isConnected() && !SdkProtocol.getInstance().isConnecting()) {
                if (NetWorkUtil.getInstance().isNetworkAvailable()) { // 网络可用，重试
                    YLog.protocolLog("reqAutoLogin");
                    YueyunClient.getAuthService().reqAutoLogin(null);
                }
            }
        }
    }

    private void unregistNetworkChangedReceiver() {
        // Tests the same API-level split as registration, so it removes only the mechanism that
        // was actually registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && networkChangedReceiver != null) {  // 只有 7.0 以下注册了广播
            appContext.unregisterReceiver(networkChangedReceiver);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && networkCallback != null) {
            ConnectivityManager connManag = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            connManag.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    /**
     * 启动服务
     */
    private void startService() {
        ServiceHelper.startCoreService(appContext);
    }

    /**
     * 释放服务
     */
    private void stopService() {
        ServiceHelper.stopCoreService(appContext);
    }

    /**
     * synchronized together with switchAccount so the two teardowns cannot interleave. The network
     * listener is removed last and inited is cleared, which lets initSdk run fully again
     * afterwards.
     */
    public synchronized void release() {
        YLog.protocolLog("release");
        if (!inited) {
            return;
        }
        BusinessMgmt.getBusiness().clearLoginSuccessNotifyQueue();
        BusinessMgmt.getBusiness().setNotifyEndCallBack(null);
        clearNetCallbacks();
        DatabaseManager.getInstance().releaseDatabase();
        DatabaseManager.getInstance().releaseRecordDatabase();
        AlarmUtils.stopAlarm(1, "com.dravivan.action.ACTION_ALARM");

        MemoryCacheManager.clearAllCache();
        ReqTimeManager.release();
        FTransManager.getInstance().release();

        stopService();

        SdkProtocol.getInstance().releaseProtocol();
        unregistNetworkChangedReceiver();
        inited = false;
    }

    /**
     * 切换账号释放操作
     *
     */
    public synchronized void switchAccount(Context context) {
        // Logs the current self id before the inited check, so it is logged even when nothing else
        // runs.
        YLog.protocolLog("switchAccount logout: iid=" + SdkProtocol.getSelfId());
        if (!inited) {
            return;
        }
        BusinessMgmt.getBusiness().clearLoginSuccessNotifyQueue();
        BusinessMgmt.getBusiness().setNotifyEndCallBack(null);
        // Unlike release, this keeps the record database, the core service, the protocol and the
        // network listener running, and inited stays true. SdkProtocol.switchAccount runs after
        // the main database is released and before the caches are cleared.
        clearNetCallbacks();
        DatabaseManager.getInstance().releaseDatabase();
        AlarmUtils.stopAlarm(1, "com.dravivan.action.ACTION_ALARM");

        SdkProtocol.switchAccount(context.getApplicationContext());

        MemoryCacheManager.clearAllCache();
        ReqTimeManager.release();
        FTransManager.getInstance().release();

    }

    /**
     * Clears pending callbacks on these eight service managers only; callbacks held by any other
     * service survive release and switchAccount.
     */
    private void clearNetCallbacks() {
        AuthManager.getService().clearCallbacks();
        CircleManager.getService().clearCallbacks();
        EntManager.getService().clearCallbacks();
        FriendManager.getService().clearCallbacks();
        GroupManager.getService().clearCallbacks();
        ImManager.getService().clearCallbacks();
        OrgManager.getService().clearCallbacks();
        PushManager.getService().clearCallbacks();
    }

    /**
     * 加载模块
     */
    private void loadModules() {
        // 添加模块
        List<String> classList = new ArrayList<>();
        // className:processmid:sort
        // sort 0代表不需要排序
        classList.add(FriendProcess.class.getName() + ":13:1");
        // Each entry reads className:mid:sort, where mid is hexadecimal. Friend, Group and Im take
        // sort positions 1 to 3; entries with sort 0 do not appear in sortedProcessMids.
        classList.add(GroupProcess.class.getName() + ":17:2");
        classList.add(ImProcess.class.getName() + ":15:3");
        classList.add(AuthProcess.class.getName() + ":12:0");
        classList.add(QLContentProcess.class.getName() + ":30:0");
        classList.add(ClubProcess.class.getName() + ":29:0");
        classList.add(EventProcess.class.getName() + ":31:0");
        classList.add(QlLiveProcess.class.getName() + ":32:0");
        // 添加自定义sdk模块
        String[] modules = YResource.getStringArray("module_configs");
        // Extra modules come from the "module_configs" string array resource in the same format
        // and are appended after the built-in entries. A null or empty array only logs.
        if (modules != null && modules.length > 0) {
            for (int i = 0; i < modules.length; i++) {
                classList.add(modules[i]);
                YLog.protocolLog("outer module " + i + ":" + modules[i]);
            }
        } else {
            YLog.protocolLog("no outer module");
        }

        // Any exception other than ClassNotFoundException, such as a missing no-arg constructor, a
        // failed cast, a bad number or a missing field, ends the whole loop. Entries registered
        // before it stay registered.
        try {
            for (int i = 0; i < classList.size(); i++) {
                String[] configs = classList.get(i).split(":");
                YLog.protocolLog("class:" + configs[0]);
                Class<?> clz;
                try {
                    clz = Class.forName(configs[0]);
                } catch (ClassNotFoundException e) {
                    YLog.protocolLog("service class is null:" + configs[0]);
                    YLog.e(e);
                    // A missing class skips only this entry.
                    continue;
                }
                // setAccessible lets a module hide its no-arg constructor; the instance must be a
                // TaskProcess or the cast throws.
                Constructor<?> c = clz.getDeclaredConstructor();
                c.setAccessible(true);
                TaskProcess process = (TaskProcess) c.newInstance();
                // Parsed in radix 16, so "17" gives 23 (0x17) and "1f" would give 31.
                int processMid = Integer.parseInt(configs[1], 16);
                processMids[i] = processMid;
                ServerManager.business.regiest(processMid, process);

                // Parsed in decimal. A sort of n writes index n-1, so sort values must lie between
                // 1 and 50.
                int sort = Integer.parseInt(configs[2]);
                YLog.protocolLog("read process:" + configs[0] + " mid:" + Integer.toHexString(processMid) + " sort:" + sort);
                if (sort != 0) { // 需要排序
                    sortedProcessMids[sort - 1] = processMid;
                }
            }

        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * Returns null until initSdk has run.
     */
    public static Context getContext() {
        return appContext;
    }

    public boolean isTouristLogin() {
        return SdkProtocol.getInstance().getTouristLogin();
    }

}
