/*
 * Reports whether the device has a connection, using the application context stored by init and
 * the check in DeviceHelper; the singleton itself holds no state.
 */
package com.dravivan.sdklib.component.filetcp;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;

public class NetWorkUtil {

    private static volatile NetWorkUtil instance;
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private NetWorkUtil() {
    }

    public static void init(Context ctx) {
        // Stores the application context rather than the one passed in, so an activity given here
        // is not held by the static field.
        context = ctx.getApplicationContext();
    }

    public static NetWorkUtil getInstance() {
        if (instance == null) {
            synchronized (NetWorkUtil.class) {
                if (instance == null) {
                    instance = new NetWorkUtil();
                }
            }
        }
        return instance;
    }

    /**
     * False before init.
     */
    public boolean isNetworkAvailable() {
        return context != null && DeviceHelper.isNetConnect(context);
    }
}
