/*
 * Searches clubs by text the user types and shows the results in a paged, pull-to-refresh list
 * whose rows open a club's detail screen. A search starts only from an Enter key-down in the edit
 * field, which stores the trimmed text and asks the presenter for page 1. Pull-to-refresh and
 * load-more repeat that stored text with page 1 or mPage. Replies arrive in handleMineClubList,
 * which resets or extends clubList and advances mPage. loadData does nothing, so the list stays
 * empty until the first search.
 */
package com.melrivia.minelib.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.ClubListAdapter;
import com.melrivia.minelib.contract.MinSeachClubListContract;
import com.melrivia.minelib.presenter.MineSeachClubListPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubSeachActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MinSeachClubListContract.View {

    private EditText mEditText;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Shared with mAdapter as its data, so positions in onItemClick index into it.
     */
    private List<ClubEntity> clubList = new ArrayList<>();
    private ClubListAdapter mAdapter;
    /**
     * Next page to request: set to 1 on a new search or refresh and raised by one after each
     * successful reply.
     */
    private int mPage = 1;
    private String mOldSearchContent;
    private MinSeachClubListContract.Presenter mPresenter;

    @Override
    protected void initView() {
        new MineSeachClubListPresenter(this);
        mEditText = findViewById(R.id.editView);
        // Asks the window to show the soft keyboard whenever it receives input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClubListAdapter(this, clubList);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        // Search when the enter key is pressed
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event, which comes from an editor action without a key event, and a
                // key-up are not consumed; only the Enter key-down triggers a search, so one press
                // searches once rather than twice.
                if (event != null && android.view.KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && android.view.KeyEvent.ACTION_DOWN == event.getAction()) {
                    // Stored only when not empty, so refresh and load-more reuse the last submitted
                    // trimmed text; before the first search it is null.
                    String searchContent = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        mOldSearchContent = searchContent;
                        mPage = 1;
                        mPresenter.reqSearchClubList(mPage, 2, YueyunClient.getSelfId(), mOldSearchContent);
                    } else {
                        ToastUtil.showMessage(getString(R.string.str_input_seach_content));
                    }
                    // The keyboard is hidden whether or not the text was empty, after the toast in
                    // the empty case.
                    hideSoftKeyboards();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void handleMineClubList(UIData uiData) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            mAdapter.loadMoreFail();
        } else {
            // The reply data must be a Pair of page number and club list, or this cast fails.
            Pair<Integer, List<ClubEntity>> pair = (Pair<Integer, List<ClubEntity>>) uiData.getData();
            int page = pair.first;
            List<ClubEntity> list = pair.second;
            // Page 1 swaps in the cleared list; later pages finish the pending load-more. Example:
            // a new search sets mPage to 1, its reply raises it to 2, and the next scroll requests
            // page 2.
            if (page == 1) {
                clubList.clear();
                mAdapter.setNewData(clubList);
            } else {
                mAdapter.loadMoreComplete();
            }
            mPage++;
            // Only a null list ends load-more; an empty list still advances mPage.
            if (list != null) {
                clubList.addAll(list);
            } else {
                mAdapter.loadMoreEnd();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_search_club;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("CLUB_ID", clubList.get(position).getClubID());
        ActivityRouter.jump(this, "com.melrivia.clublib.view.activity.ClubDetailActivity", bundle);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Before any search, mOldSearchContent is still null and is passed on as is.
        mPresenter.reqSearchClubList(1, 2, YueyunClient.getSelfId(), mOldSearchContent);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqSearchClubList(mPage, 2, YueyunClient.getSelfId(), mOldSearchContent);
    }

    @Override
    public void setPresenter(MinSeachClubListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
