/*
 * Lists a user's published or collected dynamic content in a paged, two-column staggered grid,
 * chosen by the CONTENT_TYPE argument. getLayoutView builds the view once and creates the
 * presenter, which arrives through setPresenter. loadData and onLoadMoreRequested then request
 * page mPage. handleUserDynamicContentList replaces the list on page 1 and appends on later pages.
 * Publish and collection notifications restart from page 1 only for the matching list type. Praise
 * and delete actions round-trip through the presenter and then edit the shared mDynamicLists
 * before notifying the adapter.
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
import com.melrivia.minelib.contract.PublishedContract;
import com.melrivia.minelib.presenter.PublishedPresenter;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.EmptyView;
import com.melrivia.qiaole.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态内容列表
 */
public class UserDynamicContentFragment extends BaseFragment implements PublishedContract.View,
    BaseQuickAdapter.RequestLoadMoreListener, PublishAdapter.OnDeleteDynamicListener {

    /**
     * Compared with mType to decide which notifications trigger a reload.
     */
    private static final int CONTENT_TYPE_PUBLISHED = QlContentConstant.DYNAMIC_CONTENT_USER_PUBLISHED;
    private static final int CONTENT_TYPE_COLLECTION = QlContentConstant.DYNAMIC_CONTENT_USER_COLLECTION;

    private View mView;//根View

    private EmptyView mEmptyView;

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;//网格管理器

    private PublishAdapter mPublishAdapter;

    private boolean isFragmentCreate = false;
    //是否加载过了数据
    private boolean isHasLoaded = false;

    private int mUserID;//用户id
    private int mType;//类型
    private boolean mIsDelete;//是否允许删除
    /**
     * Shared with the adapter; every change here must be followed by an adapter notify call.
     */
    private List<DynamicContentEntity> mDynamicLists = new ArrayList<>();//数据集合
    /**
     * Assigned only in setPresenter, so every request depends on the presenter having called it.
     */
    private PublishedContract.Presenter mPresnenter;//请求实例
    /**
     * Becomes resultPage + 1 after each successful response, so load-more asks for the following
     * page.
     */
    private int mPage = 1; //起始页数


    /**
     * 获取新的实例
     *
     * @param userID    用户id
     * @param type      内容的大类型
     * @param isDelete  是否允许删除
     */
    public static UserDynamicContentFragment newInstance(int userID, int type, boolean isDelete) {
        UserDynamicContentFragment fragment = new UserDynamicContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("USER_ID", userID);
        bundle.putInt("CONTENT_TYPE", type);
        bundle.putBoolean("DELETE", isDelete);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Built only once; a recreated view reuses this root, so setup and the first request are
        // not repeated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_publish, container, false);
            mUserID = getArguments().getInt("USER_ID");
            mType = getArguments().getInt("CONTENT_TYPE");
            mIsDelete = getArguments().getBoolean("DELETE");
            isFragmentCreate = true;
            // Must come before loadData, which calls mPresnenter.
            new PublishedPresenter(this);
            initView();
            // Sends nothing if the fragment is not yet visible, leaving isHasLoaded false for a
            // later loadData call.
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
                mPresnenter.reqUserDynamicContentList(mUserID, mType, mPage);
                isHasLoaded = true;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page that the last successful response set in mPage.
        mPresnenter.reqUserDynamicContentList(mUserID, mType, mPage);
    }

    /**
     * 发布通知 仅处理发布类型的列表
     */
    @Override
    public void handPublishNotify() {
        // Resetting to page 1 makes the response handler clear the list before refilling it,
        // instead of appending.
        if (mType == CONTENT_TYPE_PUBLISHED) {
            //从第一页重新请求
            mPage = 1;
            mPresnenter.reqUserDynamicContentList(mUserID, mType, mPage);
        }
    }

    /**
     * 收藏通知
     * @param uiData 数据
     */
    @Override
    public void handleCollectionNotify(UIData uiData) {
        // The notification's data is not read; a collection-type list simply reloads from page 1,
        // and other types ignore the notification.
        if (mType == CONTENT_TYPE_COLLECTION) {
            mPage = 1;
            mPresnenter.reqUserDynamicContentList(mUserID, mType, mPage);
        }
    }

    @Override
    public void handlePriseContent(UIData uiData) {
        // On error only a message is shown; counts and praise state stay as they were.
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
                        // Converts the action just performed into the stored state: a praise
                        // action stores CONTENT_IS_PARISEED, anything else stores
                        // CONTENT_IS_PARISE.
                        entity.setIsPraise(isParise == QlContentConstant.CONTENT_PARISE ? QlContentConstant.CONTENT_IS_PARISEED : QlContentConstant.CONTENT_IS_PARISE);
                        mPublishAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void handleUserDynamicContentList(UIData uiData) {
        // A failed response leaves the list and mPage unchanged and marks the load-more failed.
        if (uiData.isRspSuccess()) {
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
            // Taken before addAll and offset by the header count, because adapter positions
            // include headers.
            int startIndex = mDynamicLists.size(); //开始位置数作为局部更新
            mPage = resultPage + 1;
            // Only a null list ends load-more; an empty non-null list inserts nothing and leaves
            // load-more open.
            if (null != lists) {
                mDynamicLists.addAll(lists);
                mPublishAdapter.notifyItemRangeInserted(startIndex + mPublishAdapter.getHeaderLayoutCount(), lists.size());
            } else {
                mPublishAdapter.loadMoreEnd();
            }
            // Switches the placeholder to its loaded-but-empty state; the adapter shows it only
            // when the list has no items.
            mEmptyView.setLoadEmpty();
        } else {
            mPublishAdapter.loadMoreFail();
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorMsg(errorCode);
    }

    @Override
    public void setPresenter(PublishedContract.Presenter presenter) {
        mPresnenter = presenter;
    }

    @Override
    public void delete(final DynamicContentEntity dynamicContentEntity, final int pos) {
        // The dialog's listener receives the clicked button, and only the confirm button sends the
        // delete request.
        DialogUtil.showTwoButtonDialog(getContext(), new DialogUtil.DialogParams(getString(R.string.str_tips), getString(R.string.confirm_del_content), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_sure_btn){
                    mPresnenter.reqDelDynamic(dynamicContentEntity, pos, mType);
                    // Shown as soon as the request is sent, before handleDeleteDynamic reports
                    // whether the delete succeeded.
                    ToastUtil.showMessage(getString(R.string.str_delete_ok));
                }
            }
        }));
    }

    @Override
    public void priseContent(String dynamicID, int isPrise) {
        mPresnenter.reqPriseContent(dynamicID, isPrise);
    }

    @Override
    public void handleDeleteDynamic(DynamicContentEntity dynamicContentEntity, int pos, UIData uiData) {
        if (uiData.isRspSuccess()) {
            // Removes the entry passed with the request; after a reload it is no longer listed.
            mDynamicLists.remove(dynamicContentEntity);
            // Refreshes the whole grid, so positions after the removed entry are redrawn as well.
            mPublishAdapter.notifyDataSetChanged();
        }else {
            // On failure the entry stays in the list.
            ToastUtil.showMessage(getString(R.string.str_delete_error));
        }
    }

}
