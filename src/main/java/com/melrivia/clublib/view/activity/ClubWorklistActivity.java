/*
 * Lists a club's works in a two-column staggered grid with pull-to-refresh, paged loading, praise
 * toggling and a manage mode for deleting several works at once. The view only issues requests
 * through mPresenter and receives results in the handle callbacks as UIData, so list state changes
 * only when a response arrives. Paging is tracked in codes, which each successful list response
 * advances by one and a refresh resets to 1. Manage mode, offered only when the permission extra
 * is 1, swaps the header buttons, collects tapped items in listDynamic and ends on cancel or after
 * a delete response.
 */
package com.melrivia.clublib.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.clublib.R;
import com.melrivia.clublib.adapter.ClubDetailAdapter;
import com.melrivia.clublib.contract.ClubWorlistContract;
import com.melrivia.clublib.presenter.ClubWorkListPresenter;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.util.ActivityRouter;

import java.util.ArrayList;
import java.util.List;

public class ClubWorklistActivity extends BaseActivity implements View.OnClickListener, ClubWorlistContract.View
        , SwipeRefreshLayout.OnRefreshListener, ClubDetailAdapter.OnClickLister, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ImageView mIvFinish;
    private TextView mTvTitle;
    private TextView mTvCancle;
    private TextView mTvManage;
    private TextView mTvDel;

    private ClubDetailAdapter mClubDetailAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<DynamicContentEntity> mDynamicContentEntityList = new ArrayList<>();
    /**
     * Works selected in manage mode, matched by the entity's equals; it is emptied on cancel and
     * after a delete response.
     */
    private List<DynamicContentEntity> listDynamic = new ArrayList<>();

    private ClubWorlistContract.Presenter mPresenter;

    private String mClubId;
    /**
     * Starts at 1 and is incremented even when page 1 arrives, so the first load-more asks for
     * page 2.
     */
    private int codes = 1;//下一次请求的页码
    private int mClubPremission;
    /**
     * True while manage mode is on; it decides whether tapping an item selects it or opens its
     * detail.
     */
    private boolean isChange;

    @Override
    protected void initView() {
        // The new presenter is not kept here; mPresenter is only set through setPresenter, which
        // must have been called before loadData sends the first request.
        new ClubWorkListPresenter(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefresh_workList);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_workList);
        mIvFinish = (ImageView) findViewById(R.id.iv_back);
        mTvCancle = (TextView) findViewById(R.id.tv_cancel);
        mTvManage = (TextView) findViewById(R.id.tv_manage);
        mTvDel = (TextView) findViewById(R.id.tv_dele);

        mIvFinish.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
        mTvManage.setOnClickListener(this);
        mTvDel.setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mClubDetailAdapter = new ClubDetailAdapter(this, mDynamicContentEntityList);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mClubDetailAdapter);

        mClubDetailAdapter.setClickLister(this);
        // Registers this activity so reaching the end of the list calls onLoadMoreRequested.
        mClubDetailAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    protected void loadData() {
        mClubId = getIntent().getStringExtra("CLUB_ID");
        mClubPremission = getIntent().getIntExtra(BusiConstant.ClUB_PREMISSION, 0);
        mTvManage.setVisibility((mClubPremission == 1) ? View.VISIBLE : View.GONE);

        // Page 1 is passed directly; codes is already 1 and moves to 2 when this response arrives.
        mPresenter.reqClubWorkList(mClubId, 1);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_work_list;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            this.finish();
        } else if (view.getId() == R.id.tv_manage) {
            clickManage();
        } else if (view.getId() == R.id.tv_cancel) {
            clickCancle();
        } else if (view.getId() == R.id.tv_dele) {
            // With nothing selected the delete tap is ignored and no request is sent.
            if (listDynamic.size() == 0) {
                return;
            }
            // The selection list itself is passed; handleDynamic later removes the returned works
            // from the grid and clears it.
            mPresenter.reqDelClubWork(listDynamic);
        }
    }

    public void clickManage() {//显示管理选项
        isChange = true;
        mIvFinish.setVisibility(View.GONE);
        mTvCancle.setVisibility(View.VISIBLE);
        mTvManage.setVisibility(View.GONE);
        mTvDel.setVisibility(View.VISIBLE);
        mClubDetailAdapter.setShow(true);
        mClubDetailAdapter.notifyDataSetChanged();
    }

    public void clickCancle() {//取消
        isChange = false;
        listDynamic.clear();
        mIvFinish.setVisibility(View.VISIBLE);
        mTvCancle.setVisibility(View.GONE);
        mTvManage.setVisibility(View.VISIBLE);
        mTvDel.setVisibility(View.GONE);
        mClubDetailAdapter.setShow(false);
        mClubDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleClubWorkList(UIData uiData) {
        // Stops the refresh spinner for every outcome, including load-more responses where it was
        // not showing.
        mSwipeRefreshLayout.setRefreshing(false);

        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            // On error codes is not advanced, so the next load-more asks for the same page again.
            mClubDetailAdapter.loadMoreFail();
        } else {
            /*Pair(page, data)*/
            Pair pair = (Pair) uiData.getData();
            // The data is a Pair of the page that was requested and its items; page 1 means a
            // first load or a refresh, so old items are dropped and the adapter is rebound to the
            // emptied list.
            int page = (int) pair.first;
            List uiDatas = (List) pair.second;

            if (page == 1) {
                mDynamicContentEntityList.clear();
                mClubDetailAdapter.setNewData(mDynamicContentEntityList);
            } else {
                mClubDetailAdapter.loadMoreComplete();
            }

            int size = mDynamicContentEntityList.size();
            // E.g. after page 1 arrives codes becomes 2, after page 2 it becomes 3; only onRefresh
            // sets it back to 1.
            codes++;

            if (uiDatas != null) {
                mDynamicContentEntityList.addAll(uiDatas);
                // Positions are offset by the header count: with 1 header, 10 items already
                // present and 5 new ones, the inserted range starts at adapter position 11.
                mClubDetailAdapter.notifyItemRangeInserted(size + mClubDetailAdapter.getHeaderLayoutCount(), uiDatas.size());
            } else {
                // Only a null item list ends paging; an empty non-null list inserts nothing and
                // leaves load-more enabled.
                mClubDetailAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void handleDynamic(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            // The data is the list of works the server deleted; each is matched to grid items by
            // dynamic ID.
            List<DynamicContentEntity> dynamicContentEntities = (List<DynamicContentEntity>) uiData.getData();
            if (dynamicContentEntities != null) {
                for (int i = 0; i < dynamicContentEntities.size(); i++) {
                    String dynamicID = dynamicContentEntities.get(i).getDynamicID();
                    for (int j = 0; j < mDynamicContentEntityList.size(); j++) {
                        if (dynamicID.equals(mDynamicContentEntityList.get(j).getDynamicID())) {
                            mDynamicContentEntityList.remove(j);
                        }
                    }
                }
                mClubDetailAdapter.notifyItemRangeChanged(0, mDynamicContentEntityList.size());
                listDynamic.clear();
                mClubDetailAdapter.notifyDataSetChanged();
                // Leaves manage mode so the header buttons and item overlays return to their
                // normal state.
                clickCancle();//重置管理功能样式
            }
        }
    }

    @Override
    public void handleWorkPrise(UIData uiData) {//点赞或取消点赞
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            // The pair holds the work's dynamic ID and its new praise state.
            Pair pair = (Pair) uiData.getData();
            if (pair != null) {
                String dynamicId = (String) pair.first;
                int praise = (int) pair.second;
                for (int i = 0; i < mDynamicContentEntityList.size(); i++) {
                    DynamicContentEntity dynamicContentEntity = mDynamicContentEntityList.get(i);
                    if (dynamicContentEntity.getDynamicID().equals(dynamicId)) {
                        dynamicContentEntity.setIsPraise(praise);
                        // The count moves by one toward the new state: a work with 5 praises
                        // becomes 6 when the state equals CONTENT_PARISE and 4 otherwise.
                        dynamicContentEntity.setPraiseCount(praise == QlContentConstant.CONTENT_PARISE ? (dynamicContentEntity.getPraiseCount() + 1)
                                : (dynamicContentEntity.getPraiseCount() - 1));
                        mClubDetailAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void setPresenter(ClubWorlistContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Restarting from page 1 makes handleClubWorkList clear the list before adding the fresh
        // items.
        codes = 1;
        mPresenter.reqClubWorkList(mClubId, codes);
    }

    @Override
    public void delDynamic(View view, DynamicContentEntity dynamicContentEntity, PopupWindow popupWindow) {

    }

    @Override
    public void ivManageClick(DynamicContentEntity dynamicContentEntity, BaseViewHolder baseViewHolder) {
        // In manage mode a tap toggles selection and swaps the item's icon between the plain and
        // chosen drawables; outside it, the tap opens the content detail screen.
        if (isChange) {//管理模式下切换选中状态
            if (listDynamic.contains(dynamicContentEntity)) {
                baseViewHolder.setImageResource(R.id.iv_manage, R.drawable.ql_icon_worklist_manage);
                listDynamic.remove(dynamicContentEntity);
            } else {
                baseViewHolder.setImageResource(R.id.iv_manage, R.drawable.ql_icon_choiced);
                listDynamic.add(dynamicContentEntity);
            }
        } else {
            //跳转详情
            Bundle contentBundle = new Bundle();
            // The detail screen receives the ID, URL, publisher and the current collection and
            // praise flags as held in this list.
            contentBundle.putString("CONTENT_ID", dynamicContentEntity.getDynamicID());
            contentBundle.putString("EVENT_URL", dynamicContentEntity.getUrl());
            contentBundle.putInt("PUBLISH_USER_ID", dynamicContentEntity.getPublishUserID());
            contentBundle.putInt("IS_COLLECTION", dynamicContentEntity.getIsCollection());
            contentBundle.putInt("IS_PRAISE", dynamicContentEntity.getIsPraise());

            ActivityRouter.jump(this, ActivityPath.ACTIVITY_CONTENT_DETAIL, contentBundle);
        }
    }

    @Override
    public void contentPrise(String contentId, int isPrise) {
        // The grid is not changed here; handleWorkPrise updates the item once the response
        // arrives.
        mPresenter.reqWorkPrise(contentId, isPrise);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page held in codes, which the previous successful response already
        // advanced.
        mPresenter.reqClubWorkList(mClubId, codes);
    }
}
