/*
 * Cancels a broadcast alarm by rebuilding its PendingIntent from the same request code and action.
 */
package com.dravivan.sdklib.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dravivan.sdklib.component.sdk.SdkManager;

public class AlarmUtils {

    /**
     * Cancels the broadcast alarm set with this request code and action, if there is one.
     */
    public static void stopAlarm(int requestCode, String action) {
        Context context = SdkManager.getContext();
        // Without a context nothing can be looked up, so the method returns quietly.
        if (context == null) {
            return;
        }
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches, so no
        // alarm is made just to cancel it.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, new Intent(action),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
            // Also cancels the PendingIntent itself, so a later FLAG_NO_CREATE lookup returns
            // null.
            pi.cancel();
        }
    }
}
