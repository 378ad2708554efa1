/*
 * Builds the message list's header from head_message_list and keeps its two badges, one for
 * notifications plus friend invites and one for club join requests. updateUnRead reads both counts
 * off the main thread and posts them back to show, which sets each badge's text and visibility.
 * Tapping a row opens MessageNotifyActivity or ClubExamineActivity on the context given at
 * construction. The caller adds getView to its list and calls updateUnRead whenever the counts may
 * have changed.
 */
package com.melrivia.minelib.headview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.melrivia.minelib.R;
import com.melrivia.minelib.view.MessageNotifyActivity;
import com.melrivia.minelib.view.activity.ClubExamineActivity;

/**
 * Header of the message list: the entries to the notifications (property notifications and friend
 * invites) and to the club join requests, each with its unread count.
 */
public class MessageHeadView implements View.OnClickListener {

    private final Context mContext;
    private final View mView;
    /**
     * Both badges are found once in the constructor and reused on each update.
     */
    private final TextView mTvNotifyUnread, mTvClubUnread;

    public MessageHeadView(Context context) {
        mContext = context;
        // It is inflated without a parent, so the returned view can be attached by whoever shows
        // the header.
        mView = LayoutInflater.from(context).inflate(R.layout.head_message_list, null, false);
        mTvNotifyUnread = (TextView) mView.findViewById(R.id.tv_notify_unread);
        mTvClubUnread = (TextView) mView.findViewById(R.id.tv_club_join_unread);
        mView.findViewById(R.id.rl_notify).setOnClickListener(this);
        mView.findViewById(R.id.rl_club_join).setOnClickListener(this);
    }

    public View getView() {
        return mView;
    }

    /**
     * Counts on the pool, as the mine tab's red dot does, and shows the counts on the main thread.
     */
    public void updateUnRead() {
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The notification badge adds two sources: 3 unread property notices and 2 friend
                // invites show as 5.
                final int notify = YueyunClient.getPropertySercice().queryNotifyUnReadCount()
                        + YueyunClient.getFriendService().queryInviteCount();
                final int club = YueyunClient.getClubService().queryNotifyUnReadCount();
                // The badge views may only be touched on the main thread, so the counts are posted
                // there.
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        show(mTvNotifyUnread, notify);
                        show(mTvClubUnread, club);
                    }
                });
            }
        });
    }

    /**
     * Caps the badge text at two characters: 12 shows "9+", 7 shows "7", and 0 or a negative count
     * hides the badge.
     */
    private static void show(TextView badge, int count) {
        badge.setText(count > 9 ? "9+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in the constructor lead here; any other view is ignored.
        if (v.getId() == R.id.rl_notify) {
            mContext.startActivity(new Intent(mContext, MessageNotifyActivity.class));
        } else if (v.getId() == R.id.rl_club_join) {
            mContext.startActivity(new Intent(mContext, ClubExamineActivity.class));
        }
    }
}
