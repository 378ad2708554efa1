/*
 * Runs the one-to-one chat screen on top of BaseChatActivity. Every jump and createIntent overload
 * stores the chat id as a String under "EXTRA_GROUP_ID". createPresenter parses that id to an int,
 * sets the chat type to 1 and builds the presenter with the self id and a new IMPlayerWrapper.
 * initView then picks the title bar from the chat id, the presenter is registered for friend and
 * user change notices, and a close-chat broadcast finishes the screen.
 */
package com.melrivia.imlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.melrivia.imlib.IMPlayerWrapper;
import com.melrivia.imlib.R;
import com.melrivia.imlib.contract.ISingleChatView;
import com.melrivia.imlib.presenter.SingleChatPresenter;
import com.melrivia.imlib.weiget.kpswitch.KeyboardUtil;
import com.melrivia.qiaole.widget.TitleModule;

/**
 * 单聊界面
 */
public class SingleChatActivity extends BaseChatActivity<SingleChatPresenter> implements
        View.OnClickListener, ISingleChatView {

    public static void jump(Activity ctx, String chatId) {
        ctx.startActivity(new Intent(ctx.getBaseContext(),
                SingleChatActivity.class).putExtra("EXTRA_GROUP_ID", chatId));
    }

    public static void jump(Activity activity, String id, String friendCondition) {
        activity.startActivity(new Intent(activity.getBaseContext(),
                SingleChatActivity.class).putExtra("EXTRA_GROUP_ID", id).putExtra("EXTRA_CONDITION", friendCondition));
    }

    public static void jump(Context context, String userId) {
        context.startActivity(
                new Intent(context, SingleChatActivity.class).putExtra(
                        "EXTRA_GROUP_ID", userId));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an activity.
     */
    public static Intent createIntent(Context context, String userId) {
        return new Intent(context, SingleChatActivity.class)
                .putExtra("EXTRA_GROUP_ID", userId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createIntent(Context context, int groupId,
                                      String groupName) {
        // The int id is turned into a String so that createPresenter can parse it the same way as
        // the ids from the other overloads.
        return new Intent(context, SingleChatActivity.class)
                .putExtra("EXTRA_GROUP_ID", String.valueOf(groupId))
                .putExtra("EXTRA_GROUP_NAME", groupName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Called from MvpBaseActivity.onCreate before the layout is set, so mChatId and the other
     * fields are ready when initView runs.
     */
    @Override
    protected SingleChatPresenter createPresenter() {
        String friendCondition = getIntent().getStringExtra("EXTRA_CONDITION");
        // A missing or non-numeric id makes parseInt throw NumberFormatException, so every
        // launcher must put a numeric string here.
        mChatId = Integer.parseInt(getIntent().getStringExtra("EXTRA_GROUP_ID"));
        mSelfId = YueyunClient.getSelfId();
        playWrapper = new IMPlayerWrapper();
        mChatType = 1;
        return new SingleChatPresenter(this, friendCondition, mChatId, mChatType, mSelfId, playWrapper, audioManager);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_single_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        String userName = mPresenter.getUserName(mChatId);
        TitleModule ttlModule = new TitleModule(findViewById(R.id.title_container));
        ttlModule.showStatusbar(false);

        // The two service ids are kept as string resources and parsed here; those chats get a
        // fixed title, and no settings icon is set for them.
        if (mChatId == Integer.parseInt(getString(R.string.str_service_id))) {
            ttlModule.initActionMode(true, false, true, false, false);
            ttlModule.setActionTitle(getString(R.string.str_service));
        } else if (mChatId == Integer.parseInt(getString(R.string.str_ql_service_id))) {
            ttlModule.initActionMode(true, false, true, false, false);
            ttlModule.setActionTitle("俏乐一族");
        } else {
            ttlModule.initActionMode(true, false, true, false, true);
            ttlModule.setActionTitle(userName);
            ttlModule.setActionRightIcon(R.drawable.impart_icon_chat_setting);
        }
        ttlModule.setEvent(this);
    }

    @Override
    protected void setInputBuffer() {
        // The saved draft is keyed by "i" plus the chat id, e.g. chat 42 reads the buffer "i42".
        mEdtSend.setText(YueyunClient.getImService().queryChatBuffer("i" + mChatId));
    }

    @Override
    public void setHeadView() {

    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // All four friend-service notices are delivered to the presenter, after
        // super.registNotify() has run.
        YueyunClient.getFriendService().registNotifier(
                FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY, mPresenter);
        YueyunClient.getFriendService().registNotifier(
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mPresenter);
        YueyunClient.getFriendService().registNotifiers(mPresenter,
                FriendDefine.NOTIFY_ID_UPDATE_NICK, FriendDefine.NOTIFY_ID_UPDATE_HEAD);
    }

    @Override
    protected void addAction(IntentFilter filter) {
        filter.addAction("com.dravivan.im.chat.ACTION_CLOSE_CHAT");
    }

    @Override
    protected void doOtherAction(Intent intent) {
        String action = intent.getAction();
        // This must match the action added in addAction; the keyboard is hidden before the screen
        // finishes.
        if ("com.dravivan.im.chat.ACTION_CLOSE_CHAT".equals(action)) {
            KeyboardUtil.hideKeyboard(SingleChatActivity.this);
            finish();
        }
    }
}
