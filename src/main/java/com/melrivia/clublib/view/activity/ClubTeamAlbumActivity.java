/*
 * Shows the club's team albums in a two-column grid and opens an album's detail screen on tap. The
 * album list is fetched when the screen loads, on pull-to-refresh and whenever
 * handleTeamAlbumChange is called, each time through the same presenter request.
 * handleClubTeamAlbum receives the result and replaces the grid contents. The club id and
 * permission read from the intent are kept for those requests and for the detail screen.
 */
package com.melrivia.clublib.view.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.melrivia.clublib.R;
import com.melrivia.clublib.adapter.ClubTeamAlbumAdapter;
import com.melrivia.clublib.contract.ClubTeamAlbumContract;
import com.melrivia.clublib.presenter.ClubTeamAlbumPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

public class ClubTeamAlbumActivity extends BaseActivity implements View.OnClickListener, ClubTeamAlbumContract.View, ClubTeamAlbumAdapter.OnClickListen, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRvAlbum;
    private ClubTeamAlbumAdapter mTeamAlbumAdapter;
    /**
     * Same instance the adapter holds, so updates clear and refill it in place.
     */
    private List<ClubAlbumEntity> mAlbumEntityList=new ArrayList<>();
    private String clubId;
    /**
     * Not used on this screen except to be forwarded to the detail screen.
     */
    private int clubPremission;
    private ClubTeamAlbumContract.Presenter mPreaenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void showError(int errorCode) {

    }

    @Override
    protected void initView() {
        // Not stored; mPreaenter is assigned only in setPresenter, which has to happen before
        // loadData runs.
        new ClubTeamAlbumPresenter(this);
        TitleModule titleModule=new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.team_album));
        titleModule.initActionMode(true,false,true,false,false);
        titleModule.setEvent(this);
        mRvAlbum= (RecyclerView) findViewById(R.id.rv_album);
        mSwipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRvAlbum.setLayoutManager(new GridLayoutManager(this,2));
        mTeamAlbumAdapter=new ClubTeamAlbumAdapter(this,mAlbumEntityList);
        mRvAlbum.setAdapter(mTeamAlbumAdapter);
        mTeamAlbumAdapter.setClickListen(this);
    }

    @Override
    protected void loadData() {
       clubId=getIntent().getStringExtra("CLUB_ID");
       clubPremission=getIntent().getIntExtra(BusiConstant.ClUB_PREMISSION,0);
       mPreaenter.reqClubTeamAlbum(clubId);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_club_team_album;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.left_img_event_layout){
            finish();
        }
    }

    @Override
    public void handleClubTeamAlbum(UIData uiData) {
        // The refresh spinner is stopped before the result is checked, so it also stops on errors.
        mSwipeRefreshLayout.setRefreshing(false);
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
          List<ClubAlbumEntity> list= (List<ClubAlbumEntity>) uiData.getData();
          // A null list keeps the current albums; a non-null one, even an empty one, replaces them
          // all.
          if(list!=null){
              mAlbumEntityList.clear();
              mAlbumEntityList.addAll(list);
              mTeamAlbumAdapter.notifyDataSetChanged();
          }

        }

    }

    @Override
    public void handleTeamAlbumChange() {
        Log.d("CLUB_DEBUG","handleTeamAlbumChange");
        // Fetches the whole list again rather than patching a single album.
        mPreaenter.reqClubTeamAlbum(clubId);
    }

    @Override
    public void setPresenter(ClubTeamAlbumContract.Presenter presenter) {
        mPreaenter=presenter;
    }

    @Override
    public void imgClick(int errorImg,ClubAlbumEntity entity) {
        // errorImg from the adapter and the permission are passed through unchanged along with the
        // album entity.
        startActivity(new Intent(this,ClubAlbumDetailACtivity.class).putExtra("CLUBALBUMENTITY",entity).putExtra("ALBUM_ERROR_IMG",errorImg).putExtra(BusiConstant.ClUB_PREMISSION,clubPremission));
    }

    @Override
    public void onRefresh() {
        mPreaenter.reqClubTeamAlbum(clubId);
    }
}
