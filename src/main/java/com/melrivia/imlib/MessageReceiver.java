/*
 * Turns IM broadcasts into a status-bar notification and an app badge. onReceive drops intents
 * whose product id differs from YueyunConfigs.PRODUCT_ID. Otherwise, on a pooled thread, it queues
 * the message on the static handler with a 200 ms delay and cancels any message still pending, so
 * a burst of broadcasts produces one notification for the last message. The handler calls
 * showImMessageNotification, which fills a custom RemoteViews layout with a title and preview,
 * plays the sound unless the chat is muted, builds the tap intent for group or single chat and
 * passes the notification to showBadge.
 */
package com.melrivia.imlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.melrivia.imlib.view.GroupChatActivity;
import com.melrivia.imlib.view.SingleChatActivity;
import com.melrivia.qiaole.util.ProcessUtils;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.util.SPUtils;
import com.melrivia.qiaole.util.SoundUtil;
import com.melrivia.qiaole.util.YBadgeUtils;

public class MessageReceiver extends BroadcastReceiver {
    private static final long NOTIFY_MESSAGE_DELAY = 200L;
    private static final int MESSAGE_NOTIFY = 1000;
    private static final int NOTIFICATION_ID = 0x67;
    /**
     * Created without a Looper argument, so its messages run on the looper of the thread that
     * initializes this class.
     */
    static Handler mHandle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Only MESSAGE_NOTIFY triggers a notification; every message still goes on to the
            // default dispatch.
            if (msg.what == MESSAGE_NOTIFY) {
                // 处理接收到消息
                showImMessageNotification((ImMessage) msg.obj);
            }

            super.dispatchMessage(msg);
        }
    };
    /**
     * Pixel size for 16 dp, computed on the first broadcast, shared by all later calls and passed
     * to ResourceUtil.getChatInfo when building previews.
     */
    static int mWh;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // 1.不属于本产品的消息，不处理
        String productId = intent.getStringExtra("EXTRA_PRODUCTID");
        // The constant sits on the left, so a missing extra (null) simply fails the check and the
        // broadcast is ignored.
        if (!YueyunConfigs.PRODUCT_ID.equals(productId)) {
            return;
        }

        // 2.在子线程中处理广播
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                if (mWh == 0) {
                    final float scale = context.getResources().getDisplayMetrics().density;
                    // Rounds 16 dp to pixels: at density 2.0 it is 16 × 2 + 0.5 = 32.5, cast to
                    // 32; at density 1.5 it is 24.5, cast to 24.
                    mWh = (int) (16 * scale + 0.5f);
                }

                String action = intent.getAction();
                // 通知消息
                if ("com.dravivan.basePro.service.ACTION_MESSAGE".equals(action)) {
                    ImMessage imMessage = intent.getParcelableExtra("EXTRA_INSTANTMESSAGE");
                    // Cancelling the pending notify before posting means only the last message of
                    // a burst arriving within NOTIFY_MESSAGE_DELAY is shown.
                    mHandle.removeMessages(MESSAGE_NOTIFY);
                    Message message = mHandle.obtainMessage(MESSAGE_NOTIFY);
                    message.obj = imMessage;
                    mHandle.sendMessageDelayed(message, NOTIFY_MESSAGE_DELAY);
                }
            }
        });
    }

    private static void showImMessageNotification(ImMessage imMessage) {
        Context context = YueyunClient.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // From Android O a notification needs a channel. This one has low importance and no sound,
        // and the builder below posts to its id "messageNotification".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "messageNotification";
            CharSequence name = "消息通知栏";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setSound(null,null);
            manager.createNotificationChannel(channel);
        }

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.message_notify_view);
        CharSequence contentStr = ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh);
        mRemoteViews.setTextViewText(R.id.tv_content, contentStr);
        // SoundUtil plays the message sound here, not the notification, whose sound is set to
        // null; chats for which isNobother returns true stay silent.
        if (!YueyunClient.getImService().isNobother(imMessage.getChatId(), imMessage.getChatType())) {
            SoundUtil.ins.play(YueyunClient.getAppContext(), R.raw.xh);
        }


        Intent messageIntent = null;
        // 2 为群聊
        if (2 == imMessage.getChatType()) {
            String conversationName = context.getString(R.string.group_message);
            GroupEntity groupEntity = YueyunClient.getGroupService().queryGroup(imMessage.getChatId());
            if (groupEntity != null) {
                conversationName = groupEntity.getGroupName();
            }
            CharSequence msgSender;
            // A sender id of 0 shows the preview alone; any other sender gets "nick: preview".
            if (imMessage.getSenderId() == 0) {
                msgSender = ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh);
            } else {
                msgSender = TextUtils.concat(YueyunClient.getFriendService().getUserNick(imMessage.getSenderId()), ": ", contentStr);
            }
            mRemoteViews.setTextViewText(R.id.tv_title, conversationName);
            mRemoteViews.setTextViewText(R.id.tv_content, msgSender);
            messageIntent = GroupChatActivity.createIntent(context, imMessage.getChatId(), conversationName, imMessage.getSenderId());
        } else {
            String userName = YueyunClient.getFriendService().getUserNick(imMessage.getSenderId());
            mRemoteViews.setTextViewText(R.id.tv_title, userName);
            mRemoteViews.setTextViewText(R.id.tv_content, ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh));

            messageIntent = SingleChatActivity.createIntent(context, imMessage.getSenderId(), userName);
        }

        // R.id.tv_msg serves as the request code, and FLAG_CANCEL_CURRENT replaces the earlier
        // PendingIntent with that code, so a tap opens the chat of the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(context, R.id.tv_msg
                , messageIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showBadge(context, manager, new Notification.Builder(context,"messageNotification")
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setSound(null)
                    .setSmallIcon(R.drawable.ql_icon_head)
                    .setCustomContentView(mRemoteViews)
                    .build());
        } else {
            showBadge(context, manager, new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ql_icon_head)
                    .setSound(null)
                    .setCustomContentView(mRemoteViews)
                    .build());
        }

    }

    /**
     * 显示角标
     *
     * @param context
     * @param manager
     * @param notification
     */
    private static void showBadge(Context context, NotificationManager manager, Notification notification) {

        // The notification is posted only while the app is in the background and the device
        // manufacturer is not Xiaomi. It always uses NOTIFICATION_ID, so each new one replaces the
        // last.
        if (ProcessUtils.isBackground(YueyunClient.getAppContext())) {
            if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                manager.notify(NOTIFICATION_ID, notification);
            }
        }

        // The badge shows the total unread count across chat boxes, so 5 unread gives a badge of
        // 5; a count of 0 or less removes the badge. This runs whether or not the notification was
        // posted.
        int num = YueyunClient.getImService().queryChatBoxUnReadCount();

        if (num > 0) {
            YBadgeUtils.showBadge(context, num, notification, R.id.lv_msg);
        } else {
            YBadgeUtils.hideBadge(context);
        }
    }

    /**
     * 附加声音和震动效果
     *
     * @param notification
     * @param context
     */
    private static void attachSoundAndVibrant(Notification notification,
                                              Context context) {

        // 设置震动
        boolean isVibrate = (boolean) SPUtils.get("USER_SETTING_SHAKE", false);
        // Vibration and sound preferences come from SPUtils and default to no vibration and sound
        // on.
        if (isVibrate) {
            // Android reads this as alternating off and on times in milliseconds: wait 100,
            // vibrate 400, wait 100, vibrate 400.
            notification.vibrate = new long[]{100, 400, 100, 400};
        } else {
            notification.vibrate = new long[]{};
        }

        // 设置声音
        boolean isSound = (boolean) SPUtils.get("USER_SETTING_VOICE", true);
        if (!isSound) {
            notification.sound = null;
            // With sound turned off, the ringtone lookup below is skipped.
            return;
        }

        RingtoneManager mgrRingtone = new RingtoneManager(context);
        mgrRingtone.setType(RingtoneManager.TYPE_NOTIFICATION);
        SharedPreferences ringSettings = context.getSharedPreferences("ring",
                Context.MODE_PRIVATE);
        // The "ring" preference picks the sound: 0 means the bundled R.raw.xh resource, and any
        // other value n picks system notification ringtone n − 1, so 3 gives index 2.
        int ring = ringSettings.getInt("ring", 0);

        if (ring == 0) {// 设置自定声音
            Uri soundUri = null;
            if (ProductConfig.isGreenUI()) {
                soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.xh);
            } else {
                soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.xh);
            }
            notification.sound = soundUri;
        } else {// 设置系统声音
            int index = ring - 1;
            notification.sound = mgrRingtone.getRingtoneUri(index);
        }
    }

}
