/*
 * Shows the club content a user follows as a paged, two-column staggered grid. getLayoutView
 * builds the view once, reads the arguments and creates the presenter, which hands itself back
 * through setPresenter. loadData then sends the first page request. handleAttentionClubContent
 * either replaces the list (page 1) or appends to it, and advances mPage, which the next load-more
 * request reuses. A praise tap goes out through priseContent, and handleContentPrise adjusts the
 * matching entries. All list changes go through the shared mDynamicLists followed by adapter
 * notify calls.
 */
package com.melrivia.minelib.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.PublishAdapter;
import com.melrivia.minelib.contract.UserClubContentContract;
import com.melrivia.minelib.presenter.UserClubContentPresenter;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's load-more and item-action listener and as the view side of the presenter
 * contract.
 */
public class UserAttentionClubContentFragment extends BaseFragment
    implements BaseQuickAdapter.RequestLoadMoreListener, PublishAdapter.OnDeleteDynamicListener,
    UserClubContentContract.View {

    private View mView;//根View

    private EmptyView mEmptyView;

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;//网格管理器

    private PublishAdapter mPublishAdapter;

    /**
     * Set once the view and adapter exist, so loadData cannot reach the presenter or adapter
     * before they are built.
     */
    private boolean isFragmentCreate = false;
    /**
     * Makes loadData send the initial request at most once; later pages come only from
     * onLoadMoreRequested.
     */
    private boolean isHasLoaded = false;

    private int mUserID;//用户id
    private int mType;//类型
    private boolean mIsDelete;//是否允许删除
    private List<DynamicContentEntity> mDynamicLists = new ArrayList<>();//数据集合
    /**
     * Assigned only in setPresenter, so every request method depends on the presenter having
     * called it.
     */
    private UserClubContentContract.Presenter mPresnenter;//请求实例
    /**
     * Page to request next; starts at 1 and becomes resultPage + 1 after each successful response.
     */
    private int mPage = 1;


    /**
     * 获取新的实例
     *
     * @param userID    用户id
     * @param type      内容的大类型
     * @param isDelete  是否允许删除
     */
    public static UserAttentionClubContentFragment newInstance(int userID, int type, boolean isDelete) {
        UserAttentionClubContentFragment fragment = new UserAttentionClubContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("USER_ID", userID);
        bundle.putInt("CONTENT_TYPE", type);
        bundle.putBoolean("DELETE", isDelete);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The root view is built only once and returned again when the view is recreated, so
        // argument parsing, presenter creation and adapter setup are not repeated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_publish, container, false);
            mUserID = getArguments().getInt("USER_ID");
            mType = getArguments().getInt("CONTENT_TYPE");
            mIsDelete = getArguments().getBoolean("DELETE");
            isFragmentCreate = true;
            // Must run before loadData on the next lines, because loadData calls mPresnenter.
            new UserClubContentPresenter(this);
            initView();
            // If the fragment is not yet visible, nothing is sent and isHasLoaded stays false, so
            // a later loadData call can still send the first request.
            loadData();
        }
        return mView;
    }

    private void initView() {

        //空事件处理
        mEmptyView = new EmptyView(getActivity());
        //RecyclerView初始化
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycleview);
        // Two columns, scrolling vertically.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        //RecyclerView数据适配器
        mPublishAdapter = new PublishAdapter(getContext(), mDynamicLists, mIsDelete);
        mRecyclerView.setAdapter(mPublishAdapter);
        mPublishAdapter.setEmptyView(mEmptyView.getView());
        //上拉加载监听
        mPublishAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置监听器
        mPublishAdapter.setOnDeleteDynamicListener(this);
    }

    @Override
    protected void loadData() {
        // Requires the inherited visibility flag and a built view.
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                mPresnenter.reqAtttentionClubContent(mUserID, mPage);
                isHasLoaded = true;
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Uses mPage as already advanced by the last successful response, so it asks for the
        // following page.
        mPresnenter.reqAtttentionClubContent(mUserID, mPage);
    }


    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void setPresenter(UserClubContentContract.Presenter presenter) {
        mPresnenter = presenter;
    }

    @Override
    public void delete(final DynamicContentEntity dynamicContentEntity, final int pos) {

    }

    @Override
    public void priseContent(String dynamicID, int isPrise) {
        mPresnenter.reqContentPrise(dynamicID, isPrise);
    }

    @Override
    public void handleAttentionClubContent(UIData uiData) {
        // On error the list and mPage stay unchanged and load-more is marked failed, so the same
        // page can be requested again.
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            mPublishAdapter.loadMoreFail();
        } else {
            Pair<Integer, List<DynamicContentEntity>> data = (Pair<Integer, List<DynamicContentEntity>>) uiData.getData();
            Integer resultPage = data.first;
            List<DynamicContentEntity> lists = data.second;
            //首次数据请求 清空数据集合
            if (resultPage == 1) {
                mDynamicLists.clear();
                mPublishAdapter.setNewData(mDynamicLists);
            } else {
                mPublishAdapter.loadMoreComplete();
            }
            // Taken before addAll so the insert notice starts at the first new item; it is offset
            // by the header count because adapter positions include headers.
            int startIndex = mDynamicLists.size(); //开始位置数作为局部更新
            mPage = resultPage + 1;
            // Only a null list ends load-more; a non-null empty list inserts nothing and leaves
            // load-more open.
            if (null != lists) {
                mDynamicLists.addAll(lists);
                mPublishAdapter.notifyItemRangeInserted(startIndex + mPublishAdapter.getHeaderLayoutCount(), lists.size());
            } else {
                mPublishAdapter.loadMoreEnd();
            }
            // Switches the empty placeholder to its loaded-but-empty state; the adapter shows it
            // only when the list has no items.
            mEmptyView.setLoadEmpty();
        }
    }

    @Override
    public void handleContentPrise(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            final Pair<String, Integer> data = (Pair<String, Integer>) uiData.getData();
            if (null != data) {
                final String id = data.first;
                final int isParise = data.second;
                //更新点赞点数
                for (int i = 0; i < mDynamicLists.size(); i++) {
                    DynamicContentEntity entity = mDynamicLists.get(i);
                    if (entity.getDynamicID().equals(id)) {
                        if (isParise == QlContentConstant.CONTENT_PARISE) {
                            entity.setPraiseCount(entity.getPraiseCount() + 1);
                        } else {// 取消
                            entity.setPraiseCount(entity.getPraiseCount() - 1);
                        }
                        // Stores the action value received in the response as the entry's praise
                        // state.
                        entity.setIsPraise(isParise);
                        mPublishAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

}
