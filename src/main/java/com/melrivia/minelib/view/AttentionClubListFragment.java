/*
 * Shows a paged list of followed clubs with pull-to-refresh, load-more, a follow toggle on each
 * row and tap-to-open. The layout is inflated once and reused. The presenter reaches this fragment
 * only through setPresenter. codes tracks the next page to request: a page-1 reply resets the
 * list, and every successful reply advances codes by one. Follow changes are applied to the
 * matching rows only when the service replies.
 */
package com.melrivia.minelib.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.AttentionClubListAdapter;
import com.melrivia.minelib.contract.AttentionClubListContract;
import com.melrivia.minelib.presenter.AttentionClubListPresenter;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class AttentionClubListFragment extends BaseFragment implements AttentionClubListContract.View,
        SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener,
        AttentionClubListAdapter.OnClickListen,BaseQuickAdapter.OnItemClickListener{

    /**
     * Becomes true once the layout is inflated. loadData checks it so that no request goes out
     * before the views and adapter exist.
     */
    private boolean isFragmentCreate = false;
    /**
     * Makes loadData request the first page at most once. Later reloads go through onRefresh
     * instead.
     */
    private boolean isHasLoaded = false;

    private AttentionClubListContract.Presenter mPresenter;

    private View mView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvAttentionClub;
    private AttentionClubListAdapter mAdapter;
    private EmptyView mEmptyView;
    private List<ClubEntity> mList = new ArrayList<>();
    /**
     * Next page number to ask for on load-more. Only the reply handler changes it.
     */
    private int codes = 1;

    @Override
    protected void loadData() {
        // Both the base-class visibility flag and the creation flag must be set before anything is
        // requested.
        if(!isUIVisible ||!isFragmentCreate) return;
        if(!isHasLoaded){
            isHasLoaded = true;
            mPresenter.reqAttentionClubList(1);
        }
    }

    @Override
    protected View getLayoutView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated only on the first call. Later calls return the cached view, so the adapter and
        // mList keep their contents.
        if(mView==null){
            mView = layoutInflater.inflate(R.layout.fragment_attention_club,viewGroup,false);
            isFragmentCreate = true;

            // The presenter instance is not kept here. mPresenter is assigned only in
            // setPresenter.
            new AttentionClubListPresenter(this);

            // loadData is not called here, so the first page waits for a later loadData call.
            initView();
        }

        return mView;
    }

    private void initView(){
        mEmptyView = new EmptyView(getContext());
        mRvAttentionClub = (RecyclerView)mView.findViewById(R.id.rv_attention_club);
        mSwipeRefreshLayout = (SwipeRefreshLayout)mView.findViewById(R.id.swipeRefreshLayout);

        mRvAttentionClub.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AttentionClubListAdapter(getContext(),mList);
        mRvAttentionClub.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setEmptyView(mEmptyView.getView());
        mAdapter.setOnLoadMoreListener(this,mRvAttentionClub);
        mAdapter.setClickListen(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void handleAttentionClubList(UIData uiData) {
        // Stopped before the null check so the spinner also ends when no data arrives.
        mSwipeRefreshLayout.setRefreshing(false);

        Pair<Integer,List<ClubEntity>> pair = (Pair<Integer,List<ClubEntity>>)uiData.getData();
        // Null data counts as a failed load-more. mList and codes are left unchanged.
        if(pair==null){
            mAdapter.loadMoreFail();
            return;
        }

        Integer page = pair.first;

        List<ClubEntity> list = pair.second;

        // setNewData rebinds the adapter to the same, now emptied, mList instance.
        if(page ==1){//表示刷新
            codes = 1;
            mList.clear();
            mAdapter.setNewData(mList);
        }else {
            mAdapter.loadMoreComplete();
        }

        // Example: a page-1 reply sets codes to 1, then it becomes 2, and the next load-more asks
        // for page 2. A page-2 reply raises it to 3.
        codes++;

        // Only a null list ends paging through loadMoreEnd. An empty non-null list appends nothing
        // and leaves load-more enabled.
        if(list !=null){
            mList.addAll(list);
        }else mAdapter.loadMoreEnd();

        mAdapter.notifyDataSetChanged();

        //设置异常图
        mEmptyView.setLoadEmpty();
    }

    @Override
    public void handleAttentionClub(UIData uiData) {
        // On success the data is a pair of club id and new attention state.
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else {
            Pair<String,Integer> pair = (Pair<String,Integer>)uiData.getData();
            if(pair ==null) return;
            String clubId = pair.first;
            int attention = pair.second;

            // Every row whose club id matches is updated, not just the first one.
            for(int i=0;i<mList.size();i++){
                ClubEntity entity = mList.get(i);
                if(clubId.equals(entity.getClubID())){
                    entity.setAttentionClub(attention);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void setPresenter(AttentionClubListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1. codes is reset only when that reply arrives.
        mPresenter.reqAttentionClubList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqAttentionClubList(codes);
    }

    @Override
    public void clickClubAttention(String clubId, int state) {
        // The row's follow state is not changed here. It changes in handleAttentionClub once the
        // reply comes back.
        mPresenter.reqAttentionClub(clubId,state);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Bundle bundle = new Bundle();
        // The tapped row's position indexes mList directly. The club id goes under "CLUB_ID", and
        // the detail activity is opened by its class-name string through ActivityRouter.
        bundle.putString("CLUB_ID",mList.get(i).getClubID());
        ActivityRouter.jump(getContext(),"com.melrivia.clublib.view.activity.ClubDetailActivity",bundle);
    }
}
