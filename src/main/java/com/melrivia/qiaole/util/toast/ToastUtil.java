package com.melrivia.qiaole.util.toast;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;

/**
 * Short toasts on the application context, so a toast outlives the screen that shows it.
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(YueyunClient.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(@StringRes int resId) {
        showMessage(YueyunClient.getAppContext().getString(resId));
    }
}
