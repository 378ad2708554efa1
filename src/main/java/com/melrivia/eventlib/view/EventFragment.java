/*
 * Builds the event screen as a tabbed pager whose tabs come from the event service's sort list.
 * Once the fragment's view is created and visible, loadData asks the presenter for that list a
 * single time. handleEventSort then makes one child fragment per known sort type, attaches
 * EventPageAdapter to the ViewPager and binds the indicator, which takes tab titles from the sort
 * names. The adapter reads eventSorts and fragmentList together, so both must keep the same length
 * and order.
 */
package com.melrivia.eventlib.view;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.event.entites.EventSortEntity;
import com.melrivia.eventlib.R;
import com.melrivia.eventlib.contract.EventContract;
import com.melrivia.eventlib.presenter.EventPresenter;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.widget.SimpleViewpagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends BaseFragment implements EventContract.View,
        View.OnClickListener {
    private View mView;
    private static final int PERMISSION_REQ_CODE = 1 << 4;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private EventPageAdapter mEventPageAdapter;
    private ViewPager mViewPager;
    private SimpleViewpagerIndicator mSimpleViewpagerIndicator;
    private boolean isFragmentCreate = false;
    private boolean isHasLoaded = false;
    private EventContract.Presenter mPresenter;


    private List<EventSortEntity> eventSorts = new ArrayList<>();

    private String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated only on the first call, and later calls return the cached view
        // without repeating initView or loadData.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_event, container, false);
            // This is set before loadData so that its creation check can pass on this first call.
            isFragmentCreate = true;
            initView();
            loadData();
        }
        return mView;
    }

    private void initView() {

        // The presenter is not kept here. mPresenter is filled only through setPresenter, and
        // loadData calls it, so it must be set before loadData runs with both flags true.
        new EventPresenter(this);

        mSimpleViewpagerIndicator = (SimpleViewpagerIndicator) mView.findViewById(R.id.sviewpage);
        // The adapter is built now but attached to the pager only after the sort list arrives in
        // handleEventSort.
        mEventPageAdapter = new EventPageAdapter(getChildFragmentManager());
        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager);
    }

    @Override
    protected void loadData() {
        //数据没加载过,并且页面可见
        if (isUIVisible && isFragmentCreate) {
            // isHasLoaded limits the request to one per fragment instance, even if loadData runs
            // again.
            if (!isHasLoaded) {
                mPresenter.reqEventSort();//请求赛事排序
                isHasLoaded = true;
            }
        }
    }

    @Override
    public void handleEventSort(UIData uiData) {
        if (uiData.isRspSuccess()) {
            List<EventSortEntity> eventSortEntities = (List<EventSortEntity>)uiData.getData();
            // A null list leaves eventSorts empty, so the pager gets no pages.
            eventSorts.clear();
            if(eventSortEntities != null){
                eventSorts.addAll(eventSortEntities);
            }

            Log.d("TAOTAO", "handleEventSort:"+eventSorts);

            // 1: lessons, 2: web page, 3: live
           for(int i = 0; i < eventSorts.size();i++){
                EventSortEntity eventSortEntity = eventSorts.get(i);
                // Pages follow the list order. getItem and getPageTitle share one index, and
                // getCount uses eventSorts.size(), so each eventSorts entry must add exactly one fragment to
                // keep pages and titles aligned.
                if(eventSortEntity.getEventSort() == 1){
                    fragmentList.add(new LessonFragment());
                }else if(eventSortEntity.getEventSort() == 2){
                    fragmentList.add(EventTbsWebViewFragment.newInstance(eventSortEntity.getUrl()));
                }else if(eventSortEntity.getEventSort() == 3){
                    fragmentList.add(new StartFragment());
                }else{
                    // Unknown sort types are dropped from eventSorts, and i is stepped back so the
                    // entry that slides into slot i is checked next. For sorts 1, 4, 3, the 4 is
                    // removed at i = 1 and i returns to 0. The loop then reaches the 3 at index 1,
                    // which leaves two titles and two fragments.
                    eventSorts.remove(i);
                    i--;
                }
            }

            // Attaching happens after the list is filtered, so getCount already matches the
            // fragments added.
            mViewPager.setAdapter(mEventPageAdapter);
            mSimpleViewpagerIndicator.setViewPager(mViewPager);

        }
    }

    @Override
    public void showError(int retCode) {
        showErrorMsg(retCode);
    }

    @Override
    public void setPresenter(EventContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * Hands out prebuilt fragments instead of creating them: page i is fragmentList[i], and its
     * title is the sort name of eventSorts[i].
     */
    class EventPageAdapter extends FragmentPagerAdapter {
        public EventPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from eventSorts, not fragmentList. See the loop in handleEventSort.
            return eventSorts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return eventSorts.get(position).getSortName();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter stays null until setPresenter is called, and this check skips recycle in that
        // case.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
