/*
 * Converts dp to pixels, reads screen width and resolves colours, mostly on the application
 * context from YueyunClient.
 */
package com.melrivia.qiaole.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;

/**
 * Screen size, dp conversion and colours on the application context.
 */
public class UIUtils {

    public static int getScreenWidth() {
        return YueyunClient.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to pixels on the given context.
     */
    public static int dip2dp(Context context, int dp) {
        // Rounded to the nearest pixel: 3 dp at density 2.75 is 8.25, giving 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        // The int form uses the application context and rounds the same way.
        return dip2dp(YueyunClient.getAppContext(), dp);
    }

    public static int getColorRes(int colorRes) {
        return ContextCompat.getColor(YueyunClient.getAppContext(), colorRes);
    }

    /**
     * The float form keeps fractional dp: 1.5 dp at density 3 is 4.5, which Math.round makes 5.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * YueyunClient.getAppContext().getResources().getDisplayMetrics().density);
    }
}
