/*
 * Lets an owner manage club roles: the first HEADLIST entry is shown as the owner and the rest as
 * role holders whose swipe action cancels the role. Cancelling goes through the presenter with
 * action code 2, and on success handleCancleClubHelper drops that member from the list. Adding a
 * role only asks for a name; the name goes back to ClubMemberListActivity as ROLE_NAME and the
 * assignment happens there. Leaving by the title back button or the back key also returns
 * RESULT_OK with the last name entered, which may be null.
 */
package com.melrivia.clublib.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.melrivia.clublib.R;
import com.melrivia.clublib.adapter.ClubMemberListAdapter;
import com.melrivia.clublib.contract.ClubMemberSetContract;
import com.melrivia.clublib.presenter.ClubMemberSetPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberSetActivity extends BaseActivity implements View.OnClickListener, ClubMemberListAdapter.OnClickListen, ClubMemberSetContract.View {
    private HeadView mHeadView;
    private TextView mTvBossName;
    private RecyclerView mRecyclerViewRoleManage;
    private LinearLayout mLlAddRole;
    private ClubMemberListAdapter mClubMemberListAdapter;
    /**
     * Role holders only; the owner entry is removed before the rest are added.
     */
    private List<ClubMemberEntity> mMemberList=new ArrayList<>();
    private ClubMemberSetContract.Presenter mPresenter;
    private SwipeMenuLayout mSwipeMenuLayout;
    private String mClubId;
    /**
     * Last role name confirmed in the dialog; it stays null if none was entered and is returned as
     * ROLE_NAME on every exit.
     */
    private String content;

    @Override
    public void showError(int errorCode) {

    }

    @Override
    protected void initView() {
        // Not stored; mPresenter is set only through setPresenter.
        new ClubMemberSetPresenter(this);
        TitleModule titleModule=new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_role_manage));
        titleModule.initActionMode(true,false,true,false,false);
        titleModule.setEvent(this);
        mHeadView=(HeadView) findViewById(R.id.headView_boss);
        mTvBossName=(TextView) findViewById(R.id.tv_boss_name);
        mLlAddRole=(LinearLayout)findViewById(R.id.ll_add_Role);
        mRecyclerViewRoleManage=(RecyclerView)findViewById(R.id.recyclerView_role_manage);
        mClubMemberListAdapter=new ClubMemberListAdapter(this,mMemberList);
        mRecyclerViewRoleManage.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewRoleManage.setAdapter(mClubMemberListAdapter);
        mClubMemberListAdapter.setClickListen(this);
        mLlAddRole.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Turned on without any check here, whereas the member list turns it on only for
        // permission 1.
        mClubMemberListAdapter.setIsBoss(true);
          mClubId=getIntent().getStringExtra("CLUB_ID");
        List<ClubMemberEntity> list= getIntent().getParcelableArrayListExtra("HEADLIST");
        // A missing or empty list leaves the owner header blank and the role list empty.
        if(list!=null&&!list.isEmpty()){
            // the first entry is the club owner, the rest are the role holders
            ClubMemberEntity bossEntity=list.get(0);
            mHeadView.displayThumbHead(bossEntity.getMemberId());
            mTvBossName.setText(bossEntity.getMemberName());

            // Dropping index 0 removes the owner, so row positions line up with mMemberList for
            // delMember.
            list.remove(0);
            mMemberList.addAll(list);
            Log.d("CLUB_DEBUG","list:"+mMemberList);
            mClubMemberListAdapter.notifyDataSetChanged();
            // Here the swipe action is labelled as cancelling a role rather than deleting.
            mClubMemberListAdapter.setSwipMenu(getString(R.string.cancel_role));
        }

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_club_member_set;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.left_img_event_layout){
            // RESULT_OK is returned even with no name; ROLE_NAME is then null and the list screen
            // shows its settings icon again.
            setResult(RESULT_OK,new Intent().putExtra("ROLE_NAME",content));
            finish();
        }else if(v.getId()==R.id.ll_add_Role){
            DialogUtil.showOneButtonEditTextDialog(this,new DialogUtil.DialogParams(getString(R.string.str_input_role_name), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getId()==R.id.dialog_sure_btn){
                        // The dialog stores the typed text as a tag on the confirm button.
                        content= (String) v.getTag(R.id.dialog_content);
                        // Only a non-empty name ends the screen; empty input shows a message and
                        // keeps the user here.
                        if(!TextUtils.isEmpty(content)){
                            setResult(RESULT_OK,new Intent().putExtra("ROLE_NAME",content));
                            finish();

                        }else{
                            ToastUtil.showMessage(getString(R.string.role_not_empty));
                        }
                    }
                }
            }));


        }
    }

    @Override
    public void delMember(int position, SwipeMenuLayout swipeMenuLayout) {
       mSwipeMenuLayout=swipeMenuLayout;
       // position indexes mMemberList; 2 is the cancel action code, and the swipe row is kept so
       // it can be closed later.
       mPresenter.reqCancleClubHelper(mMemberList.get(position).getMemberId(), mClubId, 2);
    }

    @Override
    public void setMemberRoleName(int position, int memberId) {

    }

    @Override
    public void handleCancleClubHelper(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            // The payload is the member whose role was cancelled; null is ignored.
            ClubMemberEntity entity=(ClubMemberEntity)uiData.getData();
            if(entity!=null){
                for(int i=0;i<mMemberList.size();i++){
                    if(entity.getMemberId()==mMemberList.get(i).getMemberId()){
                        if(null!=mSwipeMenuLayout){
                            mSwipeMenuLayout.quickClose();
                        }
                        mMemberList.remove(i);
                        // Only the removed row is notified, instead of refreshing the whole
                        // adapter.
                        mClubMemberListAdapter.notifyItemRemoved(i);
                    }
                }
            }
        }
    }

    @Override
    public void setPresenter(ClubMemberSetContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Same result as the title back button; false is returned for every key code.
            setResult(RESULT_OK,new Intent().putExtra("ROLE_NAME",content));
            finish();
            return false;
        }
        return false;
    }
}
