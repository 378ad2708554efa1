package com.dravivan.app;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;
import com.melrivia.qiaole.util.AppStatusManager;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in the app's tests: the local backend on the port the server_address setting
 * names, a login as the login screen does it, screens started as the system starts them, and the
 * main looper run while the SDK's answers arrive.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startBackend() throws Exception {
        LocalBackend.start(Integer.parseInt(YueyunConfigs.SERVER_PORT));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Gets a code for the phone and logs in with it; the app is then past its splash. */
    public static void loginAs(String phone) throws Exception {
        IAuthService auth = YueyunClient.getAuthService();
        AtomicReference<UIData> answer = new AtomicReference<>();
        auth.reqGetCode(YueyunConfigs.PRODUCT_ID, BuildConfig.appMainVersion, BuildConfig.appSubVersion, 2, phone, into(answer));
        String code = (String) await(answer).getData();
        auth.reqCodeLogin(phone, code, into(answer));
        if (await(answer).getErrorCode() != 0) {
            throw new AssertionError("login failed");
        }
        AppStatusManager.getInstance().setAppStatus(1);
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for a while so that answers and posted work arrive. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
