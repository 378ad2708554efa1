/*
 * Shows one article in a web view header above its comment list, with praise, collect, follow,
 * share and comment actions. The comment list is only requested once the web view reports the page
 * has loaded. Later pages are keyed by the time of the last loaded comment. Because the adapter
 * has a header view, the comment at list index i sits at adapter position i + 1. Every notify call
 * and scroll target adds that offset. EventBus is registered in initView and unregistered in
 * onDestroy. Through it the screen hears about replies posted in CommentDatailActivity, and it
 * posts its own comment and praise events.
 */
package com.melrivia.homelib.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.melrivia.homelib.R;
import com.melrivia.homelib.adapter.ContentCommentAdapter;
import com.melrivia.homelib.contract.ContentDetailContract;
import com.melrivia.homelib.head.TbsWebViewHead;
import com.melrivia.homelib.presenter.ContentDeatilPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.baseui.ContentCommentEvent;
import com.melrivia.qiaole.baseui.ContentPraiseEvent;
import com.melrivia.qiaole.util.ShareUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.dialog.CommentDailog;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:内容评论
 */
public class ContentDetailActivity extends BaseActivity implements ContentDetailContract.View, TbsWebViewHead.LoadWebListener, ContentCommentAdapter.OnCommentReplyListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private ContentDetailContract.Presenter mPresenter;
    private RecyclerView mCommentRecycle;
    /**
     * The same list object backs the adapter. Adapter positions are one higher than indexes here
     * because of the web view header.
     */
    private List<CommentEntity> mCommentEntities = new ArrayList<>();
    private ContentCommentAdapter mAdapter;
    private TbsWebViewHead mTbsWebViewHead;
    private HeadView mHv_publish;
    private TextView mTv_publish, mTvAttention;
    private ImageView mIvParise, mIvCollection;
    /**
     * 文章ID
     */
    private String mContentID;
    /**
     * Holds a QlContentConstant state, or -1 when the intent gave none. In that case neither icon
     * state applies and taps on the icon do nothing.
     */
    private int mIsCollection;
    private int mIsPraise;
    private boolean mIsShowCollection;
    private int mPublishUserID;
    private String mLoadUrl;
    private String mTitle;
    /**
     * Both start true, so the first tap on praise or collect sends a request.
     */
    private boolean mCollectionClick = true, mPariseClick = true;
    /**
     * 显示评论的弹出框
     */
    private CommentDailog mCommentDailog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content_detail;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mContentID = intent.getStringExtra("CONTENT_ID");
        mLoadUrl = intent.getStringExtra("EVENT_URL");
        mTitle = intent.getStringExtra("TITLE");
        // Missing extras fall back to -1, and the collect icon is shown unless the extra says
        // otherwise.
        mPublishUserID = intent.getIntExtra("PUBLISH_USER_ID", -1);
        mIsCollection = intent.getIntExtra("IS_COLLECTION", -1);
        mIsPraise = intent.getIntExtra("IS_PRAISE", -1);
        mIsShowCollection = intent.getBooleanExtra("IS_SHOW_COLLECTION", true);
        // The new presenter is not kept here; mPresenter is set only through setPresenter.
        new ContentDeatilPresenter(this);
        mCommentRecycle = (RecyclerView) findViewById(R.id.comment_recycle);
        mHv_publish = (HeadView) findViewById(R.id.hv_publish);
        mTv_publish = (TextView) findViewById(R.id.tv_publish);
        mIvParise = (ImageView) findViewById(R.id.iv_parise);
        mIvCollection = (ImageView) findViewById(R.id.iv_collection);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        findViewById(R.id.iv_finsh).setOnClickListener(this);
        findViewById(R.id.iv_comment_scroll).setOnClickListener(this);
        mIvCollection.setVisibility(mIsShowCollection ? View.VISIBLE : View.GONE);
        mCommentRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContentCommentAdapter(this, mCommentEntities, mContentID);
        mTbsWebViewHead = new TbsWebViewHead(this);
        // The header must be added before the adapter is attached. It takes adapter position 0,
        // which is where the +1 offsets used below come from.
        mAdapter.addHeaderView(mTbsWebViewHead.getView());
        mAdapter.setOnCommentReplyListener(this);
        mAdapter.setOnLoadMoreListener(this, mCommentRecycle);
        mTbsWebViewHead.setmWebListener(this);
        mCommentRecycle.setAdapter(mAdapter);
        mIvCollection.setOnClickListener(this);
        mIvParise.setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.ll_finsh).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mIvCollection.setImageResource(mIsCollection == QlContentConstant.CONTENT_IS_COLLECTIONED ? R.drawable.ql_icon_collectioned : R.drawable.ql_icon_collection);
        mIvParise.setImageResource(mIsPraise == QlContentConstant.CONTENT_IS_PARISEED ? R.drawable.ql_icon_parised : R.drawable.ql_icon_parise);
        // Comments are not asked for here. onLoadFinished requests them after the web page is
        // done.
        mTbsWebViewHead.showUrl(mLoadUrl);
    }

    @Override
    public void handleContentCommentList(UIData data) {
        Pair<Long, List<CommentEntity>> entityPair = (Pair<Long, List<CommentEntity>>) data.getData();
        long timestamp = entityPair.first;
        List<CommentEntity> commentEntities = entityPair.second;
        // A timestamp of 0 marks a first page, so the list is cleared. Any other value closes the
        // load-more spinner before the new rows are appended.
        if (timestamp == 0) {
            mCommentEntities.clear();
            mAdapter.setNewData(mCommentEntities);
        } else {
            mAdapter.loadMoreComplete();
        }
        // The offset counts existing comments. For example, with 10 comments loaded and 5 new
        // ones, rows are inserted at adapter position 11 for a count of 5, just after the header
        // and the old rows.
        int start = mCommentEntities.size();
        if (commentEntities != null) {
            mCommentEntities.addAll(commentEntities);
            mAdapter.notifyItemRangeInserted(start + 1, commentEntities.size());
        } else {
            // A null page ends paging. On a first page that leaves the list empty.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorMsg(errorCode);
        mAdapter.loadMoreFail();
    }

    @Override
    public void setPresenter(ContentDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadFinished() {
        // An empty comment ID asks for top-level comments of the article, starting with the first
        // page.
        mPresenter.reqContentCommentList(mContentID, 0, "");
    }

    @Override
    public void onCommentReply(String parentID, CommentEntity replyCommentEntity) {
        CommentEntity parentCommentEntity;
        for (int i = 0; i < mCommentEntities.size(); i++) {
            parentCommentEntity = mCommentEntities.get(i);
            if (parentCommentEntity.getCommentID().equals(parentID)) {
                parentCommentEntity.setReplyName(replyCommentEntity.getCommentName());
                parentCommentEntity.setReplyContent(replyCommentEntity.getCommentContent());
                mAdapter.notifyItemChanged(i + 1);
                break;
            }
        }
    }

    @Override
    public void replyComment(final CommentEntity commentEntity) {
        // Replying to a comment files the new comment under that comment's own ID, with its author
        // as reply target.
        showCommentDialog(mContentID, commentEntity.getCommentID(), commentEntity.getCommentUserID(), commentEntity.getCommentName());

    }

    /**
     * 弹出输入评论框
     *
     * @param contentID       文章id
     * @param commentID       父评论id
     * @param replyName       回复评论人姓名
     * @param replyUserID     回复评论Id
     */
    private void showCommentDialog(final String contentID, final String commentID, final int replyUserID, final String replyName) {
        mCommentDailog = new CommentDailog("请输入回复:", new CommentDailog.SendBackListener() {
            @Override
            public void sendBack(String input) {
                mPresenter.reqContentComment(contentID, input, YueyunClient.getSelfInfo().getUserName(), commentID, replyUserID, replyName);
                mCommentDailog.dismiss();
            }
        });
        mCommentDailog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void handleContentComment(UIData data) {
        CommentEntity replyCommentEntity = (CommentEntity) data.getData();
        if (replyCommentEntity != null && !TextUtils.isEmpty(replyCommentEntity.getCommentID())) {
            CommentEntity parentCommentEntity;
            for (int i = 0; i < mCommentEntities.size(); i++) {
                parentCommentEntity = mCommentEntities.get(i);
                if (parentCommentEntity.getCommentID().equals(replyCommentEntity.getCommentID())) {
                    // The preview is only filled for the first reply. Later replies just raise the
                    // count.
                    if (parentCommentEntity.getReplyCount() == 0) {
                        parentCommentEntity.setReplyContent(replyCommentEntity.getReplyContent());
                        parentCommentEntity.setReplyName(replyCommentEntity.getReplyName());
                    }
                    parentCommentEntity.setReplyCount(parentCommentEntity.getReplyCount() + 1);
                    mAdapter.notifyItemChanged(i + 1);
                    break;
                }

            }
        } else {
            mPresenter.reqContentCommentList(mContentID, 0, "");
        }
        // Only top-level comments are announced to other screens, with the article ID, the
        // poster's user ID and the reply content.
        if (replyCommentEntity != null && TextUtils.isEmpty(replyCommentEntity.getCommentID())) {
            EventBus.getDefault().postSticky(new ContentCommentEvent(replyCommentEntity.getContentID(), replyCommentEntity.getCommentUserID(), replyCommentEntity.getReplyContent(), "CONTENTDETAIL_ACTIVITY"));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages on from the time of the last loaded comment. It falls back to 0, a first-page
        // request, when the list is empty.
        mPresenter.reqContentCommentList(mContentID, getLastTimestamp(), "");
    }

    private long getLastTimestamp() {
        long timestamp = 0;
        if (mCommentEntities != null && !mCommentEntities.isEmpty()) {
            timestamp = mCommentEntities.get(mCommentEntities.size() - 1).getCommentTime();
        }
        return timestamp;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_comment) {
            // An empty parent ID and reply user 0 make the dialog post a top-level comment on the
            // article.
            showCommentDialog(mContentID, "", 0, "");
        } else if (v.getId() == R.id.iv_parise) {
            if (!mPariseClick) {
                return;
            }
            // The flag is cleared here and set back in handleContentParise when the response
            // arrives, so extra taps send no duplicate request while one is pending.
            mPariseClick = false;
            if (mIsPraise == QlContentConstant.CONTENT_IS_PARISE) {
                mPresenter.reqContentParise(mContentID, QlContentConstant.CONTENT_PARISE);
            } else if (mIsPraise == QlContentConstant.CONTENT_IS_PARISEED) {
                mPresenter.reqContentParise(mContentID, QlContentConstant.CONTENT_CANCLE_PARISE);
            } else {
                mPariseClick = true;
            }

        } else if (v.getId() == R.id.iv_collection) {
            if (!mCollectionClick) {
                return;
            }
            // Same guard as for praise; handleContentCollection sets the flag back on response.
            mCollectionClick = false;
            if (mIsCollection == QlContentConstant.CONTENT_IS_COLLECTION) {
                mPresenter.reqContentCollection(mContentID, QlContentConstant.CONTENT_COLLECTION);
            } else if (mIsCollection == QlContentConstant.CONTENT_IS_COLLECTIONED) {
                mPresenter.reqContentCollection(mContentID, QlContentConstant.CONTENT_CANCLE_COLLECTION);
            } else {
                mCollectionClick = true;
            }
        } else if (v.getId() == R.id.ll_finsh || v.getId() == R.id.iv_finsh) {
            finish();
        } else if (v.getId() == R.id.tv_attention) {
            mPresenter.reqAttentionUser(mPublishUserID);
        } else if (v.getId() == R.id.iv_more) {
            // The last two arguments of the share dialog are passed as empty strings.
            ShareUtil.getInstance().showShareDialog(this, mLoadUrl, mTitle, "", "");
        } else if (v.getId() == R.id.iv_comment_scroll) {
            // Position 1 is the first comment after the header. With no comments it scrolls to the
            // header itself.
            if (!mCommentEntities.isEmpty()) {
                mCommentRecycle.scrollToPosition(1);
            } else {
                mCommentRecycle.scrollToPosition(0);
            }
        }
    }

    @Override
    public void handleAttentionUser(UIData data) {
        if (data.isRspSuccess()) {
            // The follow button is hidden only on success; failures change nothing here.
            mTvAttention.setVisibility(View.GONE);
            ToastUtil.showMessage(getString(R.string.alreadyAttenton));
        }
    }

    /**
     * Only events tagged as coming from CommentDatailActivity are used. Their content-ID field
     * holds the parent comment ID, whose reply count goes up by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentCommentEvent event) {
        if (event.getmActivity().equals("COMMENTDATAIL_ACTIVITY")) {
            String commentID = event.getContentID();
            CommentEntity commentEntity;
            for (int i = 0; i < mCommentEntities.size(); i++) {
                commentEntity = mCommentEntities.get(i);
                if (commentEntity.getCommentID().equals(commentID)) {
                    commentEntity.setReplyCount(commentEntity.getReplyCount() + 1);
                    mAdapter.notifyItemChanged(i + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void handleContentParise(UIData data) {
        // The pair holds the content ID and the action type that was sent.
        Pair<String, Integer> dataPair = (Pair<String, Integer>) data.getData();
        // The click flag is set back before the success check, so a failed request still lets the
        // user tap again.
        mPariseClick = true;
        if (data.isRspSuccess()) {
            String contentID = dataPair.first;
            int type = dataPair.second;
            if (mContentID.equals(contentID)) {
                // Sending CONTENT_PARISE moves the state to praised, and any other type moves it
                // to not praised. The state changes only when the response is for this article.
                mIsPraise = type == QlContentConstant.CONTENT_PARISE ? QlContentConstant.CONTENT_IS_PARISEED : QlContentConstant.CONTENT_IS_PARISE;
            }
            mIvParise.setImageResource(mIsPraise == QlContentConstant.CONTENT_IS_PARISEED ? R.drawable.ql_icon_parised : R.drawable.ql_icon_parise);
            // Other subscribers learn the new praise state of the content.
            EventBus.getDefault().post(new ContentPraiseEvent(contentID, type));
        }
    }

    @Override
    public void handleContentCollection(UIData data) {
        Pair<String, Integer> dataPair = (Pair<String, Integer>) data.getData();
        mCollectionClick = true;
        if (data.isRspSuccess()) {
            String contentID = dataPair.first;
            int type = dataPair.second;
            if (mContentID.equals(contentID)) {
                // Same mapping as for praise: CONTENT_COLLECTION means collected, anything else
                // means not collected.
                mIsCollection = type == QlContentConstant.CONTENT_COLLECTION ? QlContentConstant.CONTENT_IS_COLLECTIONED : QlContentConstant.CONTENT_IS_COLLECTION;
            }
            mIvCollection.setImageResource(mIsCollection == QlContentConstant.CONTENT_IS_COLLECTIONED ? R.drawable.ql_icon_collectioned : R.drawable.ql_icon_collection);
        }
    }

    @Override
    public void commentPraiseClick(String commentID) {
        mPresenter.reqCommentPraise(commentID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handleCommentPraise(UIData data) {
        // Only a failed comment praise gives feedback, through an error message. A successful one
        // leaves the list unchanged.
        String commentID = (String) data.getData();
        if (!data.isRspSuccess()) {
            showErrorMsg(data.getErrorCode());
        }
    }
}
