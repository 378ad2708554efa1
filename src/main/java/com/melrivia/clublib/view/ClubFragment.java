/*
 * Shows the club home screen: a banner of clubs with a row of dots and header texts, a list of
 * selected clubs, and a two-column paged club list. getLayoutView inflates the layout once and
 * creates a ClubMainPresenter with this fragment. The first load, and every pull-to-refresh, sends
 * banner, selected-list and page-1 club list requests. Replies come back into the handle methods,
 * which refill the lists the adapters were built on and then notify the adapters. The page counter
 * codes moves forward on each successful club list reply, and load-more uses it.
 */
package com.melrivia.clublib.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.clublib.R;
import com.melrivia.clublib.adapter.ClubChoiceAdapter;
import com.melrivia.clublib.adapter.ClubListAdapter;
import com.melrivia.clublib.contract.ClubMainContract;
import com.melrivia.clublib.presenter.ClubMainPresenter;
import com.melrivia.clublib.view.activity.ClubDetailActivity;
import com.melrivia.clublib.view.activity.creatAndsetting.CreatClubActivity;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.util.GlideRoundTransform;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class ClubFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        ClubMainContract.View {

    /**
     * Set once the layout is inflated. loadData checks it so that requests are never sent before
     * the views exist.
     */
    private boolean isFragmentCreate = false;
    /**
     * Makes the first load happen only once. onRefresh reloads without touching this flag.
     */
    private boolean isHasLoaded = false;
    private View mView;
    private TextView mTvCreatClub;
    private TextView mTvClubName, mTvClubDes, mTvClubMemberNum;//群名称们
    private RecyclerView mRecyclerViewList;
    private RecyclerView mRecyclerViewChoice;
    private XBanner mXBanner;
    private LinearLayout mLlindication;//指示器容器
    private ClubChoiceAdapter mClubChoiceAdapter;
    private ClubListAdapter mClubListAdapter;
    private List<ClubEntity> selectList = new ArrayList<>();
    private List<ClubEntity> clubList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page index for load-more. onRefresh resets it to 1, and each successful club list reply
     * adds one. So after page 1 arrives it is 2, and the next load-more asks for page 2.
     */
    private int codes = 1;
    private LinearLayout.LayoutParams lp;
    private TextView textView;
    private ClubMainContract.Presenter mPresenter;


    @Override
    protected void loadData() {
        // isUIVisible comes from BaseFragment. getLayoutView also calls this method right after
        // setting isFragmentCreate, so a fragment that is already visible loads as soon as its
        // views exist.
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                isHasLoaded = true;
                mPresenter.reqClubListBanner();
                mPresenter.reqClubSelectedList();
                // The first argument is the page index; onLoadMoreRequested passes codes in that
                // position.
                mPresenter.reqClubList(1, 1, 0, "");
            }

        }
    }

    /**
     * Clubs from the last banner reply whose data was not null. It stays null until then, and the
     * indicator, the banner callbacks and the page listener all read it by position.
     */
    private List<ClubEntity> entityList;

    /**
     * Shows the first club's details and adds one unselected dot per banner club. It clears
     * mLlindication first, so a refreshed banner does not add a second row of dots. An empty list
     * returns before the header texts change.
     */
    public void initIndication() {
        mLlindication.removeAllViews();
        if (entityList.size() == 0)
            return;
        mTvClubName.setText(entityList.get(0).getClubName());
        mTvClubDes.setText(entityList.get(0).getClubDesc());
        mTvClubMemberNum.setText(String.valueOf(entityList.get(0).getMemberCount()));
        for (int i = 0; i < entityList.size(); i++) {
            textView = new TextView(getContext());
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setHeight, setWidth and setMargins take raw pixels, so each dot is 12 by 12 pixels
            // with 10-pixel margins.
            textView.setHeight(12);
            textView.setWidth(12);
            textView.setBackground(getResources().getDrawable(R.drawable.drawable_unindication));
            lp.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(lp);
            mLlindication.addView(textView);
        }
    }

    /**
     * Rebuilds every dot through initIndication, then replaces the dot at index with a selected
     * one inserted at the same position. index must be less than entityList's size. For example,
     * with three clubs and index 1 the row becomes unselected, selected, unselected.
     * initIndication also resets the header texts to the first club, and onPageSelected then
     * overwrites them.
     */
    public void changeIndication(int index) {
        mLlindication.removeAllViews();
        initIndication();
        mLlindication.removeViewAt(index);
        textView = new TextView(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setHeight(12);
        textView.setWidth(12);
        textView.setBackground(getResources().getDrawable(R.drawable.drawable_indicationed));
        lp.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(lp);
        mLlindication.addView(textView, index);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // mView is kept between calls. A later call returns the same layout and creates no second
        // presenter and no second batch of requests.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_club, container, false);
            // The new presenter is not stored here. loadData, just below, uses mPresenter, so
            // setPresenter must already have been called by this point.
            new ClubMainPresenter(this);
            isFragmentCreate = true;
            initVew();
            loadData();
        }
        return mView;
    }

    private void initVew() {
        mTvCreatClub = mView.findViewById(R.id.tv_creat_club);
        mRecyclerViewList = mView.findViewById(R.id.recyclerView_club);
        mRecyclerViewChoice = mView.findViewById(R.id.recyclerView_head);
        mXBanner = mView.findViewById(R.id.xbanner);
        mLlindication = mView.findViewById(R.id.ll_indication);
        mSwipeRefreshLayout = mView.findViewById(R.id.swipRefresh);
        mTvClubName = mView.findViewById(R.id.tv_club_name);
        mTvClubDes = mView.findViewById(R.id.tv_club_des);
        mTvClubMemberNum = mView.findViewById(R.id.tv_club_member_num);
        mRecyclerViewChoice.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerViewList.setNestedScrollingEnabled(false);
        // The adapters are built on clubList and selectList. The handlers change these lists in
        // place and then call notifyDataSetChanged.
        mClubListAdapter = new ClubListAdapter(getContext(), clubList);
        mClubChoiceAdapter = new ClubChoiceAdapter(getContext(), selectList);
        mClubListAdapter.setOnLoadMoreListener(this, mRecyclerViewList);
        mRecyclerViewChoice.setAdapter(mClubChoiceAdapter);
        mRecyclerViewList.setAdapter(mClubListAdapter);
        mTvCreatClub.setOnClickListener(this);
        mClubChoiceAdapter.setOnItemClickListener(this);
        mClubListAdapter.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void handleClubListBanner(UIData uiData) {
        // This is the only place the refresh spinner stops, and it stops for every banner reply,
        // error or not.
        mSwipeRefreshLayout.setRefreshing(false);
        if (uiData.isRspError()) {
            showErrorMsg((uiData.getErrorCode()));
        } else {
            List<ClubEntity> data = (List<ClubEntity>) uiData.getData();
            // A null list keeps the previous entityList and dots.
            if (data == null)
                return;
            entityList = data;
            initIndication();
            if (mXBanner == null)
                return;
            mXBanner.setBannerData(entityList);
            mXBanner.setOnPageChangeListener(pageChangeListener);
            //加载广告图片
            mXBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Both the image loader and the click listener look up entityList by position
                    // when they run, so they follow the latest banner list.
                    String imgUrl = entityList.get(position).getClubFaceId();
                    Glide.with(getContext()).load(OkHttpUtils.getPhotoZoomForQiNiu(imgUrl))
                            .error(R.drawable.ql_icon_bg2)
                            .transform(new GlideRoundTransform(getContext())).into((ImageView) view);

                }
            });
            //设置XBanner的页面点击监听
            mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    ClubEntity entity = entityList.get(position);
                    getActivity().startActivity(new Intent(getContext(), ClubDetailActivity.class).putExtra("CLUB_ID", entity.getClubID()));
                }
            });

        }

    }

    @Override
    public void handleClubSelectedList(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            List<ClubEntity> list = (List<ClubEntity>) uiData.getData();
            if (list != null) {
                selectList.clear();
                selectList.addAll(list);
                mClubChoiceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleClubList(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            // A failed reply also marks the adapter's pending load-more as failed.
            mClubListAdapter.loadMoreFail();
        } else {
            Pair<Integer, List<ClubEntity>> second = (Pair<Integer, List<ClubEntity>>) uiData.getData();
            // A page-1 reply, as after a refresh, clears the old rows; any other page completes
            // the pending load-more. For example, a reply (1, [a, b]) leaves clubList as [a, b].
            if (second.first == 1) {
                clubList.clear();
                mClubListAdapter.setNewData(clubList);
            } else {
                mClubListAdapter.loadMoreComplete();
            }
            // The counter advances even when the page's list is null; in that case loadMoreEnd
            // marks the end of the list.
            codes = codes + 1;
            if (second.second != null) {
                clubList.addAll(second.second);
            } else {
                mClubListAdapter.loadMoreEnd();
            }
            mClubListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showError(int message) {

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The dots are rebuilt before the header texts are set, because initIndication resets
            // those texts to the first club.
            changeIndication(position);
            mTvClubName.setText(entityList.get(position).getClubName());
            mTvClubDes.setText(entityList.get(position).getClubDesc());
            mTvClubMemberNum.setText(String.valueOf(entityList.get(position).getMemberCount()));
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_creat_club) {
            startActivity(new Intent(getContext(), CreatClubActivity.class));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String clubId;
        // Which adapter fired decides whether position indexes into clubList or selectList.
        if (adapter instanceof ClubListAdapter) {
            clubId = clubList.get(position).getClubID();
        } else {
            clubId = selectList.get(position).getClubID();
        }
        getActivity().startActivity(new Intent(getContext(), ClubDetailActivity.class).putExtra("CLUB_ID", clubId));
    }

    @Override
    public void onRefresh() {
        // Only codes is reset here. isHasLoaded stays true, and the same three requests as the
        // first load are sent again.
        codes = 1;
        mPresenter.reqClubListBanner();
        mPresenter.reqClubSelectedList();
        mPresenter.reqClubList(1, 1, 0, "");
    }

    @Override
    public void onLoadMoreRequested() {
        // codes only advances when a reply arrives, so a second request sent before that asks for
        // the same page.
        mPresenter.reqClubList(codes, 1, 0, "");
    }

    @Override
    public void setPresenter(ClubMainContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
