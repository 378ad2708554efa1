/*
 * Shows one parent comment, passed in through the intent, and its reply list, and lets the user
 * post replies and praise replies. initView reads the intent and wires the views, adapter and
 * presenter. loadData fills the header and asks for the first page. Every list request names the
 * same content ID and parent comment ID. Replies are paged by timestamp: 0 asks for the first
 * page, and later pages start from the time of the last loaded reply. After a reply is posted, a
 * local copy is shown at the top, the first page is reloaded, and a sticky ContentCommentEvent
 * tells other screens the parent gained a reply.
 */
package com.melrivia.homelib.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.homelib.R;
import com.melrivia.homelib.adapter.CommentDetailAdapter;
import com.melrivia.homelib.contract.CommentDetailContract;
import com.melrivia.homelib.presenter.CommentDetailPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.baseui.ContentCommentEvent;
import com.melrivia.qiaole.widget.dialog.CommentDailog;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function:评论详情
 */
public class CommentDatailActivity extends BaseActivity implements CommentDetailContract.View, View.OnClickListener,
        CommentDetailAdapter.OnCommentReplyListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private HeadView mComment_headView;
    private TextView mTv_comment_name;
    private TextView mTv_commnet_time;
    private TextView mTv_comment_content;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The same list object is handed to the adapter, so changes made here show up once the adapter
     * is notified.
     */
    private List<CommentEntity> mCommentEntities = new ArrayList<>();
    private CommentDetailAdapter mAdapter;
    private String mContentID;
    /**
     * Local copy of the reply being sent, built from the dialog input. It is shown at the top of
     * the list as soon as the server accepts the reply.
     */
    private CommentEntity mReplyCommentEntity;
    private CommentDetailContract.Presenter mPresenter;
    /**
     * The parent comment from the intent. loadData, refresh, paging and replies all read its ID,
     * so it must be present before loadData runs.
     */
    private CommentEntity mCommentEntity;
    /**
     * 显示评论的弹出框
     */
    private CommentDailog mCommentDailog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initView() {
        mContentID = getIntent().getStringExtra("CONTENT_ID");
        mCommentEntity = getIntent().getParcelableExtra("COMMENT_ENTITY");
        // The new presenter is not kept here; mPresenter is set only through setPresenter.
        new CommentDetailPresenter(this);
        mComment_headView = (HeadView) findViewById(R.id.comment_headView);
        mTv_comment_name = (TextView) findViewById(R.id.tv_comment_name);
        mTv_comment_content = (TextView) findViewById(R.id.tv_comment_content);
        mTv_commnet_time = (TextView) findViewById(R.id.tv_commnet_time);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        findViewById(R.id.iv_finsh).setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new CommentDetailAdapter(this, mCommentEntities, mContentID);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Scrolling near the end calls onLoadMoreRequested, which pages on from the last reply's
        // time.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnCommentReplyListener(this);
    }

    @Override
    protected void loadData() {
        mComment_headView.displayThumbHead(mCommentEntity.getCommentUserID());
        mTv_comment_name.setText(mCommentEntity.getCommentName());
        mTv_comment_content.setText(mCommentEntity.getCommentContent());
        mTv_commnet_time.setText(DateUtil.getTimeRange(mCommentEntity.getCommentTime()));
        // A timestamp of 0 asks for the first page of replies under this parent.
        mPresenter.reqContentCommentList(mContentID, 0, mCommentEntity.getCommentID());
    }

    @Override
    public void handleContentCommentList(UIData data) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The pair's first value is the page timestamp and its second is the page of replies,
        // which may be null.
        Pair<Long, List<CommentEntity>> entityPair = (Pair<Long, List<CommentEntity>>) data.getData();
        long timestamp = entityPair.first;
        List<CommentEntity> commentEntities = entityPair.second;
        // A timestamp of 0 marks a first page, as sent by loadData and onRefresh, so old rows are
        // dropped. Any other value is a follow-on page, so the load-more spinner is closed
        // instead.
        if (timestamp == 0) {
            mCommentEntities.clear();
            mAdapter.setNewData(mCommentEntities);
        } else {
            mAdapter.loadMoreComplete();
        }
        // A null page means there is nothing more to load. For example, a refresh that returns
        // null leaves an empty list with load-more ended.
        if (commentEntities != null) {
            mCommentEntities.addAll(commentEntities);
        } else {
            mAdapter.loadMoreEnd();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The same path handles a failed refresh and a failed page, so the spinner stops and
        // load-more is marked failed either way.
        mAdapter.loadMoreFail();
        showErrorMsg(errorCode);
    }

    @Override
    public void setPresenter(CommentDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_finsh) {
            finish();
        }
    }

    @Override
    public void replyComment(CommentEntity commentEntity) {
        // Every reply is filed under the parent comment's ID, even when the user answers another
        // reply. Only the reply user and name come from the tapped comment, so replies stay one
        // level deep.
        showCommentDialog(mContentID, mCommentEntity.getCommentID(), commentEntity.getCommentUserID(), commentEntity.getCommentName());
    }

    /**
     * 弹出输入评论框
     *
     * @param contentID       文章id
     * @param commentID       父评论id
     * @param replyUserID     回复评论Id
     * @param replyName       回复评论人姓名
     */
    private void showCommentDialog(final String contentID, final String commentID, final int replyUserID, final String replyName) {
        // A new entity is made for each dialog, so an earlier copy in the list is not changed.
        mReplyCommentEntity = new CommentEntity();
        mCommentDailog = new CommentDailog("请输入回复:", new CommentDailog.SendBackListener() {
            @Override
            public void sendBack(String input) {
                // The request and the local copy take the current user's name and ID from
                // YueyunClient at the moment of sending.
                mPresenter.reqContentComment(contentID, input, YueyunClient.getSelfInfo().getUserName(), commentID, replyUserID, replyName);
                mReplyCommentEntity.setReplyUserID(replyUserID);
                mReplyCommentEntity.setCommentUserID(YueyunClient.getSelfId());
                mReplyCommentEntity.setCommentName(YueyunClient.getSelfInfo().getUserName());
                mReplyCommentEntity.setReplyName(replyName);
                mReplyCommentEntity.setCommentContent(input);
                mCommentDailog.dismiss();
            }
        });
        mCommentDailog.show(getSupportFragmentManager(), "dialog");
    }


    @Override
    public void commentPraiseClick(String commentID) {
        mPresenter.reqCommentPraise(commentID);
    }

    @Override
    public void handleCommentPraise(UIData data) {
        String commentID = (String) data.getData();
        if (!data.isRspSuccess()) {
            showErrorMsg(data.getErrorCode());
        }
    }

    @Override
    public void handleContentComment(UIData data) {
        if (data.isRspError()) {
            showErrorMsg(data.getErrorCode());
        } else {
            // A null result is ignored, so nothing is added and no event is sent.
            CommentEntity commentEntity = (CommentEntity) data.getData();
            if (commentEntity != null) {
                mCommentEntities.add(0, mReplyCommentEntity);
                mAdapter.notifyDataSetChanged();
                // The copy has no comment ID or time; the first page brings the stored reply.
                onRefresh();
                // The event carries the parent comment ID in its content-ID slot, tagged with this
                // screen's name. ContentDetailActivity uses that tag to add one to the parent's
                // reply count.
                EventBus.getDefault().postSticky(new ContentCommentEvent(mCommentEntity.getCommentID(), 0, "", "COMMENTDATAIL_ACTIVITY"));
            }
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.reqContentCommentList(mContentID, 0, mCommentEntity.getCommentID());
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, if the last loaded reply has time T, the next page is asked for from T. The
        // response's pair carries a non-zero timestamp, so it is appended.
        mPresenter.reqContentCommentList(mContentID, getLastTimestamp(), mCommentEntity.getCommentID());
    }

    /**
     * Returns 0 when the list is empty, which turns a load-more request into a first-page request.
     */
    private long getLastTimestamp() {
        long timestamp = 0;
        if (mCommentEntities != null && !mCommentEntities.isEmpty()) {
            timestamp = mCommentEntities.get(mCommentEntities.size() - 1).getCommentTime();
        }
        return timestamp;
    }
}
