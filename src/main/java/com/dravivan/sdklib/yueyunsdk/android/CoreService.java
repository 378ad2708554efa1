/*
 * An Android Service that puts itself in the foreground for a moment and leaves it again as soon
 * as it is created. On Android O and later, it first creates a silent, high-importance
 * notification channel for that notification. It then requests auto-login when the network is
 * available and starts the screen-broadcast and heartbeat managers, which onDestroy releases.
 * Clients bound in the same process get the service instance through CoreServiceBinder.
 */
package com.dravivan.sdklib.yueyunsdk.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.dravivan.sdklib.component.filetcp.NetWorkUtil;
import com.dravivan.sdklib.component.sdk.HeartbeatManager;
import com.dravivan.sdklib.component.sdk.ScreenBroadcastManager;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class CoreService extends Service {

    private static final String TAG = CoreService.class.getSimpleName();
    /**
     * The same id creates the channel and builds the notification; on O and later they must match,
     * or the notification has no valid channel.
     */
    public static final String CHANNEL_ID_STRING = "notifycore";
    private CoreServiceBinder binder = new CoreServiceBinder();

    public CoreService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        YLog.protocolLog("CoreService onCreate()");

        // Android 8.0使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                    .NOTIFICATION_SERVICE);
            NotificationChannel channel = null;

                // The second argument is the channel name the user sees in system settings.
                channel = new NotificationChannel(CHANNEL_ID_STRING, "\u4fcf\u4e50", NotificationManager.IMPORTANCE_HIGH);

            // Vibration is turned off, the pattern is a single zero and the sound is null, so the
            // channel gives no vibration or sound.
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null,null);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING)
                    .build();
            // startForeground with id 1, then stopForeground(true), which removes that
            // notification, so the service is in the foreground only for a moment.
            startForeground(1, notification);
            stopForeground(true);
            // Android 4.3 - Android 7.1
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below O no channel is needed, so an empty Notification is passed. This branch and
            // the next run the same calls.
            startForeground(1, new Notification());
            stopForeground(true);
            // Android 4.3以下
        } else {
            startForeground(1, new Notification());
            stopForeground(true);
        }

        //check network availble ,auto login
        if (NetWorkUtil.getInstance().isNetworkAvailable()) {
            // The callback argument is null. When the network is unavailable, no login request is
            // made here.
            YueyunClient.getAuthService().reqAutoLogin(null);
        }
        // These two inits pair with the release calls in onDestroy.
        ScreenBroadcastManager.getInstance().init();
        HeartbeatManager.getInstance().init();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YLog.protocolLog("CoreService onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returns the enclosing service itself, so a local client can call its methods directly.
     */
    public class CoreServiceBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    @Override
    public void onDestroy() {
        YLog.d(TAG,"CoreService onDestroy");
        // Both managers are released before super.onDestroy, in the same order they were started.
        ScreenBroadcastManager.getInstance().release();
        HeartbeatManager.getInstance().release();
        super.onDestroy();
    }
}
