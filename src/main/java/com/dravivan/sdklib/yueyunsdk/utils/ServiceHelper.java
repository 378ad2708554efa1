package com.dravivan.sdklib.yueyunsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dravivan.sdklib.yueyunsdk.android.CoreService;

import java.util.List;

public class ServiceHelper {

    public static void startCoreService(Context context) {
        try {
            context.startService(new Intent(context, CoreService.class));
        } catch (Exception e) {
            // a background app may not start services (Android 8+)
            YLog.e(e);
        }
    }

    public static void stopCoreService(Context context) {
        context.stopService(new Intent(context, CoreService.class));
    }

    public static boolean isCoreServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (CoreService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
