/*
 * Shows a club's members in an indexed, swipe-to-delete list and hands role management off to
 * ClubMemberSetActivity. The presenter answers through the handle methods: handleClubMemberList
 * asks for one page after another until a page arrives without a list, then moves the pinned
 * members (any permission other than 3) to the top, with permission 1 first. mListMember is shared
 * by the adapter, the suspension decoration and the index bar, so each change to it is followed by
 * an adapter notify. mHeadList travels as HEADLIST to the set screen, whose ROLE_NAME result puts
 * this screen into role assignment.
 */
package com.melrivia.clublib.view.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.melrivia.clublib.R;
import com.melrivia.clublib.adapter.ClubMemberListAdapter;
import com.melrivia.clublib.contract.ClubMemberListContract;
import com.melrivia.clublib.presenter.ClubMemberListPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.widget.IndexBar;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.decoration.DividerItemDecorationNew;
import com.melrivia.qiaole.widget.decoration.SuspensionDecorationNew;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberListActivity extends BaseActivity implements ClubMemberListContract.View,View.OnClickListener, ClubMemberListAdapter.OnClickListen, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TitleModule titleModule;
    private ClubMemberListAdapter mListAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearManager;
    /**
     * Backing list for both the adapter and the suspension decoration, which hold this same
     * instance, so it is cleared and refilled in place rather than replaced.
     */
    private List<ClubMemberEntity> mListMember = new ArrayList<>();
    /**
     * Pinned members: each loaded member whose permission is not 3, with permission 1 inserted at
     * index 0 so ClubMemberSetActivity can treat entry 0 as the owner.
     */
    private List<ClubMemberEntity> mHeadList = new ArrayList<>();
    private IndexBar mIndexBar;
    private SwipeRefreshLayout mSwipeRefreshMemberList;
    private TextView mTvSideBarHint;
    private DividerItemDecorationNew mDividerItemDecoration;
    private SuspensionDecorationNew mDecoration;
    /**
     * Request code used by every launch of ClubMemberSetActivity; onActivityResult only reads
     * results that carry it.
     */
    private static final int REQUEST_CODE=1;
    /**
     * Permission from the intent, default 0; only the value 1 shows the settings icon and turns on
     * owner mode in the adapter.
     */
    private int mClubPremission;

    private ClubMemberListContract.Presenter mPresenter;
    /**
     * Swipe row used for the last delete, kept so its menu can be closed once the server confirms.
     */
    private SwipeMenuLayout mSwipeMenuLayout;
    private String mClubId;
    /**
     * Role name returned by ClubMemberSetActivity; null or empty means no role is waiting to be
     * assigned.
     */
    private String roleName;
    private ClubMemberEntity mBossEntrty;
    /**
     * Index tag given to every pinned member so they all share one label at the top of the index.
     */
    private static final String INDEX_STRING_TOP="↑";

    @Override
    public void showError(int errorCode) {

    }

    @Override
    protected void initView() {
        // The instance is not stored; mPresenter is filled only when setPresenter is called, which
        // has to happen before loadData uses it.
        new ClubMemberListPresenter(this);
        titleModule=new TitleModule(findViewById(R.id.title_member_container));
        titleModule.setActionTitle(getString(R.string.str_club_member));
        titleModule.setActionRightIcon(R.drawable.ql_icon_setting);
        titleModule.initActionMode(true,false,true,false,true);
        titleModule.setEvent(this);

        mRecyclerView= (RecyclerView) findViewById(R.id.rv_member_list);
        mIndexBar= (IndexBar) findViewById(R.id.indexBar);
        mSwipeRefreshMemberList= (SwipeRefreshLayout) findViewById(R.id.swipRefresh_memberList);
        mSwipeRefreshMemberList.setOnRefreshListener(this);
        mTvSideBarHint= (TextView) findViewById(R.id.tvSideBarHint);
        mListAdapter=new ClubMemberListAdapter(this,mListMember);
        mLinearManager=new LinearLayoutManager(this);
        // The decoration gets the same list instance the adapter holds, and is handed it again
        // once the full load ends.
        mDecoration=new SuspensionDecorationNew(this,mListMember);
        mDividerItemDecoration=new DividerItemDecorationNew(this,1);
        mRecyclerView.setLayoutManager(mLinearManager);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mListAdapter.setClickListen(this);
        mListAdapter.setOnLoadMoreListener(this,mRecyclerView);
    }

    @Override
    protected void loadData() {
          mClubId=getIntent().getStringExtra("CLUB_ID");
          mClubPremission=getIntent().getIntExtra(BusiConstant.ClUB_PREMISSION,0);
        // Settings icon is visible only for permission 1; onActivityResult later toggles it again
        // from the returned role name.
        titleModule.getRightIconLayoutView().setVisibility(mClubPremission==1?View.VISIBLE:View.GONE);
        showProgress(getString(R.string.str_please_wait));
        // Pages are numbered from 1; handleClubMemberList clears both lists only for page 1 and
        // requests the later pages itself.
        mPresenter.reqClubMemberList(mClubId,1);
        mListAdapter.setIsBoss(mClubPremission==1);
        mListAdapter.setSwipMenu(getString(R.string.str_dele));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_member_list;
    }

    @Override
    public void handleClubMemberList(UIData uiData) {
        // The pull-to-refresh spinner is stopped first, on error and on success alike.
        mSwipeRefreshMemberList.setRefreshing(false);
        if(uiData.isRspError()){
            dismissProgress();
            showErrorMsg(uiData.getErrorCode());
            // On error no further page is requested, so the chain of page requests ends here.
            mListAdapter.loadMoreFail();
        }else{
            // The payload pairs the requested page number with that page's members, which may be
            // null.
            Pair<Integer,List<ClubMemberEntity>>pair= (Pair<Integer, List<ClubMemberEntity>>) uiData.getData();
            int page=pair.first;
            List<ClubMemberEntity> moreList=pair.second;
            // Page 1 (first load or pull-to-refresh) starts both lists afresh; setNewData rebinds
            // the adapter to the same emptied list.
            if(page==1){
                mListMember.clear();
                mHeadList.clear();
                mListAdapter.setNewData(mListMember);
            }else{
                mListAdapter.loadMoreComplete();
            }
            if(moreList!=null){
                for(int i=0;i<moreList.size();i++){
                    ClubMemberEntity entity=moreList.get(i);
                    // Any permission other than 3 counts as pinned. Example: a page of A(3), B(1),
                    // C(2) leaves mHeadList as [B, C], with B at the front because it has
                    // permission 1.
                    if(entity.getMemberPremission()!=3){
                        entity.setTop(true);
                        entity.setBaseIndexTag(INDEX_STRING_TOP);
                        if(entity.getMemberPremission()==1){
                            mHeadList.add(0,entity);
                        }else{
                            mHeadList.add(entity);
                        }
                    }
                }
                // Pinned members are appended here as well; their duplicates are only taken out
                // after the last page.
                mListMember.addAll(moreList);
                // keep requesting pages until the server returns no list
                mPresenter.reqClubMemberList(mClubId,page+1);


            }else{
                // A null list marks the end of paging.
                mListAdapter.loadMoreEnd();
                // Each pinned member is removed from its place in the loaded list by member id,
                // then the pinned block is put back at the top. Continuing the example, [A, B, C]
                // becomes [A], then [B, C, A].
                for(int i=0;i<mHeadList.size();i++){
                    ClubMemberEntity entity=mHeadList.get(i);
                    for(int j=0;j<mListMember.size();j++){
                       if(entity.getMemberId()==mListMember.get(j).getMemberId()){
                           mListMember.remove(j);
                       }
                    }
                }
                mListMember.addAll(0,mHeadList);
                mListAdapter.notifyDataSetChanged();
                // The index is rebuilt from the final order, with the data flagged as not sorted.
                mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                        .setNeedRealIndex(false)
                        .setSourceDatasAlreadySorted(false)//设置源数据排序 false表示没排序
                        .setmLayoutManager(mLinearManager)//设置RecyclerView的LayoutManager
                        .setmSourceDatas(mListMember)//设置数据集合
                        .invalidate();
                mDecoration.setmDatas(mListMember);
                // The progress dialog shown in loadData closes only after the last page, not after
                // page 1.
                dismissProgress();
            }

        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void handleDelClubMember(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            // The payload is the deleted member's id; 0 is ignored.
            int memberId=(int)uiData.getData();
            if(memberId!=0){
                for(int i=0;i<mHeadList.size();i++){
                    if(memberId==mHeadList.get(i).getMemberId()){
                        mHeadList.remove(i);
                    }
                }
                for(int i=0;i<mListMember.size();i++){
                    if(memberId==mListMember.get(i).getMemberId()){
                        // The swipe menu saved by delMember is closed before its row goes away.
                        if(null!=mSwipeMenuLayout){
                            mSwipeMenuLayout.quickClose();
                        }
                        mListMember.remove(i);
                        // Index bar and adapter are refreshed for each matching entry removed.
                        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                        .setNeedRealIndex(false)
                                .setmLayoutManager(mLinearManager)//设置RecyclerView的LayoutManager
                                .setmSourceDatas(mListMember)//设置数据集合
                                .invalidate();
                        mListAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    @Override
    public void handleUploadMember(UIData uiData) {
        // Only success is handled; an error leaves the list as it is and shows no message.
        if(uiData.isRspSuccess()){
            ClubMemberEntity entity= (ClubMemberEntity) uiData.getData();
            for(int i=0;i<mListMember.size();i++){
                ClubMemberEntity entity1=mListMember.get(i);
                // The payload entity is matched by member id; its play value chooses the change.
                if(entity1.getMemberId()==entity.getMemberId()){
                    // play 1 on a member with no post: give it the pending roleName and permission
                    // 2, and pin it at the end of mHeadList so the next HEADLIST carries it.
                    if(entity.getPlay()==1&&TextUtils.isEmpty(entity1.getMemberPost())){
                        entity1.setMemberPost(roleName);
                        entity1.setMemberPremission(2);
                        entity1.setTop(true);
                        entity1.setBaseIndexTag(INDEX_STRING_TOP);
                        mHeadList.add(entity1);
                    }else if(entity.getPlay()==2&&!TextUtils.isEmpty(entity1.getMemberPost())){
                        entity1.setMemberPost(null);
                        entity1.setMemberPremission(3);
                        entity1.setTop(false);
                        for(int j=0;j<mHeadList.size();j++){

                            if(entity1.getMemberId()==mHeadList.get(j).getMemberId()){
                                mHeadList.remove(j);
                            }
                        }
                    }
                   mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                            .setNeedRealIndex(false)
                            .setmLayoutManager(mLinearManager)//设置RecyclerView的LayoutManager
                            .setmSourceDatas(mListMember)//设置数据集合
                            .invalidate();
                }
            }

              // Pinned flags may have changed, but the row order stays as it was until the next
              // page-1 load.
              mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleSetClubHelper(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            // On success the pending role is cleared from the adapter and the set screen opens
            // again with the current mHeadList.
            mListAdapter.setRoleName(null);
            startActivityForResult(new Intent(this,ClubMemberSetActivity.class)
                    .putExtra("CLUB_ID",mClubId).putParcelableArrayListExtra("HEADLIST", (ArrayList<? extends Parcelable>) mHeadList),REQUEST_CODE);
        }
    }

    @Override
    public void setPresenter(ClubMemberListContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void onClick(View v) {
        // While a role name is pending, the back button returns to the set screen instead of
        // closing this one.
        if(v.getId()==R.id.left_img_event_layout){
            if(!TextUtils.isEmpty(mListAdapter.getRoleName())){
               startActivityForResult(new Intent(this,ClubMemberSetActivity.class)
                       .putExtra("CLUB_ID",mClubId).putParcelableArrayListExtra("HEADLIST", (ArrayList<? extends Parcelable>) mHeadList),REQUEST_CODE);
            }else{
                finish();
            }

        }else if(v.getId()==R.id.right_img_event_layout){
            // The settings icon always opens the set screen with the current pinned list.
            startActivityForResult(new Intent(this,ClubMemberSetActivity.class)
                    .putExtra("CLUB_ID",mClubId).putParcelableArrayListExtra("HEADLIST", (ArrayList<? extends Parcelable>) mHeadList),REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only with RESULT_OK, this screen's request code and a non-null intent.
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE&&data!=null){
            roleName=data.getStringExtra("ROLE_NAME");
            // Example: ROLE_NAME "Coach" hides the settings icon and hands the name to the
            // adapter; a null ROLE_NAME, which the set screen returns when no name was entered,
            // shows the icon again.
            mListAdapter.setRoleName(roleName);
            titleModule.getRightIconLayoutView().setVisibility(TextUtils.isEmpty(roleName)?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the title's back button.
        if(keyCode== KeyEvent.KEYCODE_BACK){
           if(!TextUtils.isEmpty(mListAdapter.getRoleName())){
               startActivityForResult(new Intent(this,ClubMemberSetActivity.class)
                       .putExtra("CLUB_ID",mClubId).putParcelableArrayListExtra("HEADLIST", (ArrayList<? extends Parcelable>) mHeadList),REQUEST_CODE);
           }else{
               finish();
           }
            // false is returned for every key code, back included.
            return false;
        }
        return false;
    }

    @Override
    public void delMember(int position, SwipeMenuLayout swipeMenuLayout) {
        // The pinned entry is removed from HEADLIST once the server confirms the delete.
        mSwipeMenuLayout=swipeMenuLayout;
        // position indexes mListMember, the list the adapter shows, so it matches the swiped row.
        mPresenter.reqDelClubMember(mClubId,mListMember.get(position).getMemberId());
    }

    @Override
    public void setMemberRoleName(int position, int memberId) {
        // position is unused; the member id, the club id, 1 and the pending roleName go to the
        // presenter.
        mPresenter.reqSetClubHelper(memberId,mClubId, 1, roleName);
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1, which clears both lists when it arrives and fetches every page
        // again.
        mPresenter.reqClubMemberList(mClubId,1);
    }
}
