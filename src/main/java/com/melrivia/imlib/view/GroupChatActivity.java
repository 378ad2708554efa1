/*
 * Runs a group chat screen on top of BaseChatActivity, with GroupChatPresenter doing the message
 * work. createPresenter reads the group id from the intent and sets the shared chat fields.
 * onCreate then asks the group service for members and group info, which answer through the
 * presenter. The presenter calls back into the IGroupChatView methods, such as updateChatTitle and
 * the pay and shutup updates. These redraw the title, the notice bar and, through isShowView,
 * whether the input area is usable. Payments run PayTask on a worker thread and report failure
 * through mHandler or a PayInfoEvent from EventBus. registNotify and unRegistNotifier subscribe
 * and unsubscribe the presenter for the same notification ids.
 */
package com.melrivia.imlib.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.melrivia.imlib.IMPlayerWrapper;
import com.melrivia.imlib.R;
import com.melrivia.imlib.contract.IGroupChatView;
import com.melrivia.imlib.presenter.GroupChatPresenter;
import com.melrivia.imlib.weiget.kpswitch.KPSwitchConflictUtil;
import com.melrivia.imlib.weiget.kpswitch.KeyboardUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 聊天主界面
 * */
public class GroupChatActivity extends BaseChatActivity<GroupChatPresenter> implements IGroupChatView {

    private static final String ACTION_SUICIDE = "com.dravivan.mainPro.ui.chat.GroupChatActivity.ACTION_SUICIDE";

    /**
     * No new-task flag is added, so the context should be an activity; the createIntent variants
     * add it for other callers.
     */
    public static void jump(Context context, String groupId, String condition) {
        context.startActivity(new Intent(context, GroupChatActivity.class).putExtra("EXTRA_GROUP_ID", groupId)
                .putExtra("EXTRA_CONDITION", condition));
    }

    public static Intent createIntent(Context context, String groupId, String condition) {
        return new Intent(context, GroupChatActivity.class).putExtra("EXTRA_GROUP_ID", groupId)
                .putExtra("EXTRA_CONDITION", condition).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * createPresenter reads only EXTRA_GROUP_ID and EXTRA_CONDITION, so with this variant the
     * presenter gets a null condition.
     */
    public static Intent createIntent(Context context, String groupId, String groupName, int sponsorId) {
        return new Intent(context, GroupChatActivity.class).putExtra("EXTRA_GROUP_ID", groupId)
                .putExtra("EXTRA_GROUP_NAME", groupName).putExtra("EXTRA_SPONSOR_ID", sponsorId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }


    private String mGroupName;
    private int mCreateID;
    private String mGroupId;

    private TitleModule mTitleModule;

    @Override
    protected GroupChatPresenter createPresenter() {
        String condition = getIntent().getStringExtra("EXTRA_CONDITION");
        mGroupId = getIntent().getStringExtra("EXTRA_GROUP_ID");
        // The extra must hold a decimal integer: "1024" gives mChatId 1024, and a null or
        // non-numeric id throws NumberFormatException.
        mChatId = Integer.parseInt(mGroupId);
        mSelfId = YueyunClient.getSelfId();
        mChatType = 2;//聊天类型
        playWrapper = new IMPlayerWrapper();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // getChatBoxChatType reads mGroupId, so it must be called after mGroupId is set above.
        return new GroupChatPresenter(this, condition, mChatId, mChatType, mSelfId, playWrapper, audioManager, getChatBoxChatType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 通知销毁，防止出现多个链接界面
        sendBroadcast(new Intent(ACTION_SUICIDE));
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // mChatId and mPresenter are set only in createPresenter, so these requests need it to
        // have run already.
        YueyunClient.getGroupService().reqGetGroupMembers(String.valueOf(mChatId), mPresenter);//群成员信息（多个）
        int groupId = mChatId;
        GroupEntity groupEntity = YueyunClient.getGroupService().queryGroup(String.valueOf(groupId));//本地群组信息
        // Without a local copy of the group the screen closes before requesting group info.
        if (groupEntity == null) {
            ToastUtil.showMessage(R.string.group_not_exist);
            finish();
            return;
        }
        YueyunClient.getGroupService().reqGetGroupInfo(String.valueOf(groupId), mPresenter);//请求群组信息
    }


    @Override
    protected void initView() {
        super.initView();
        initTitle();
    }

    protected void initTitle() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true, false, true);
        mTitleModule.setActionRightIcon(R.drawable.impart_icon_chat_setting);
        mTitleModule.showStatusbar(false);
        mTitleModule.setEvent(this);
        updateChatTitle();
    }

    @Override
    protected void addAction(IntentFilter intentFilter) {
        intentFilter.addAction("com.dravivan.im.chat.ACTION_CLOSE_CHAT");
    }

    @Override
    protected void doOtherAction(Intent intent) {
        String action = intent.getAction();
        if ("com.dravivan.im.chat.ACTION_CLOSE_CHAT".equals(action)) {
            KeyboardUtil.hideKeyboard(this);
            finish();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_chat;
    }

    /**
     * Returns 100 only when the local group's type is 100. Every other type, and a group missing
     * locally, gives the normal group type 2.
     */
    protected int getChatBoxChatType() {
        GroupEntity group = YueyunClient.getGroupService().queryGroup(mGroupId);
        if (group == null) {
            return 2;
        }

        int roomType = group.getType();
        int ret = 2;
        switch (roomType) {
            case 100://临时聊天室
                ret = 100;
                break;
            default:
                break;
        }

        return ret;
    }

    @Override
    public void updateChatTitle() {
        GroupEntity group;

        // Reads the local copy; if the group is not stored yet the title keeps its current text.
        group = YueyunClient.getGroupService().queryGroup(mGroupId);
        if (group == null) {
            return;
        }
        mGroupName = group.getGroupName();
        mCreateID = group.getSponsorId();
        mTitleModule.setActionTitle(mGroupName);
    }

    @Override
    public void updateChatTitle(GroupEntity group) {
        mGroupName = group.getGroupName();
        mCreateID = group.getSponsorId();
        mTitleModule.setActionTitle(mGroupName);
        //滚动条
        String notice = group.getGroupAffiche();
        // The notice bar shows only when the notice text is non-empty and getShowNotice is exactly
        // 1.
        if (TextUtils.isEmpty(notice) || group.getShowNotice() != 1) {
            mLlGroupAffice.setVisibility(View.GONE);
        } else {
            mLlGroupAffice.setVisibility(View.VISIBLE);
            mTvGroupAffice.setText(group.getGroupAffiche());
        }
        isShowView(group);
    }

    private void isShowView(GroupEntity entity) {
        // Scrolls to the newest message 100 ms later, after the layout changes below have been
        // applied.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothMoveToChatBottom();
            }
        }, 100);
        boolean isAdmin = false;
        // The sponsor, or a member whose group role is 2, counts as admin and always keeps the
        // full input.
        if (entity.getSponsorId() == YueyunClient.getSelfId() || entity.getGroupRole() == 2) {
            isAdmin = true;
        }
        if (!isAdmin) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);//关闭菜单
            // For a non-admin the pay check wins over shutup: payType 0 with payMoney 500 and
            // userShutup 1 shows the pay prompt, not the silenced note.
            if (entity.getPayType() == 0 && entity.getPayMoney() != 0) {//付费时隐藏菜单
                //付费提示
                mTvGroupPay.setVisibility(View.VISIBLE);
                mTvIsPay.setVisibility(View.VISIBLE);
                mTvIsSilent.setVisibility(View.GONE);
                viewGone(false);
            } else if (entity.getUserShutup() == 1) {
                //禁言提示
                mTvGroupPay.setVisibility(View.GONE);
                mTvIsPay.setVisibility(View.GONE);
                mTvIsSilent.setVisibility(View.VISIBLE);
                viewGone(false);
            } else {
                //显示菜单
                mTvIsSilent.setVisibility(View.GONE);
                mTvGroupPay.setVisibility(View.GONE);
                mTvIsPay.setVisibility(View.GONE);
                viewGone(true);
            }
        } else {
            mTvIsSilent.setVisibility(View.GONE);
            mTvGroupPay.setVisibility(View.GONE);
            mTvIsPay.setVisibility(View.GONE);
            viewGone(true);
        }
    }

    /**
     * With true the text box is visible and the audio, expression and more buttons work with their
     * normal icons. With false the box is hidden and those buttons switch to their silent icons
     * and stop taking clicks.
     */
    private void viewGone(boolean isClickable) {
        mEdtSend.setVisibility(isClickable ? View.VISIBLE : View.GONE);
        mBtnAudio.setClickable(isClickable);
        mBtnExpression.setClickable(isClickable);
        mBtnMore.setClickable(isClickable);
        mBtnMore.setImageResource(isClickable ? R.drawable.ic_btn_addition_chat_new : R.drawable.ic_btn_addition_chat_silent_new);
        mBtnExpression.setImageResource(isClickable ? R.drawable.ic_btn_expression_chat_new : R.drawable.ic_btn_expression_chat_silent_new);
        mBtnAudio.setImageResource(isClickable ? R.drawable.ic_btn_audio_chat_new : R.drawable.ic_btn_audio_chat_silent_new);
    }

    @Override
    public void groupReward() {

    }


    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected void setInputBuffer() {
    }

    @Override
    public void updatePayedUi() {
        // Each pay or shutup update ignores its argument and rereads the group detail from the
        // service before redrawing.
        isShowView(YueyunClient.getGroupService().queryGroupDetail(mGroupId));
    }

    @Override
    public void updatePayUi(GroupEntity groupEntity) {
        isShowView(YueyunClient.getGroupService().queryGroupDetail(mGroupId));
    }

    @Override
    public void updateShutupUi(GroupEntity groupEntity) {
        isShowView(YueyunClient.getGroupService().queryGroupDetail(mGroupId));
    }

    @Override
    public void groupPayResult(String result) {
        GroupEntity groupEntity = YueyunClient.getGroupService().queryGroup(mGroupId);
        // The pay result is reported with the amount and sponsor from the local group and the
        // numeric group id.
        YueyunClient.getGroupService().reqGroupPayResult(groupEntity.getPayMoney(), Integer.parseInt(mGroupId),
                groupEntity.getSponsorId(), mPresenter);
    }

    @Override
    public void alipayBuy(final PayEntity entity) {
        if (entity == null) {
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why this runs on its own
                // thread and hands the result back through mHandler.
                PayTask alipay = new PayTask(GroupChatActivity.this);
                Map<String, String> result = alipay.payV2(entity.getSign(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝返回
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Created on the thread that builds the activity, so handleMessage runs there; it does not
     * check msg.what and treats every message as a pay result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");
            // 判断resultStatus 为9000则代表支付成功
            if (!TextUtils.equals(resultStatus, "9000")) {
                // Only failure is reported here; a successful status shows nothing.
                ToastUtil.showMessage("支付失败");
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent event) {
        // A non-zero getMsg counts as a failed payment; zero is silent.
        if (event.getMsg() != 0) {
            ToastUtil.showMessage("支付失败");
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 群成员变化监听，群成员接受消息监听，群付费成功监听，群禁言，群名变化
     */
    @Override
    protected void registNotify() {
        super.registNotify();

        // The presenter receives all of these group notifications; unRegistNotifier must list the
        // same ids so none stays registered.
        YueyunClient.getGroupService().registNotifiers(mPresenter
                , GroupDefine.NOTIFY_ID_MEMBER_CHANGE
                , GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE
                , GroupDefine.FUNC_ID_INVITE_MEMBER
                , GroupDefine.FUNC_ID_KICK_MEMBER
                , GroupDefine.NOTIFY_ID_KICK_OR_DISBAND
                , 385876007
                , GroupDefine.FUNC_ID_CMD_TG_PROH_GRP
                , GroupDefine.FUNC_ID_CMD_TG_MEMBER_ROLE);
        // The property service notifies the presenter as well; the id is removed again in
        // unRegistNotifier.
        YueyunClient.getPropertySercice().registNotifiers(mPresenter, 570425381);
    }

    @Override
    protected void unRegistNotifier() {
        super.unRegistNotifier();
        // Same ids as registNotify, group and property, so every subscription made there is
        // undone.
        YueyunClient.getGroupService().unRegistNotifiers(mPresenter
                , GroupDefine.NOTIFY_ID_MEMBER_CHANGE
                , GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE
                , GroupDefine.FUNC_ID_INVITE_MEMBER
                , GroupDefine.FUNC_ID_KICK_MEMBER
                , GroupDefine.NOTIFY_ID_KICK_OR_DISBAND
                , 385876007
                , GroupDefine.FUNC_ID_CMD_TG_PROH_GRP
                , GroupDefine.FUNC_ID_CMD_TG_MEMBER_ROLE);
        YueyunClient.getPropertySercice().unRegistNotifiers(mPresenter, 570425381);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvGroupPay) {
            // The group id string is rebuilt from mChatId, which was parsed from mGroupId.
            YueyunClient.getGroupService().queryGroupDetail(mChatId + "");
        }
    }
}
