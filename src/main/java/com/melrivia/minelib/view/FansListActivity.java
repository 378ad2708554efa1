/*
 * Shows a paged list of users in a pull-to-refresh RecyclerView, asks the presenter for pages and
 * applies its replies. Page 1 is requested on start and on pull-down, and later pages on
 * load-more. Each reply arrives in handleFansList, which fills the single list shared with the
 * adapter and keeps the next page number. Tapping a row's attention control forwards the user id
 * and state to the presenter, and the reply updates matching rows in place. Tapping a row opens
 * that user's profile screen.
 */
package com.melrivia.minelib.view;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.AttentionUserListAdapter;
import com.melrivia.minelib.contract.FansListContract;
import com.melrivia.minelib.presenter.FansListPresenter;
import com.melrivia.minelib.view.activity.UserInfoActivity;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.widget.EmptyView;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends BaseActivity implements FansListContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, AttentionUserListAdapter.OnClickListen,
        BaseQuickAdapter.OnItemClickListener {

    private TitleModule mTitleModule = null;
    private FansListContract.Presenter mPresenter = null;
    private List<ClubMemberEntity> mFans = new ArrayList<>();
    /**
     * Backing list handed to the adapter. It is only changed in place and then the adapter is
     * notified, so the adapter keeps seeing this same instance.
     */
    private List<UserEntity> mList = new ArrayList<>();
    private RecyclerView mRvAttentionUser = null;
    private AttentionUserListAdapter mAdapter = null;
    private EmptyView mEmptyView = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Next page number for load-more. It starts at 1 and goes up by one after every non-error
     * response that carries a pair; a page-1 response first resets it to 1.
     */
    private int codes = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initView() {
        // The presenter object is not kept here. mPresenter is filled only through setPresenter,
        // and loadData, onRefresh and onLoadMoreRequested all depend on that having happened.
        new FansListPresenter(this);
        mEmptyView = new EmptyView(this);
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.str_fans_list));
        mTitleModule.initActionMode(true,false,true,false,false);
        mTitleModule.setEvent(this);

        mEmptyView = new EmptyView(this);

        mRvAttentionUser = (RecyclerView) findViewById(R.id.rv_attention_user);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvAttentionUser.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AttentionUserListAdapter(this, mList);
        mAdapter.setEmptyView(mEmptyView.getView());
        mRvAttentionUser.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRvAttentionUser);
        mAdapter.setClickListen(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.reqFansList(1);
    }

    @Override
    public void showError(int errorCode) {
        showErrorMsg(errorCode);
    }

    @Override
    public void setPresenter(FansListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void handleFansList(UIData uiData) {
        // Stops the pull-down spinner for every reply, error or not, so a failed refresh does not
        // leave it spinning.
        mSwipeRefreshLayout.setRefreshing(false);
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            // Marks the current load-more attempt as failed in the adapter; codes is left
            // unchanged, so the next attempt asks for the same page.
            mAdapter.loadMoreFail();
        } else {
            Pair<Integer, List<UserEntity>> pair = (Pair<Integer, List<UserEntity>>) uiData.getData();
            if (pair != null) {
                Integer code = pair.first;
                List<UserEntity> temp = pair.second;
                // Example: a page-1 reply resets codes to 1 and the increment below makes it 2, so
                // the next load-more asks for page 2. A later page-2 reply raises it to 3.
                if (code == 1) {
                    //第一页数据,先清空数据集
                    mList.clear();
                    codes = 1;
                    mAdapter.setNewData(mList);
                } else {
                    mAdapter.loadMoreComplete();
                }
                codes++;
                // A null page ends load-more. An empty but non-null list adds no rows and leaves
                // load-more open.
                if (temp != null) {
                    mList.addAll(temp);
                } else {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
                // Updates the empty view after every reply that carries a pair, whether or not
                // rows arrived.
                mEmptyView.setLoadEmpty();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout){
            finish();
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.reqFansList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page number kept by handleFansList, which is 2 right after the first page
        // arrives.
        mPresenter.reqFansList(codes);
    }

    @Override
    public void clickAttention(int userId, int state) {
        // Called from the adapter's attention control. The result comes back through
        // handleAttentionUser.
        mPresenter.reqAttentionUser(userId, state);
    }

    @Override
    public void handleAttentionUser(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        }else {
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) uiData.getData();
            if (pair != null) {
                int userId = pair.first;
                int state = pair.second;
                // Scans the whole list without stopping at the first hit, so every row with this
                // user id gets the new state and is redrawn on its own.
                for (int i = 0; i < mList.size(); i++) {
                    UserEntity entity = mList.get(i);
                    if (userId == entity.getUserId()) {
                        entity.setIsAttention(state);
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        // Passes the tapped row's user id under the USER_ID key to the profile screen.
        intent.putExtra("USER_ID", mList.get(position).getUserId());
        startActivity(intent);
    }
}
