/*
 * Sets or clears the launcher icon badge count, choosing the mechanism by device manufacturer.
 */
package com.melrivia.qiaole.util;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.leethink.badger.BadgeUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 徽章提示工具集合
 */

public class YBadgeUtils {
    public static void showBadge(Context context, int count, Notification mBgNotification,  int mBgNotificationId) {
        // The manufacturer check ignores case. On Xiaomi the count goes with the given
        // notification and its id through BadgeUtil, and on other devices ShortcutBadger sets it
        // directly.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeUtil.sendBadgeNotification(mBgNotification, mBgNotificationId, context.getApplicationContext(), count, count);
        } else {
            ShortcutBadger.applyCount(context, count);
        }
    }

    public static void hideBadge(Context context) {
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeUtil.resetBadgeCount(context.getApplicationContext());
        } else {
            ShortcutBadger.removeCount(context.getApplicationContext());
        }
    }
}
