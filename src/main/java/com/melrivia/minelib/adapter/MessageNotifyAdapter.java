/*
 * Renders a mixed notification list where friend invites carry an agree button and every other
 * entry is treated as a NotifyMessageEntity comment or follow notice. convert picks the branch
 * with instanceof. On an invite row, tapping agree runs PosListener, which re-reads the entry at
 * the bound position and asks the presenter to accept it. On a comment row, taps go to the
 * OnClickComment set through setClickComment. On a follow row, taps open UserInfoActivity. Because
 * row views are recycled, each branch resets the agree button's visibility and the title layout's
 * click listener left by the other branch.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.property.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.MessageNotifyContract;
import com.melrivia.minelib.view.activity.UserInfoActivity;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class MessageNotifyAdapter extends BaseQuickAdapter<INotifyEntry, BaseViewHolder> {
    /**
     * Receives the accept request sent by PosListener; it is used only for invites.
     */
    private MessageNotifyContract.Presenter mPresenter;
    /**
     * Optional callback that is read at click time, so a null value makes comment taps do nothing.
     */
    private OnClickComment clickComment;

    public MessageNotifyAdapter(Context mContext, @Nullable List<INotifyEntry> datas, MessageNotifyContract.Presenter presenter) {
        super(R.layout.adapter_message_notify_item, datas);
        this.mContext = mContext;
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, INotifyEntry item) {

        final HeadView headView = helper.getView(R.id.headView);
        final TextView txt_time = helper.getView(R.id.txt_time);
        final TextView txt_name = helper.getView(R.id.txt_name);
        final TextView txt_content = helper.getView(R.id.txt_content);
        final TextView txt_agree = helper.getView(R.id.txt_agree);
        final LinearLayout title_layout = helper.getView(R.id.title_layout);


        if (item instanceof FriendInvite) {
            txt_agree.setVisibility(View.VISIBLE);
            // Clears the listener a recycled comment or follow row may have left, so tapping an
            // invite's title does nothing.
            title_layout.setOnClickListener(null);
            final FriendInvite friendInvite = (FriendInvite) item;
            if (friendInvite == null) {
                return;
            }
            headView.displayThumbHead(friendInvite.getUserId());
            // An empty timestamp string formats as 0; a non-numeric string makes Long.parseLong
            // throw.
            long timeStamp = 0L;
            if (!TextUtils.isEmpty(friendInvite.getTimeStamp())) {
                timeStamp = Long.parseLong(friendInvite.getTimeStamp());
            }
            txt_time.setText(DateUtil.getTimeRange(timeStamp));
            txt_name.setText(YueyunClient.getFriendService().getUserNick(friendInvite.getUserId()));
            txt_content.setText(mContext.getString(R.string.str_friend_invite));
            // Status 1 shows the agreed label with no click listener. Any other status shows the
            // agree label wired to PosListener. Both cases set the same white text and background.
            if (friendInvite.getStatus() == 1) {
                txt_agree.setText(mContext.getString(R.string.str_agreed));
                txt_agree.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_ffffff));
                txt_agree.setOnClickListener(null);
                txt_agree.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_myself_nickname_btn_bg));
            } else {
                txt_agree.setTextColor(Color.WHITE);
                txt_agree.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_myself_nickname_btn_bg));
                txt_agree.setText(mContext.getString(R.string.str_agree));
                // The position is fixed at bind time, and the listener looks the entry up again by
                // that index when tapped instead of holding this invite.
                txt_agree.setOnClickListener(new PosListener(helper.getAdapterPosition()));
            }
        } else {
            txt_agree.setVisibility(View.GONE);
            // Any entry that is not a FriendInvite is cast here, so another INotifyEntry type
            // would throw ClassCastException.
            final NotifyMessageEntity notifyEntity = (NotifyMessageEntity) item;
            if (notifyEntity == null) {
                return;
            }
            headView.displayThumbHead(notifyEntity.getUserID());
            long timeStamp = 0L;
            if (!TextUtils.isEmpty(notifyEntity.getTimeStamp())) {
                timeStamp = Long.parseLong(notifyEntity.getTimeStamp());
            }
            txt_time.setText(DateUtil.getTimeRange(timeStamp));
            txt_name.setText(YueyunClient.getFriendService().getUserNick(notifyEntity.getUserID()));
            // Comment notices show the reply text and forward taps to the callback. Every other
            // type is handled as a follow notice.
            if (notifyEntity.getNotifyType() == NotifyMessageEntity.NOTIFY_TYPE_COMMENT) { //评论
                txt_content.setText(mContext.getString(R.string.str_reply_you));
                title_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickComment != null) {
                            clickComment.clickComment(notifyEntity);
                        }
                    }
                });
            }else { //关注
                // Content "1" selects the followed-you text; any other value selects the
                // unfollowed text.
                txt_content.setText(notifyEntity.getNotifyContent().equals("1") ? mContext.getString(R.string.attention_to_you) : mContext.getString(R.string.cancle_attention_to_you));
                title_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The publisher's id goes to the profile screen under the extra key
                        // USER_ID.
                        mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra("USER_ID", notifyEntity.getUserID()));
                    }
                });
            }
        }
    }


    /**
     * Can be set before or after binding, because the comment listener reads the field only when
     * tapped.
     */
    public void setClickComment(OnClickComment clickComment) {
        this.clickComment = clickComment;
    }

    /**
     * Holds one adapter position and, on click, accepts the invite found there.
     */
    private class PosListener implements View.OnClickListener {

        int pos;

        public PosListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            // The instanceof check below skips the call when the lookup gives null or an entry
            // that is not an invite.
            INotifyEntry entry = getItem(pos);
            if (entry instanceof FriendInvite) {
                final FriendInvite friendInvite = (FriendInvite) entry;
                // The true flag accepts the invite; the inviter's id and name go along with this
                // user's own name or id.
                mPresenter.reqReplyFriendInvite(true,
                        friendInvite.getUserId(),
                        friendInvite.getUserName(),
                        YueyunClient.getSelfInfo().getUserNameOrIid());
            }
        }
    }

    /**
     * Implemented by the screen hosting the list, to open the comment behind a tapped comment
     * notice.
     */
    public  interface OnClickComment{
        void clickComment(NotifyMessageEntity entity);
    }
}
