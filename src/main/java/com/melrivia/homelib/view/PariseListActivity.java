/*
 * Shows a paged list of IDs of users who praised one content item, whose ID is read from the
 * "CONTENT_ID" intent extra. initView creates the presenter and wires the title bar, list,
 * pull-to-refresh and load-more, and loadData then requests mPage. Refresh resets the page to 1,
 * and load-more requests the current page. handleContentPariseList rebuilds or appends the list
 * from the page number the response carries, and showError unwinds whichever loading state is
 * active. onDestroy recycles the presenter.
 */
package com.melrivia.homelib.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.homelib.R;
import com.melrivia.homelib.adapter.PariseListAdapter;
import com.melrivia.homelib.contract.PariseListContract;
import com.melrivia.homelib.presenter.PariseListPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

//点赞列表界面
public class PariseListActivity extends BaseActivity implements View.OnClickListener, PariseListContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The same list instance is handed to the adapter and is edited in place.
     */
    private List<Integer> mParises = new ArrayList<>();
    private String mContentID;
    private RecyclerView mPariseView;
    private PariseListAdapter mPariseListAdapter;
    private PariseListContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Next page to request, taken from the response's page plus one instead of being counted
     * locally.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_parise_list;
    }

    @Override
    protected void initView() {

        mContentID = getIntent().getStringExtra("CONTENT_ID");
        new PariseListPresenter(this);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_parise_list));
        titleModule.initActionMode(true, false, true, false, false);
        // Title bar clicks arrive in onClick, where only the left image closes the screen.
        titleModule.setEvent(this);

        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mPariseView = (RecyclerView) findViewById(R.id.pariseView);
        mPariseView.setLayoutManager(new LinearLayoutManager(this));
        mPariseListAdapter = new PariseListAdapter(this, mParises);
        mPariseView.setAdapter(mPariseListAdapter);

        mSwipeRefresh.setOnRefreshListener(this);
        mPariseListAdapter.setOnLoadMoreListener(this, mPariseView);

    }

    @Override
    protected void loadData() {

        mPresenter.reqContentPariseList(mContentID, mPage);
    }

    //    刷新
    @Override
    public void onRefresh() {

        mPage = 1;
        mPresenter.reqContentPariseList(mContentID, mPage);
    }

    //    点赞列表上拉加载
    @Override
    public void onLoadMoreRequested() {

        mPresenter.reqContentPariseList(mContentID, mPage);
    }

    //    加载点赞人列表数据
    @Override
    public void handleContentPariseList(UIData uiData) {

        // The response data is a pair of the page it answers and the praising user IDs.
        Pair<Integer, List<Integer>> pair = (Pair<Integer, List<Integer>>) uiData.getData();
        int newPage = pair.first;
        List<Integer> listIDs = pair.second;

        // Page 1 clears the list and stops the refresh spinner; any other page only completes the
        // adapter's load-more.
        if (newPage == 1) {
            mParises.clear();
            mPariseListAdapter.setNewData(mParises);
            mSwipeRefresh.setRefreshing(false);
        } else {
            mPariseListAdapter.loadMoreComplete();
        }
        // For example, a response for page 3 makes the next request page 4, even when its list is
        // null.
        mPage = newPage + 1;

        if (listIDs != null) {
            mParises.addAll(listIDs);
        } else {
            // A null list ends load-more, so no further pages are requested.
            mPariseListAdapter.loadMoreEnd();
        }

        // The whole list is redrawn, covering both a cleared page 1 and appended pages.
        mPariseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        }
    }

    @Override
    public void showError(int errorCode) {

        showErrorMsg(errorCode);
        // A running refresh spinner means the failed request was a refresh; otherwise the failure
        // is reported as a failed load-more.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        } else {
            mPariseListAdapter.loadMoreFail();
        }
    }

    @Override
    public void setPresenter(PariseListContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initView.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

}
