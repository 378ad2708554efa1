/*
 * Shows a list of club join applications, each with an apply id, a timestamp and a join state, and
 * lets the user act on one. loadData marks club messages read, fetches the whole list
 * synchronously from the presenter, sorts it by time and redraws. Tapping a row's action calls
 * clickExamine, which sends that entry to the presenter, and the reply through
 * handleExamineJoinClub updates the matching rows in place. mPresenter is set only through
 * setPresenter, which must run before loadData.
 */
package com.melrivia.minelib.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.JoinClubAdapter;
import com.melrivia.minelib.contract.ClubExamineContract;
import com.melrivia.minelib.presenter.ClubExaminePresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.widget.EmptyView;
import com.melrivia.qiaole.widget.TitleModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ClubExamineActivity extends BaseActivity implements View.OnClickListener, ClubExamineContract.View, JoinClubAdapter.OnClickListen {

    /**
     * Backs mJoinClubAdapter directly, so sorting or editing it in place changes what the rows
     * show once the adapter is notified.
     */
    private List<ClubExamineEntity> listClubExamine = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private JoinClubAdapter mJoinClubAdapter;
    private EmptyView mEmptyView;
    private ClubExamineContract.Presenter mPresenter;
    /**
     * Holds only the most recently fetched list; the displayed data lives in listClubExamine.
     */
    private List<ClubExamineEntity> list;


    @Override
    protected void initView() {
        // The new presenter is not stored; mPresenter is only filled in by setPresenter.
        new ClubExaminePresenter(this);
        TitleModule module = new TitleModule(findViewById(R.id.title_container));
        module.setActionTitle(getString(R.string.str_club_join));
        module.initActionMode(true, false, true,
                false, false);
        module.setEvent(this);

        mEmptyView = new EmptyView(this);
        mRecyclerView = findViewById(R.id.recyclerView_club_join);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mJoinClubAdapter = new JoinClubAdapter(this, listClubExamine);
        mJoinClubAdapter.setEmptyView(mEmptyView.getView());
        mRecyclerView.setAdapter(mJoinClubAdapter);
        mJoinClubAdapter.setClickListen(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_join;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        }
    }

    protected void loadData() {
        YueyunClient.getClubService().setClubMessageRead();
        list = mPresenter.reqClubExamineList();
        // A null result leaves the list unchanged; otherwise rows are appended to whatever the
        // list already holds, with no clearing first.
        if (list != null) {
            listClubExamine.addAll(list);
        }
        // Earlier applications first; unparsable timestamps come first and compare as equal to each other
        Collections.sort(listClubExamine, new Comparator<ClubExamineEntity>() {
            @Override
            public int compare(ClubExamineEntity o1, ClubExamineEntity o2) {
                // Timestamps go through String.valueOf, so they must print exactly in "yyyy-MM-dd
                // HH:mm:ss" form; otherwise that entry is treated as unparsable.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = sdf.parse(String.valueOf(o1.getTimeStamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    d2 = sdf.parse(String.valueOf(o2.getTimeStamp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (d1 == null || d2 == null)
                    return d1 == null ? (d2 == null ? 0 : -1) : 1;
                return d1.compareTo(d2);
            }
        });
        // Sorting happens before the adapter is notified, so rows appear once in their final
        // order.
        mEmptyView.setLoadEmpty();
        mJoinClubAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void handleExamineJoinClub(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            // The reply carries the examined entity; rows are matched by apply id rather than by
            // object identity, so a separate copy from the reply still finds its row.
            ClubExamineEntity entity = (ClubExamineEntity) uiData.getData();
            for (int i = 0; i < listClubExamine.size(); i++) {
                ClubExamineEntity clubExamineEntity = listClubExamine.get(i);
                if (entity.getApplyId().equals(clubExamineEntity.getApplyId())) {
                    // Every row with that apply id gets join state 1 and is redrawn on its own,
                    // without a full refresh.
                    clubExamineEntity.setJoinState(1);
                    mJoinClubAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void setPresenter(ClubExamineContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void clickExamine(ClubExamineEntity clubExamineEntity) {
        // Passes 1 as the second argument; handleExamineJoinClub later writes the same value 1
        // into the matching rows' join state.
        mPresenter.reqExamineJoinClub(clubExamineEntity, 1);
    }
}
