package com.dravivan.app;

import android.app.Application;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.livevideo.rtmtutorial.ChatManager;
import com.melrivia.qiaole.baseui.CrashHandler;
import com.melrivia.qiaole.baseui.emoji.EmotionManager;
import com.melrivia.qiaole.util.AppStatus;
import com.melrivia.qiaole.util.AppStatusManager;
import com.melrivia.qiaole.util.Foreground;
import com.melrivia.qiaole.util.ProcessUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/**
 * Starts the SDK and the app's shared parts once per process.
 */
public class QiaoleApplication extends Application {

    /**
     * The product id sent to the server. No value for this app appears in the code (ProductConfig
     * lists other products' ids only), so this one stands for it.
     */
    private static final int PRODUCT_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Processes other than the app's own (push services) start nothing.
        if (!ProcessUtils.isAppProcess(this)) {
            return;
        }
        CrashHandler.getInstance().init(this);
        Foreground.init(this);
        // Read by the SDK from its first requests on, so it is set before init.
        YueyunConfigs.setProductId(PRODUCT_ID);
        YueyunClient.init(this, BuildConfig.appMainVersion, BuildConfig.appSubVersion, BuildConfig.debuggable);
        YueyunClient.initPush(this);
        // init appends to a static list, so it runs only while that list is empty.
        if (EmotionManager.getGiflist().isEmpty()) {
            EmotionManager.init(this);
        }
        // Until WelcomeActivity runs, every other screen sends the user back to it.
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_RECYVLE);
    }

    private ChatManager mChatManager;
    private RtcEngine mRtcEngine;

    /** The live screen's RTM client holder, made on first use. */
    public synchronized ChatManager getChatManager() {
        if (mChatManager == null) {
            mChatManager = new ChatManager(this);
            mChatManager.init();
        }
        return mChatManager;
    }

    /** The live screen's RTC engine (live broadcasting, with video), made on first use. */
    public synchronized RtcEngine rtcEngine() {
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), null);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
        }
        return mRtcEngine;
    }
}
