/*
 * Hosts two HomeContentFragment tabs, one for type 1 and one for type 2, in a ViewPagerFixed, and
 * switches between them with two title TextViews. A tab change resets both titles to default grey,
 * then makes the chosen one bold and white and moves the pager to its index. A title tap first
 * posts a QiNiuPlayEvent, so the content lists stop video, and sets the shared
 * HomeContentFragment.mIsPause flag. The page listener restyles the titles again whenever the
 * selected page changes.
 */
package com.melrivia.homelib.view;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivia.homelib.R;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.baseui.QiNiuPlayEvent;
import com.melrivia.qiaole.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * CLASS:  homefragment
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cached so inflation and setup run only once per fragment instance.
     */
    private View mView;
    private ViewPagerFixed mViewPager;
    private TextView mTvPublich;
    private TextView mTvAttention;
    /**
     * HomePageAdapter.getItem reads this list by position, so index 0 is the publish tab and index
     * 1 is the attention tab.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Page indexes used by setCurrentItem and compared in onPageSelected.
     */
    private final int TABLE_PUBLISH = 0;
    private final int TABLE_ATTENTION = 1;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home, container, false);
            initVew();
            loadData();
        }

        return mView;

    }

    private void initVew() {

        mViewPager = (ViewPagerFixed) mView.findViewById(R.id.viewpage_home);
        mTvPublich = (TextView) mView.findViewById(R.id.tv_publish);
        mTvAttention = (TextView) mView.findViewById(R.id.tv_attention);

        // setCanScroll(false) is set on the pager, and tabs are changed here through
        // setCurrentItem from the title taps.
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(new HomePageAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mFragmentList.add(HomeContentFragment.newInstance(1));
        mFragmentList.add(HomeContentFragment.newInstance(2));

        mTvPublich.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);

        // The publish tab is selected and styled first.
        setTablePublish();
    }

    /**
     * Clears both titles to the unselected look so that only one is highlighted afterwards.
     */
    public void resetTitle(){
        mTvPublich.setTypeface(Typeface.DEFAULT);
        mTvPublich.setTextColor(getResources().getColor(R.color.color_979797));
        mTvAttention.setTypeface(Typeface.DEFAULT);
        mTvAttention.setTextColor(getResources().getColor(R.color.color_979797));
    }

    public void setTablePublish(){

        resetTitle();
        mTvPublich.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvPublich.setTextColor(getResources().getColor(R.color.white));
        // Moving the pager can fire onPageSelected, which calls this method again; that repeat
        // call targets the page that is already current.
        mViewPager.setCurrentItem(TABLE_PUBLISH);
    }

    public void setTableAttention(){

        resetTitle();
        mTvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvAttention.setTextColor(getResources().getColor(R.color.white));
        mViewPager.setCurrentItem(TABLE_ATTENTION);
    }

    @Override
    protected void loadData() {

    }

    class HomePageAdapter extends FragmentPagerAdapter {

        public HomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the two fragments added in initVew.
            return 2;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the title styles in step with whichever page becomes current.
            if (position == TABLE_PUBLISH) {
                setTablePublish();
            }else if (position == TABLE_ATTENTION){
                setTableAttention();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {

        // Posted before the switch so that playing video stops; the pause flag then suppresses
        // full redraws in both content tabs until one of them resumes.
        EventBus.getDefault().post(new QiNiuPlayEvent());
        HomeContentFragment.mIsPause = true;

        if (v.getId() == R.id.tv_publish) {
            setTablePublish();
        }else if (v.getId() == R.id.tv_attention){
            setTableAttention();
        }
    }

}
