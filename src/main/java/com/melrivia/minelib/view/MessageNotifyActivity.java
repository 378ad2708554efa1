/*
 * Shows one combined list of notification messages and friend invites, opening a chat or a content
 * detail page from them. loadData reads both kinds from SDK services into a temporary list and
 * marks them read. It then sorts them by their natural order and swaps them into the list shared
 * with the adapter. Comment taps go to the presenter for content details, and its reply builds a
 * Bundle and routes to the content detail screen. reloadData reruns the whole load.
 */
package com.melrivia.minelib.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.property.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.melrivia.imlib.view.SingleChatActivity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.MessageNotifyAdapter;
import com.melrivia.minelib.contract.MessageNotifyContract;
import com.melrivia.minelib.presenter.MessageNotifyPresenter;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.widget.EmptyView;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageNotifyActivity extends BaseActivity implements View.OnClickListener
        , MessageNotifyContract.View, MessageNotifyAdapter.OnClickComment {

    private EmptyView mEmptyView;

    private MessageNotifyContract.Presenter mPresenter = null;

    private MessageNotifyAdapter mAdapter = null;

    private static final int READ_STATUS_INDEX = 4;

    private List<INotifyEntry> mData = new ArrayList<>();



    @Override
    protected int getLayoutView() {
        return R.layout.activity_message_notify;
    }

    @Override
    protected void initView() {
        // Created first because the adapter below is given mPresenter, which setPresenter must
        // have filled by then.
        new MessageNotifyPresenter(this);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_message_notify));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        mEmptyView = new EmptyView(MessageNotifyActivity.this);
        RecyclerView rvNotify = (RecyclerView) findViewById(R.id.recyclerView);
        rvNotify.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageNotifyAdapter(this, mData,mPresenter);
        mAdapter.setEmptyView(mEmptyView.getView());
        rvNotify.setAdapter(mAdapter);
        mAdapter.setClickComment(this);
    }

    @Override
    protected void loadData() {
        // Emptied first and refilled at the end, so a reload replaces the rows rather than
        // appending to them.
        mData.clear();
        List<INotifyEntry> tempdata = new ArrayList<>();
        YueyunClient.getPropertySercice().queryNotifysAll(tempdata);

        List<INotifyEntry> invites = new ArrayList<>();
        YueyunClient.getFriendService().queryInvitesNotify(invites);

        // Both notification kinds are marked read as soon as the screen loads, before anything is
        // shown.
        YueyunClient.getPropertySercice().setNotifyMessageRead();

        //更新未读状态
        YueyunClient.getFriendService().updateInviteReadStatus(READ_STATUS_INDEX);



        tempdata.addAll(invites);
        // Collections.sort uses INotifyEntry's natural order, so notifications and invites end up
        // mixed in one sequence.
        Collections.sort(tempdata);
        mData.addAll(tempdata);
        mEmptyView.setLoadEmpty();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout){
            finish();
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorMsg(errorCode);
    }

    @Override
    public void setPresenter(MessageNotifyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void handleReplyFriendInvite(int friendId) {
        // Opens a single chat keyed by the friend id as a string, with an empty second argument.
        SingleChatActivity.jump(MessageNotifyActivity.this, String.valueOf(friendId), "");
    }

    @Override
    public void reloadData() {
        // Reruns the full query, so read-marking happens again as well.
        loadData();

    }

    @Override
    public void handleContentDetail(UIData uiData) {
        if (uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else {
            Pair<Integer, QLContentEntity> pair = (Pair<Integer, QLContentEntity>) uiData.getData();
            if (pair != null) {
                QLContentEntity entity = pair.second;
                if (entity != null) {
                    Bundle bundle = new Bundle();
                    // The keys below are what the content detail route receives. An error reply, a
                    // null pair or a null entity opens nothing.
                    bundle.putString("CONTENT_ID", entity.getContentID());
                    bundle.putString("EVENT_URL", entity.getContentUrl());
                    bundle.putInt("PUBLISH_USER_ID", entity.getPublishUserID());
                    bundle.putInt("IS_COLLECTION", entity.getIsCollection());
                    bundle.putInt("IS_PRAISE", entity.getIsPraise());
                    ActivityRouter.jump(this, ActivityPath.ACTIVITY_CONTENT_DETAIL, bundle);
                }
            }
        }
    }

    @Override
    public void clickComment(NotifyMessageEntity notifyMessageEntity) {
        // Sends the notification's article id. The reply arrives in handleContentDetail.
        mPresenter.reqContentDetail(notifyMessageEntity.getArticalID());
    }
}
