/*
 * Shows a paged list of users the current user follows, with pull-to-refresh, load-more, a follow
 * toggle on each row and tap-to-open profile. The layout is inflated once and reused. The
 * presenter reaches this fragment only through setPresenter. codes tracks the next page: a page-1
 * reply clears the list, and every successful reply advances codes by one. Unlike the club list,
 * setup calls loadData itself, so the first page can be requested as soon as the view is built if
 * the fragment is already visible.
 */
package com.melrivia.minelib.view;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.AttentionUserListAdapter;
import com.melrivia.minelib.contract.AttentionUserListContract;
import com.melrivia.minelib.presenter.AttentionUserListPresenter;
import com.melrivia.minelib.view.activity.UserInfoActivity;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class AttentionUserListFragment extends BaseFragment implements AttentionUserListContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener,AttentionUserListAdapter.OnClickListen,BaseQuickAdapter.OnItemClickListener{

    /**
     * Set once the layout exists. loadData refuses to request anything before then.
     */
    private boolean isFragmentCreate = false;
    /**
     * Limits loadData to one first-page request. Later reloads come from onRefresh.
     */
    private boolean isHasLoaded = false;
    private View mView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvAttentionUser;
    private AttentionUserListAdapter mAdapter;
    private EmptyView mEmptyView;
    private AttentionUserListContract.Presenter mPresenter;
    private List<UserEntity> mList = new ArrayList<>();
    /**
     * Next page number to request on load-more. It is updated only in handleAttentionList.
     */
    private int codes = 1;

    @Override
    protected void loadData() {
        // Both the base-class visibility flag and the creation flag are required.
        if(!isUIVisible ||!isFragmentCreate) return;
        if(!isHasLoaded){
            isHasLoaded = true;
            mPresenter.reqAttentionList(1);
        }
    }

    @Override
    protected View getLayoutView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated only on the first call. Afterwards the cached view, adapter and mList are
        // reused.
        if(mView==null){
            mView = layoutInflater.inflate(R.layout.fragment_attention_user,viewGroup,false);
            isFragmentCreate = true;

            // Not stored here. mPresenter is assigned only through setPresenter.
            new AttentionUserListPresenter(this);

            initView();
            // Asks for page 1 right after setup, but only if isUIVisible is already true.
            // Otherwise a later loadData call makes the request.
            loadData();
        }

        return mView;
    }

    private void initView(){
        mEmptyView = new EmptyView(getContext());
        mRvAttentionUser = (RecyclerView)mView.findViewById(R.id.rv_attention_user);
        mSwipeRefreshLayout = (SwipeRefreshLayout)mView.findViewById(R.id.swipeRefreshLayout);

        mRvAttentionUser.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AttentionUserListAdapter(getContext(),mList);
        mAdapter.setEmptyView(mEmptyView.getView());
        mRvAttentionUser.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this,mRvAttentionUser);
        mAdapter.setClickListen(this);
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void handleAttentionList(UIData uiData) {
        // Stopped first so the spinner also ends when the reply has no data.
        mSwipeRefreshLayout.setRefreshing(false);

        Pair<Integer,List<UserEntity>> pair = (Pair<Integer,List<UserEntity>>)uiData.getData();
        // A null pair counts as a failed load-more, and codes stays where it was.
        if(pair==null){
            mAdapter.loadMoreFail();
            return;
        }

        Integer page = pair.first;

        List<UserEntity> list = pair.second;

        // setNewData rebinds the adapter to the same, now emptied, mList.
        if(page ==1){//表示刷新
            codes = 1;
            mList.clear();
            mAdapter.setNewData(mList);
        }else {
            mAdapter.loadMoreComplete();
        }

        // Example: a refresh reply sets codes to 1 and then 2. Load-more asks for page 2, and that
        // reply raises codes to 3.
        codes++;

        // Only a null list marks the end of paging. An empty list adds nothing and keeps load-more
        // active.
        if(list !=null){
            mList.addAll(list);
        }else mAdapter.loadMoreEnd();

        mAdapter.notifyDataSetChanged();

        //设置异常图
        mEmptyView.setLoadEmpty();
    }

    @Override
    public void handleAttentionUser(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else {
            // On success the data is a pair of user id and new attention state.
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) uiData.getData();

            if (pair == null) return;

            int userId = pair.first;
            int attention = pair.second;
            // Every row with the matching user id is updated and redrawn.
            for (int i = 0; i < mList.size(); i++) {
                UserEntity userEntity = mList.get(i);
                if (userId == userEntity.getUserId()) {
                    userEntity.setIsAttention(attention);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void setPresenter(AttentionUserListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqAttentionList(codes);
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1. The list and codes reset only when that reply arrives.
        mPresenter.reqAttentionList(1);
    }

    @Override
    public void clickAttention(int userId, int state) {
        // The row is not changed here. handleAttentionUser updates it when the reply comes back.
        mPresenter.reqAttentionUser(userId,state);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The tapped position indexes mList directly. The user id is passed under "USER_ID" to
        // UserInfoActivity.
        getActivity().startActivity(new Intent(getContext(), UserInfoActivity.class)
                .putExtra("USER_ID",mList.get(i).getUserId()));
    }
}
