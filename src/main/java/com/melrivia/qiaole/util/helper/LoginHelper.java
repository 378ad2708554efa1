package com.melrivia.qiaole.util.helper;

import android.app.Activity;
import android.content.Intent;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.qiaole.baseui.ActivityPath;

/**
 * Leaves the current account and returns to the login screen.
 */
public class LoginHelper {

    /**
     * @param kicked true when the account was forced out; login then shows its kicked notice
     */
    public static void switchAccount(Activity activity, boolean kicked) {
        YueyunClient.switchAccount(activity);
        // A new task without the old screens, so Back does not return into the logged-out account.
        Intent intent = new Intent().setClassName(activity, ActivityPath.LOGIN_ACTIVITY)
                .putExtra("kicked", kicked)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
