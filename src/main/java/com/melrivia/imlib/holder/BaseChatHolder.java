/*
 * Builds and binds one chat message row: the constructor inflates the subclass layout, lets the
 * subclass look up its views, and tags the root view with the holder. The package-private set*
 * methods then read the shared msg, msgList and position fields and the view fields, so the
 * abstract hooks setData and initView must have filled those first. Resend and delivering state
 * come from the message status, the avatar and name from the sender and chat type, and the time
 * header from the gap to the previous message. Group sender names are looked up on a worker pool
 * and posted back to the main thread. The activity is held weakly and can be cleared with
 * detachActivity.
 */
package com.melrivia.imlib.holder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.imlib.R;
import com.melrivia.imlib.contract.IOnLongClickAtSomebody;
import com.melrivia.imlib.presenter.BaseChatPresenter;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.melrivia.qiaole.widget.headview.HeadView;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseChatHolder {
    /** 所有帮助类共有的成员变量 **/
    protected View mRootView;
    protected BaseChatPresenter mPresenter;
    protected LinearLayout lineContent;
    /**
     * Reassigned each time initPopuptWindow builds a menu, so it refers to the most recent popup
     * only.
     */
    public PopupWindow mPopupWindow;
    protected ImageView ivManage;
    /**
     * Index of msg inside msgList; showTime reads the entries at position and position - 1, so it
     * must be a valid index.
     */
    protected int position;
    protected ImMessage msg;
    /**
     * The list the row belongs to; showTime reads it to compare timestamps with the previous
     * message.
     */
    protected List<ImMessage> msgList;
    protected ViewGroup chat_pop_layout; //长按时的弹出框
    protected TextView tvTopDate;
    protected View btnResend;
    protected View pSend;
    protected HeadView tvHeadMine;
    protected HeadView tvHeadOther;
    protected TextView tvName;

    private Dialog mRewardDialogDialog;
    protected View time_divider;
    protected View time_and_divider;
    /**
     * Held weakly so the holder does not keep the activity alive; getActivity returns null once it
     * is cleared or collected.
     */
    protected WeakReference<Activity> activity;

    /**
     * Optional; onMemberNameLongClick checks it for null before use.
     */
    private IOnLongClickAtSomebody onLongClickAtSomebody;

    public BaseChatHolder(Activity activity, BaseChatPresenter presenter) {
        // Must run before the inflate below, which takes its context from getActivity().
        attachActivity(activity);
        mPresenter = presenter;
        // getHolderLayout and initView run from this constructor, before any subclass field
        // initializers, so they must not rely on subclass fields that are set in declarations or
        // in the subclass constructor.
        mRootView = View.inflate(getActivity(), getHolderLayout(), null);
        initView();
        // Lets code that only has the root view get back to this holder through getTag().
        mRootView.setTag(this);
    }

    public abstract int getHolderLayout();

    public abstract View initView();

    public abstract int measureMsgContentWidth();

    public abstract void setData(List<ImMessage> msgList, int position);

    @DebugLog
    void setResend() {
        // Status 2 or -100 shows the resend button and wires it to mOnResendClick. Any other
        // status hides it, and the old listener is left in place but cannot be tapped.
        if (msg.getStatus() == 2
                || msg.getStatus() == -100
                ) {
            btnResend.setVisibility(View.VISIBLE);
            btnResend.setOnClickListener(mOnResendClick);
        } else {
            btnResend.setVisibility(View.GONE);
        }
    }

    @DebugLog
    void setDelivering() {
        // Status 4 shows the sending indicator; every other status hides it.
        if (msg.getStatus() == 4) {
            pSend.setVisibility(View.VISIBLE);
        } else {
            pSend.setVisibility(View.GONE);
        }
    }

    @DebugLog
    void setHeadComp() {

        // Messages from the current user show their own avatar and no name, and the other avatar
        // is hidden.
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            tvName.setVisibility(View.GONE);
            tvHeadMine.displayThumbHead(msg.getSenderId());
            tvHeadMine.setVisibility(View.VISIBLE);
            tvHeadOther.setVisibility(View.GONE);
        } else {
            // The service sender id is read from a string resource and parsed each time; a
            // non-numeric resource would throw NumberFormatException here.
            if (msg.getSenderId() == Integer.parseInt(getActivity().getString(R.string.str_service_id))) {
                tvHeadOther.displayImageRes(R.drawable.impart_icon_service);
            } else {
                tvHeadOther.displayThumbHead(msg.getSenderId());
            }

            tvHeadOther.setVisibility(View.VISIBLE);
            tvHeadMine.setVisibility(View.GONE);
        }

        // Chat type 2 shows the sender name and wires a long press on the avatar to report the
        // sender. The four SDK lookups run off the main thread and the results are applied on the
        // main handler.
        if (2 == msg.getChatType()) {
            tvName.setVisibility(View.VISIBLE);
            tvHeadOther.setOnLongClickListener(onMemberNameLongClick);
            // The runnable uses the message bound when it is queued. If the holder is rebound
            // first, the posted text for the older message is dropped.
            final ImMessage boundMsg = msg;
            ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                @Override
                public void run() {
                    final String userNick = YueyunClient.getFriendService().getUserNick(boundMsg.getSenderId());
                    final GroupUserEntity groupUserEntity = YueyunClient.getGroupService().queryMember(boundMsg.getChatId(), boundMsg.getSenderId());
                    final GroupEntity groupEntity = YueyunClient.getGroupService().queryGroupDetail(boundMsg.getChatId());

                    final UserEntity userEntity = YueyunClient.getFriendService().queryFriend(boundMsg.getSenderId());
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (msg != boundMsg) {
                                return;
                            }
                            // A non-empty remark name on the friend record wins. Otherwise the
                            // nick is used, or empty text when the sender is the current user.
                            if(userEntity != null && !TextUtils.isEmpty(userEntity.getRemarkName())) {
                                tvName.setText(userEntity.getRemarkName());
                            } else {
                                tvName.setText((boundMsg.getSenderId() == YueyunClient.getSelfId()) ? "" : userNick);
                            }

                            setManageComp(groupEntity, groupUserEntity);
                        }
                    });
                }
            });
        } else {
            tvName.setVisibility(View.GONE);
        }
    }

    @DebugLog
    private void setManageComp(GroupEntity groupEntity, GroupUserEntity groupUserEntity) {
        //处理管理按钮
        ivManage.setVisibility(View.GONE);
    }


    /**
     * 设置 管理员对群成员的操作
     */
    private void initPopuptWindow(View v, final int groupShutup) {
        // Shows a non-focusable popup just to the right of v, level with its top. For example,
        // with v at screen (100, 300) and width 80, the popup appears at (180, 300). The
        // background drawable lets the outside-touch setting take effect on older platform
        // versions.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_manage_group_member, null, false);
        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth(), location[1]);
        final TextView tvShutup = (TextView) view.findViewById(R.id.tvShutup);
        final LinearLayout llShutup = (LinearLayout) view.findViewById(R.id.llShutup);
        final ImageView ivShutup = (ImageView) view.findViewById(R.id.ivShutup);
        LinearLayout llDelMember = (LinearLayout) view.findViewById(R.id.llDelMember);
        // A per-user shutup record takes precedence. Without one, the groupShutup argument decides
        // the label: 1 gives "解禁" with the close icon, and any other value gives "禁言".
        GroupEntity entity = YueyunClient.getGroupService().queryUserISShutup(msg.getChatId(), msg.getSenderId());
        if (entity == null) {
            tvShutup.setText(groupShutup == 1 ? "解禁" : "禁言");
            ivShutup.setImageResource(groupShutup == 1 ? R.drawable.impart_icon_close_shutup : R.drawable.impart_icon_open_shutup);
        } else {
            tvShutup.setText(entity.getUserShutup() == 1 ? "解禁" : "禁言");
            ivShutup.setImageResource(entity.getUserShutup() == 1 ? R.drawable.impart_icon_close_shutup : R.drawable.impart_icon_open_shutup);
        }
        // 禁言/解禁
        llShutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-queries the state at click time so the toggle follows the current value. If
                // the current value is 1 the request sends 2, otherwise it sends 1; the callback
                // argument is null, so no result comes back here.
                GroupEntity entity = YueyunClient.getGroupService().queryUserISShutup(msg.getChatId(), msg.getSenderId());
                if (entity == null) {
                    YueyunClient.getGroupService().reqGroupShutUp(msg.getSenderId(), msg.getChatId(), groupShutup == 1 ? 2 : 1, null);
                } else {
                    YueyunClient.getGroupService().reqGroupShutUp(msg.getSenderId(), msg.getChatId(), entity.getUserShutup() == 1 ? 2 : 1, null);
                }
                mPopupWindow.dismiss();
            }
        });

        //删除群成员
        llDelMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YueyunClient.getGroupService().reqKickGroupMember(msg.getChatId(), msg.getSenderId(), null);
            }
        });

    }


    void setTimeComp() {
        // SystemHolder rows return at once and leave their time views as they are.
        if (this instanceof SystemHolder) {
            return; //系统消息没有时间戳的显示
        }

        final long timestamp = msg.getTimestamp();
        // When the header is shown, the combined time-and-divider view replaces the plain divider.
        if (showTime(position)) {

            tvTopDate.setVisibility(View.VISIBLE);
            time_and_divider.setVisibility(View.VISIBLE);
            time_divider.setVisibility(View.GONE);

            // Today's messages show a time range; older ones show the full date and time.
            if (DateUtil.isToday(timestamp)) {
                tvTopDate.setText(DateUtil.getTimeRange(timestamp));
            } else {
                tvTopDate.setText(DateUtil.formatYMDHMA(timestamp));
            }

        } else {
            tvTopDate.setVisibility(View.GONE);
            time_and_divider.setVisibility(View.GONE);
        }
    }

    private boolean showTime(int position) {
        // The first row never gets a header, which also keeps the position - 1 read below in
        // range.
        if (position == 0) {
            return false;
        }

        ImMessage preMsg = msgList.get(position - 1);
        ImMessage nextMsg = msgList.get(position);
        long nextTime = nextMsg.getTimestamp();

        // 与上一条消息相隔超过一分钟时显示时间
        return nextTime - preMsg.getTimestamp() > 60000L;
    }


    protected View.OnClickListener onHeadOtherClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks on either service sender id end here without any action.
            if (msg.getSenderId() == Integer.parseInt(getActivity().getString(R.string.str_service_id)) || msg.getSenderId() == Integer.parseInt(getActivity().getString(R.string.str_ql_service_id))) {
                return;
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("USER_ID", msg.getSenderId());
            }
        }
    };

    private View.OnLongClickListener onMemberNameLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            // Reports the sender id and name for an @-mention. Returning true consumes the press,
            // so no click fires after it.
            if (onLongClickAtSomebody != null)
                onLongClickAtSomebody.onLongClickAtSomebody(msg.getSenderId(), msg.getSenderName());

            return true;
        }
    };


    public View getRootView() {
        return mRootView;
    }

    public void setOnLongClickAtSomebody(IOnLongClickAtSomebody onLongClickAtSomebody) {
        this.onLongClickAtSomebody = onLongClickAtSomebody;
    }

    protected View.OnClickListener mOnResendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabled before the request so repeated taps cannot send the same message again.
            // setResend only sets the listener and visibility, so clickability is not restored
            // there.
            btnResend.setClickable(false);
            YLog.d("resend message " + msg.toString());
            // The presenter is passed in as the receiver for the resend result.
            YueyunClient.getImService().reqResendMessage(msg, mPresenter);
        }
    };


    public void attachActivity(Activity act) {
        // Each call replaces the reference, so a holder can be moved to a new activity instance.
        activity = new WeakReference<>(act);
    }

    protected Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    protected boolean isActivityAttached() {
        return (activity != null && activity.get() != null);
    }

    public void onDestroy() {
        detachActivity();
    }

    public void detachActivity() {
        // Clears and nulls the reference so isActivityAttached then returns false; a second call
        // does nothing.
        if (activity != null) {
            activity.clear();
            activity = null;
        }
    }

    //打赏结果
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {

            // Only function id 570425380 is handled. Error code 56 opens a two-button dialog whose
            // confirm button routes to the wallet activity by name. Any other result shows a
            // failure or a success toast, depending on isRspError.
            if (data.getFuncId() == 570425380) {
                if (data.getErrorCode() == 56) {
                    DialogUtil.showTwoButtonDialog(getActivity(), new DialogUtil.DialogParams(null, "您的培根币不足，是否前请充值?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.dialog_sure_btn) {
                                ActivityRouter.jump(getActivity(), "property.WalletActivity");
                            }
                        }
                    }));
                } else {
                    if (data.isRspError()) {
                        ToastUtil.showMessage("打赏失败，请重新打赏");
                    } else {
                        ToastUtil.showMessage("打赏成功");
                    }
                }
            }
        }
    };


    public void refreshView() {
        // Only resets the root background to the color_f5f5f5 resource.
        mRootView.setBackgroundColor(UIUtils.getColorRes(R.color.color_f5f5f5));

    }

    private void showReward()
    {
    }
}
