/*
 * Shows one vertically paged list of content items, with pull-to-refresh and load-more, for the
 * data type stored in its arguments, and keeps each item's praise, comment and collection state in
 * step with events and responses. getLayoutView inflates the view only once; on that first pass it
 * registers with EventBus, creates the presenter (received through setPresenter), wires the
 * adapter and asks for the first page. Requests go out through mPresenter with mPage and
 * mReqDataType, and results come back through the handle* callbacks. Those callbacks edit mData,
 * which is the same list the adapter holds, and then notify the adapter. onDestroy unregisters
 * from EventBus and recycles the presenter. The static mIsPause flag is set here on pause and
 * resume and also by HomeFragment on tab taps; while it is true, name and attention updates skip
 * full redraws.
 */
package com.melrivia.homelib.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.melrivia.homelib.R;
import com.melrivia.homelib.adapter.HomeAdapterNew;
import com.melrivia.homelib.contract.HomeContract;
import com.melrivia.homelib.presenter.HomePresenter;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.baseui.ContentCommentEvent;
import com.melrivia.qiaole.baseui.ContentPraiseEvent;
import com.melrivia.qiaole.baseui.QiNiuPlayEvent;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.ShareUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.util.viewpage.OnViewPagerListener;
import com.melrivia.qiaole.util.viewpage.ViewPagerLayoutManager;
import com.melrivia.qiaole.widget.EmptyView;
import com.melrivia.qiaole.widget.dialog.CommentDailog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CLASS:  资讯fragment
 */

public class HomeContentFragment extends BaseFragment implements HomeContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, HomeAdapterNew.OnHomeClickListener, BaseQuickAdapter.OnItemClickListener,
        OnViewPagerListener {

    /**
     * Assigned only in setPresenter and used for every request this fragment makes.
     */
    private HomeContract.Presenter mPresenter;
    /**
     * Cached root view, so inflation, registration and the first request happen only once even if
     * getLayoutView is called again.
     */
    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private HomeAdapterNew mHomeAdapter;
    /**
     * Passed to the adapter and sent with every list request.
     */
    private int mReqDataType; //1 代表发布者，2代表关注者
    /**
     * Stays false until the views exist, so loadData cannot request data before initView has run.
     */
    private boolean isFragmentCreate = false;
    /**
     * Makes loadData request the first page at most once; later pages come from onRefresh and
     * onLoadMoreRequested.
     */
    private boolean isHasLoaded = false;
    /**
     * The same instance is given to the adapter and is cleared and appended in place, so the
     * fragment and the adapter always see the same items.
     */
    private List<QLContentEntity> mData = new ArrayList<>();
    /**
     * Next page to request: onRefresh resets it to 1 and each response that carries a list adds 1.
     */
    private int mPage = 1;
    private EmptyView mEmptyView;
    /**
     * Static, so every instance shares it, including both HomeFragment tabs.
     */
    public static boolean mIsPause;

    /**
     * The type is stored under "CONTENT_TYPE" and read back into mReqDataType in getLayoutView;
     * HomeFragment creates one instance with type 1 and one with type 2.
     */
    public static HomeContentFragment newInstance(int contentType) {
        HomeContentFragment homeContentFragment = new HomeContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CONTENT_TYPE", contentType);
        homeContentFragment.setArguments(bundle);
        return homeContentFragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_recommend_content, container, false);
            EventBus.getDefault().register(this);
            // The type must be read before initView, because the adapter is built with
            // mReqDataType.
            mReqDataType = getArguments().getInt("CONTENT_TYPE");
            new HomePresenter(this);
            // Set before loadData so that its guard can pass on this first call.
            isFragmentCreate = true;
            initView();
            loadData();
        }

        return mView;
    }

    private void initView() {

        mEmptyView = new EmptyView(getActivity());
        mSwipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefresh);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView_home);

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mHomeAdapter = new HomeAdapterNew(getContext(), mData, mReqDataType);
        mRecyclerView.setAdapter(mHomeAdapter);

        mSwipeRefresh.setOnRefreshListener(this);
        mHomeAdapter.setOnItemClickListener(this);
        mHomeAdapter.setOnHomeClickListener(this);
        // Binding to the RecyclerView lets the adapter call onLoadMoreRequested when the list
        // nears its end.
        mHomeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        layoutManager.setOnViewPagerListener(this);
        // The adapter shows this view while mData is empty; handleContentDetailList switches it to
        // its load-empty state.
        mHomeAdapter.setEmptyView(mEmptyView.getView());
    }

    @Override
    protected void loadData() {

        // isUIVisible comes from BaseFragment, and nothing is requested unless the fragment is
        // both visible and created.
        if (!isUIVisible || !isFragmentCreate) {
            return;
        } else {
            if (!isHasLoaded) {
                mPresenter.reqHomeContentListID(mPage, mReqDataType);
                isHasLoaded = true;
            }
        }
    }

    /**
     * When page is 1, the list is rebuilt from scratch; any other value appends. mPage advances
     * only after a response that carries a list. For example, a refresh sends page 1 and its
     * response leaves mPage at 2 for the next load-more.
     */
    @Override
    public void handleContentDetailList(Integer page, List<QLContentEntity> lists, int code) {
        Log.d("TAOTAO", "handleContentDetailfirst" + page);
        Log.d("TAOTAO", "handleContentDetaillists" + lists);
        Log.d("TAOTAO", "handleContentDetailcode" + code);
        // setNewData is given the cleared mData itself, which resets the adapter without swapping
        // lists, and the refresh spinner is stopped.
        if (page == 1) {
            mData.clear();
            mHomeAdapter.setNewData(mData);
            mSwipeRefresh.setRefreshing(false);
            Log.d("TAOTAO", "mSwipeRefresh");

        } else {
            mHomeAdapter.loadMoreComplete();
        }
        // Taken after any clear, so on page 1 this is 0 and the new items are inserted from the
        // top.
        int lastSize = mData.size();
        if (lists != null) {
            mPage++;
            mData.addAll(lists);
            // Positions are offset by the header count; with 10 items already shown and 1 header,
            // 5 new items are inserted at 11 with count 5.
            mHomeAdapter.notifyItemRangeInserted(lastSize + mHomeAdapter.getHeaderLayoutCount(), lists.size());
            Log.d("TAOTAO", "notifyItemChanged");
        } else {
            // A null list with code 0 ends load-more; any other code shows a failure toast and
            // only completes the current load.
            if (code == 0) {
                mHomeAdapter.loadMoreEnd();
            } else {
                ToastUtil.showMessage("加载数据失败");
                mHomeAdapter.loadMoreComplete();
            }
        }
        Log.d("TAOTAO", "mData.isEmpty()");
        // Also reached after a page-1 response with no items, because mData was cleared first.
        if (mData.isEmpty()) {
            mEmptyView.setLoadEmpty();

        }
        Log.d("TAOTAO", "mData.setLoadEmpty()");

    }

    @Override
    public void onRefresh() {

        // Asks for page 1 again. The old items are cleared only when the response arrives with
        // page == 1.
        mPage = 1;
        mPresenter.reqHomeContentListID(mPage, mReqDataType);
    }

    @Override
    public void handleContentComment(UIData uiData) {

    }

    @Override
    public void onCommentListener(CommentDailog commentDailog) {

        // Shown through the child fragment manager under the tag "dialog".
        commentDailog.show(getChildFragmentManager(), "dialog");
    }

    private void showCommentDialog(String name) {

    }

    @Override
    public void onPariseListener(String contentID, int isPraise) {

        // The item's current state selects the request: not yet praised sends a praise, already
        // praised sends a cancel, and any other value sends nothing.
        if (isPraise == QlContentConstant.CONTENT_IS_PARISE) {
            mPresenter.reqContentParise(contentID, QlContentConstant.CONTENT_PARISE);
        } else if (isPraise == QlContentConstant.CONTENT_IS_PARISEED) {
            mPresenter.reqContentParise(contentID, QlContentConstant.CONTENT_CANCLE_PARISE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentPraiseEvent event) {

        String contentID = event.getContentID();
        Integer type = event.getType();

        for (int i = 0; i < mData.size(); i++) {
            QLContentEntity contentEntity = mData.get(i);
            String contentID1 = contentEntity.getContentID();
            if (!contentID1.equals(contentID)) {
                continue;
            }

            contentEntity.setPraiseCount(type == QlContentConstant.CONTENT_PARISE ? contentEntity.getPraiseCount() + 1 : contentEntity.getPraiseCount() - 1);
            contentEntity.setIsPraise(type == QlContentConstant.CONTENT_PARISE ? QlContentConstant.CONTENT_IS_PARISEED :
                    QlContentConstant.CONTENT_IS_PARISE);

            if (type == QlContentConstant.CONTENT_PARISE) {
                List<Integer> pariseList = contentEntity.getPraiseList();
                pariseList.add(YueyunClient.getSelfId());
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException and drops
                // every entry that matches the current user's ID.
                Iterator<Integer> iterator = contentEntity.getPraiseList().iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    if (next == YueyunClient.getSelfId()) {
                        iterator.remove();
                    }
                }
            }

            mHomeAdapter.notifyItemChanged(i);
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QiNiuPlayEvent event) {
        if(mHomeAdapter!=null){
            mHomeAdapter.stopVideo();
        }
    }


    @Override
    public void handleContentCollection(UIData uiData) {

        // The response data is a pair of content ID and collection action, and it is cast before
        // success is checked.
        Pair<String, Integer> pair = (Pair<String, Integer>) uiData.getData();

        if (uiData.isRspSuccess()) {
            String contentID = pair.first;
            Integer collectID = pair.second;
            for (int i = 0; i < mData.size(); i++) {
                QLContentEntity contentEntity = mData.get(i);
                if (contentEntity.getContentID().equals(contentID)) {
                    // A CONTENT_COLLECTION action marks the item as collected; any other action
                    // marks it as not collected.
                    contentEntity.setIsCollection(collectID == QlContentConstant.CONTENT_COLLECTION ? QlContentConstant.CONTENT_IS_COLLECTIONED
                            : QlContentConstant.CONTENT_IS_COLLECTION);
                    break;
                }
            }

        }

    }

    //    ContentDetailActivity评论事件需要更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentCommentEvent event) {

        if (event.getmActivity().equals("CONTENTDETAIL_ACTIVITY")) {
            String contentID = event.getContentID();
            Integer selfID = event.getCommentUserID();
            String commentText = event.getCommentContent();
            for (int i = 0; i < mData.size(); i++) {
                QLContentEntity contentEntity = mData.get(i);
                if (contentEntity.getContentID().equals(contentID)) {
                    CommentEntity commentEntity = new CommentEntity();
                    commentEntity.setCommentUserID(selfID);
                    commentEntity.setCommentContent(commentText);
                    contentEntity.getCommentList().add(0, commentEntity);
                    contentEntity.setCommentCount(contentEntity.getCommentCount() + 1);

                    mHomeAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onAttentionUser(int userId, int position) {
        // The row position travels with the request so that handleAttentionUser can redraw the
        // same row.
        mPresenter.reqAttentionUser(userId, position);
    }

    @Override
    public void handleAttentionUser(UIData uiData, int position) {
        if (uiData.isRspSuccess()) {
            ToastUtil.showMessage(getString(R.string.str_attention_success));
            // Only the row at the returned position is rebound; on failure nothing is redrawn.
            mHomeAdapter.notifyItemChanged(position);
        } else {
            ToastUtil.showMessage(getString(R.string.str_attention_error));
        }
    }

    //    分享内容
    @Override
    public void shareContent(QLContentEntity shareContentEntity) {
        // Passes the item's URL, title and logos to the shared share dialog.
        ShareUtil.getInstance().showShareDialog(getActivity(),
                shareContentEntity.getContentUrl(), shareContentEntity.getTitle(), shareContentEntity.getLogos(), "");
    }

    //    上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        // mPage already points to the next page, because each response with a list advanced it.
        mPresenter.reqHomeContentListID(mPage, mReqDataType);
    }

    @Override
    public void showError(int errorCode) {

        showErrorMsg(errorCode);

    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {

        mPresenter = presenter;
    }

    //    跳转到详情页
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // position indexes mData directly, so the extras come from the item that was tapped.
        QLContentEntity contentEntity = mData.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT_ID", contentEntity.getContentID());
        bundle.putString("EVENT_URL", contentEntity.getContentUrl());
        bundle.putInt("PUBLISH_USER_ID", contentEntity.getPublishUserID());
        bundle.putInt("IS_COLLECTION", contentEntity.getIsCollection());
        bundle.putInt("IS_PRAISE", contentEntity.getIsPraise());
        // Collection is shown on the detail screen only when contentSort is CIONTENT_DYNAMIC.
        bundle.putBoolean("IS_SHOW_COLLECTION", contentEntity.getContentSort() == QlContentConstant.CIONTENT_DYNAMIC);

        ActivityRouter.jump(getActivity(), ActivityPath.ACTIVITY_CONTENT_DETAIL, bundle);
    }

    @Override
    public void handleUserName() {
        // Full redraws are skipped while mIsPause is set, and since the flag is static, a pause in
        // either tab or a tab tap suppresses them.
        if (!mIsPause)
            mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleUpdateAttention() {
        if (!mIsPause)
            mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared pause flag, so later name and attention updates redraw again.
        mIsPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the EventBus registration made in getLayoutView.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }


    @Override
    public void onInitComplete() {

    }

    @Override
    public void onPageRelease(boolean isNext, int position) {

    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {

    }

}
