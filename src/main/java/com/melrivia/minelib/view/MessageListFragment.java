/*
 * Shows the conversation list under an unread-count header and keeps it current from presenter
 * callbacks. The view is inflated once and cached, and the presenter is created along with it. The
 * list loads the first time the fragment is both created and visible, and again on every resume.
 * Callbacks for renamed users, updates and revoked messages either patch one row or ask the
 * presenter to reload; handleMessageList then replaces the shared list contents. Tapping a row
 * opens a single or group chat depending on its chat type.
 */
package com.melrivia.minelib.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageType;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.imlib.view.GroupChatActivity;
import com.melrivia.imlib.view.SingleChatActivity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.MessageListAdapter;
import com.melrivia.minelib.contract.MessageListContract;
import com.melrivia.minelib.headview.MessageHeadView;
import com.melrivia.minelib.presenter.MessageListPresenter;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment implements MessageListContract.View,
        BaseQuickAdapter.OnItemClickListener{

    private View mView = null;
    private boolean isFragmentCreate = false;
    private boolean isHasLoaded = false;

    private MessageListContract.Presenter mPresenter;
    private MessageListAdapter mMessageListAdapter;
    /**
     * Shared with the adapter. handleMessageList clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    public List<ChatBox> mMessageList = new ArrayList<>();

    private MessageHeadView messageHeadView;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, presenter creation and setup run only on the first call. Later calls return
        // the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_message_list, container, false);
            isFragmentCreate = true;
            // The presenter is not stored here. mPresenter is set only through setPresenter, and
            // loadData just below relies on that.
            new MessageListPresenter(this);
            initView();
            loadData();
        }
        return mView;
    }

    private void initView() {
        RecyclerView mRecyclerViewMessage = (RecyclerView) mView.findViewById(R.id.recyclerView_message);
        mRecyclerViewMessage.setLayoutManager(new LinearLayoutManager(getActivity()));

        mMessageListAdapter = new MessageListAdapter(getActivity(),mMessageList);
        messageHeadView = new MessageHeadView(getActivity());
        mRecyclerViewMessage.setAdapter(mMessageListAdapter);
        // The header occupies adapter positions ahead of the chat rows, which is why row updates
        // add getHeaderLayoutCount.
        mMessageListAdapter.addHeaderView(messageHeadView.getView());
        mMessageListAdapter.setOnItemClickListener(this);

    }



    @Override
    protected void loadData() {
        // Loads only when the fragment is both visible and created. isHasLoaded keeps later
        // visibility changes from loading again, while onResume still reloads on every resume.
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                mPresenter.loadMessageList();
                isHasLoaded = true;
            }
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume regardless of isHasLoaded, and refreshes the header's unread
        // count.
        mPresenter.loadMessageList();
        messageHeadView.updateUnRead();
    }

    @Override
    public void handleMessageList(List<ChatBox> messageList) {
        mMessageList.clear();
        mMessageList.addAll(messageList);
        mMessageListAdapter.notifyDataSetChanged();
    }







    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.recycle();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatBox chatboxMsg = mMessageList.get(position);
        // Chat type 1 opens a single chat. Type 2 first marks that chat's messages read and then
        // opens a group chat. Other types do nothing.
        if (chatboxMsg.getChatType() == 1) {
            SingleChatActivity.jump(getActivity(), chatboxMsg.getChatId());
        }else if (chatboxMsg.getChatType() == 2) {
            YueyunClient.getImService().setMessageReadByChatId(chatboxMsg.getChatId(), chatboxMsg.getChatType());
            // The group is looked up by the chat id, and its group id is what the group chat
            // screen receives.
            GroupEntity groupEntity = YueyunClient.getGroupService().queryGroup(chatboxMsg.getChatId());
            GroupChatActivity.jump(getActivity(), groupEntity.getGroupId(), "");
        }
    }

    @Override
    public void handleUserNameChange(UserEntity user) {
        int n = -1;
        for (int i = 0; i < mMessageList.size(); i++){
            // Chat ids are strings, so the user id is converted before comparing. Only the first
            // matching row is renamed.
            if (mMessageList.get(i).getChatId().equals(String.valueOf(user.getUserId()))){
                n = i;
                mMessageList.get(i).setChatTitle(user.getUserNameOrIid());
                break;
            }
        }
        // Converts the list index to an adapter position by adding the header count; for example,
        // with one header, list index 2 is position 3.
        mMessageListAdapter.notifyItemChanged(n + mMessageListAdapter.getHeaderLayoutCount());
    }

    @Override
    public void handleUpdate() {
        messageHeadView.updateUnRead();
        mMessageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleUpdateListData() {
        YLog.d("LIUMENGYUA","handleUpdateListData");
        updateListData();
        YLog.d("LIUMENGYUA","mMessageList:"+mMessageList.size());
    }

    /**
     * 撤回通知
     */
    @Override
    public void handleChatRevokeMsg(UIData uiData) {
        byte bytes[] = ((RspParam) uiData.getData()).getMsgIdFullBytes();
        // The id bytes are decoded with the platform default charset.
        String msgId = new String(bytes);
        ImMessage imMessage = YueyunClient.getImService().queryRevokeMessageById(msgId);
        if (imMessage != null && !TextUtils.isEmpty(imMessage.getMessageId()) && !TextUtils.isEmpty(imMessage.getChatId())) {
            for (int i = 0; i < mMessageList.size(); i++) {
                ChatBox chatbox=mMessageList.get(i);
                // A chat box is matched when its timestamp equals the revoked message's timestamp.
                // Its preview is then replaced with the revoke text and type code TYPE_SYSTEM_USER_RECALL_TUI_SONG_MESSAGE.
                if (chatbox.getChatId().equals(imMessage.getChatId()) && chatbox.getTimestamp() == imMessage.getTimestamp()) {
                    // Stores the revoke text and recall type as this chat box's preview, and asks
                    // the presenter to reload for each matching box.
                    YueyunClient.getImService().updateChatboxContent(
                            ResourceUtil.getString(R.string.reacll_tui_song_message), imMessage.getChatId(), imMessage.getChatType(), MessageType.TYPE_SYSTEM_USER_RECALL_TUI_SONG_MESSAGE);
                    this.updateListData();
                }
            }
            // The revoked message itself gets the same text and type, keyed by its message id.
            YueyunClient.getImService().updateMessageContentbyMsgId(imMessage.getMessageId(),ResourceUtil.getString(R.string.reacll_tui_song_message));
            YueyunClient.getImService().updateMsgType(imMessage.getMessageId(),MessageType.TYPE_SYSTEM_USER_RECALL_TUI_SONG_MESSAGE);
        }
        // A reload is requested once more here, even when no revoked message was found.
        updateListData();
    }

    protected void updateListData() {
        mPresenter.loadMessageList();

    }
}
