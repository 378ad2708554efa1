/*
 * Shows two swipeable pages, followed users and followed clubs, under a pair of tabs that track
 * the selected page. Tab taps and page swipes both go through resetTable, which greys out both
 * tabs and hides their underlines. They then go through clickUser or clickClub, which highlights
 * one tab and moves the pager. The pager adapter reads pages straight from the activity's fragment
 * list, whose order fixes which index belongs to which tab.
 */
package com.melrivia.minelib.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivia.minelib.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class MineAttentionActicvty extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlClub;
    private TextView mTvClub;
    private View mViewClub;
    private LinearLayout mLlUser;
    private TextView mTvUser;
    private View mViewUser;
    private ViewPagerFixed mViewPage;
    /**
     * Index 0 must be the user page and index 1 the club page, matching the indices used by
     * clickUser, clickClub and onPageSelected.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_attention;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        TitleModule mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.mine_attention));
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);

        mViewPage = (ViewPagerFixed) findViewById(R.id.viewpage_mine_attention);
        mTvClub = (TextView) findViewById(R.id.tv_club);
        mViewClub = findViewById(R.id.view_club);
        mLlClub = (LinearLayout) findViewById(R.id.ll_club);
        mTvUser = (TextView) findViewById(R.id.tv_user);
        mViewUser = findViewById(R.id.view_user);
        mLlUser = (LinearLayout) findViewById(R.id.ll_user);

        mLlClub.setOnClickListener(this);
        mLlUser.setOnClickListener(this);

        list.add(new AttentionUserListFragment());
        list.add(new AttentionClubListFragment());

        MinePageAdapter mineOtherVpAdapter = new MinePageAdapter(getSupportFragmentManager());
        mViewPage.setAdapter(mineOtherVpAdapter);
        mViewPage.addOnPageChangeListener(pageChangeListener);
        // Lets the user swipe between the two pages as well as tap the tabs.
        mViewPage.setCanScroll(true);
        // Starts with the user tab highlighted and page 0 shown.
        resetTable();
        clickUser();
    }

    private void resetTable() {
        mTvClub.setTextColor(ContextCompat.getColor(this, R.color.color_73000000));
        mViewClub.setVisibility(View.GONE);
        mTvUser.setTextColor(ContextCompat.getColor(this, R.color.color_73000000));
        mViewUser.setVisibility(View.GONE);
    }

    private void clickUser() {
        mTvUser.setTextColor(ContextCompat.getColor(this, R.color.color_000000));
        mViewUser.setVisibility(View.VISIBLE);
        // Moves the pager to page 0, the followed-users fragment added first in initView.
        mViewPage.setCurrentItem(0);
    }

    private void clickClub() {
        mTvClub.setTextColor(ContextCompat.getColor(this, R.color.color_000000));
        mViewClub.setVisibility(View.VISIBLE);
        mViewPage.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout){
            finish();
        }else if (v.getId() == R.id.ll_club){
            // resetTable must run first; otherwise the previously chosen tab would stay
            // highlighted alongside the new one.
            resetTable();
            clickClub();
        }else if (v.getId() == R.id.ll_user){
            resetTable();
            clickUser();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            resetTable();
            // Keeps tab styling in step with swipes: position 0 is users, and any other position
            // is clubs.
            if (position == 0){
                clickUser();
            }else {
                clickClub();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Inner class so it can read the activity's fragment list. The page count is the list size,
     * two here.
     */
    public class MinePageAdapter extends FragmentPagerAdapter {

        public MinePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instances from the list each time rather than creating new
            // ones.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
