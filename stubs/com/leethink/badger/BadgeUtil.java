// Stand-in for the leethink badger (com.leethink.badger), which no registry serves: the badge rides on the given notification, so it posts that; there is no launcher badge to reset.
package com.leethink.badger;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class BadgeUtil {

    public static void sendBadgeNotification(Notification notification, int notificationId, Context context,
                                             int thisNotificationCount, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && manager != null) {
            manager.notify(notificationId, notification);
        }
    }

    public static void resetBadgeCount(Context context) {
    }
}
