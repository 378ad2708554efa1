package com.dravivan.sdklib.yueyunsdk.utils;

import android.content.res.Resources;

/**
 * Looks resources up by name in the app's resources, so the SDK needs no R of the app.
 */
public class YResource {

    /**
     * The string-array of that name, or null when YLog.init has not run or there is none.
     */
    public static String[] getStringArray(String name) {
        if (YLog.context == null) {
            return null;
        }
        Resources res = YLog.context.getResources();
        int id = res.getIdentifier(name, "array", YLog.context.getPackageName());
        return id == 0 ? null : res.getStringArray(id);
    }
}
