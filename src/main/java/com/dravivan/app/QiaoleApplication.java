package com.dravivan.app;

import android.app.Application;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.melrivia.qiaole.baseui.CrashHandler;
import com.melrivia.qiaole.baseui.emoji.EmotionManager;
import com.melrivia.qiaole.util.AppStatus;
import com.melrivia.qiaole.util.AppStatusManager;
import com.melrivia.qiaole.util.Foreground;
import com.melrivia.qiaole.util.ProcessUtils;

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
}
