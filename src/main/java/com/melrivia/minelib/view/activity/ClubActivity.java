/*
 * Lists the current user's clubs in a paged, pull-to-refresh list and opens a club's detail screen
 * on tap. initView builds the list and wires refresh, load-more, item clicks and the search row to
 * this class. loadData, onRefresh and onLoadMoreRequested each ask the presenter for a page, and
 * the reply comes back through handleMineClubList. listClub is the same list object the adapter
 * shows, so changes to it are what appear on screen, and codes holds the next page number to
 * request.
 */
package com.melrivia.minelib.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.ClubListAdapter;
import com.melrivia.minelib.contract.MinClubListContract;
import com.melrivia.minelib.presenter.MineClubListPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.widget.EmptyView;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

public class ClubActivity extends BaseActivity implements View.OnClickListener, MinClubListContract.View, BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Shared with mAdapter as its data, so item positions index straight into it.
     */
    private List<ClubEntity> listClub = new ArrayList<>();
    private MinClubListContract.Presenter mPresenter;
    private LinearLayout mLlSeach;
    private ClubListAdapter mAdapter;
    /**
     * Next page to ask for; reset to 1 on refresh and advanced after each successful reply.
     */
    private int codes = 1;
    private EmptyView mEmptyView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecycle;

    @Override
    protected void initView() {
        // The new presenter is not stored here; mPresenter is assigned only in setPresenter, so
        // every request below relies on that call having happened before loadData.
        new MineClubListPresenter(this);
        mEmptyView = new EmptyView(this);
        TitleModule module = new TitleModule(findViewById(R.id.title_container));
        module.setActionTitle(getString(R.string.str_club));
        module.setEvent(this);
        mLlSeach = findViewById(R.id.ll_seach_club);
        mRecycle = findViewById(R.id.rv_club);
        mSwipeRefreshLayout = findViewById(R.id.swiprefresh);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new ClubListAdapter(this, listClub);
        mRecycle.setLayoutManager(mLinearLayoutManager);
        mRecycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecycle);

        mLlSeach.setOnClickListener(this);
        mAdapter.setEmptyView(mEmptyView.getView());
    }

    protected void loadData() {
        mPresenter.reqMinClubList(1, 2, YueyunClient.getSelfId());
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_club;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (v.getId() == R.id.ll_seach_club) {
            startActivity(new Intent(this, ClubSeachActivity.class));
        }
    }

    @Override
    public void handleMineClubList(UIData uiData) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            mAdapter.loadMoreFail();
        } else {
            // The reply must carry a Pair of page number and club list; any other data type fails
            // at this cast.
            Pair<Integer, List<ClubEntity>> pair = (Pair<Integer, List<ClubEntity>>) uiData.getData();
            int page = pair.first;
            List<ClubEntity> list = pair.second;
            // Page 1 replaces the contents, other pages append. Example: refresh sets codes to 1,
            // the page 1 reply raises it to 2, and the next load-more asks for page 2.
            if (page == 1) {
                listClub.clear();
                mAdapter.setNewData(listClub);
            } else {
                mAdapter.loadMoreComplete();
            }
            codes++;
            // Only a null list stops load-more; an empty list still advances codes, so the next
            // scroll asks for the following page.
            if (list != null) {
                listClub.addAll(list);
            } else {
                mAdapter.loadMoreEnd();
            }
            mAdapter.notifyDataSetChanged();
            mEmptyView.setLoadEmpty();
        }

    }

    @Override
    public void setPresenter(MinClubListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("CLUB_ID", listClub.get(position).getClubID());
        // The target screen is opened by class name through the router, with the club id under the
        // CLUB_ID key.
        ActivityRouter.jump(this, "com.melrivia.clublib.view.activity.ClubDetailActivity", bundle);
    }

    @Override
    public void onRefresh() {
        codes = 1;
        mPresenter.reqMinClubList(1, 2, YueyunClient.getSelfId());
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqMinClubList(codes, 2, YueyunClient.getSelfId());
    }
}
