/*
 * Shows a lesson page with three parts fed by a presenter: a horizontal row of recommended
 * teachers, an image banner of lessons with a dot indicator, and a two-column staggered feed of
 * teachers' dynamic content that pages on scroll. Requests go out through
 * LessonContract.Presenter. Results come back through the handle methods, which copy the data into
 * the lists the adapters were built on and notify them. The feed page counter mPage is shared by
 * load-more, pull-to-refresh and the feed handler, which sets it from the page number the response
 * carries. Taps on a teacher or a feed item open other screens through ActivityRouter.
 */
package com.melrivia.eventlib.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.event.entites.LessonBannerEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.eventlib.R;
import com.melrivia.eventlib.adapter.DynamicAdapter;
import com.melrivia.eventlib.adapter.TeacherAdapter;
import com.melrivia.eventlib.contract.LessonContract;
import com.melrivia.eventlib.presenter.LessonPresenter;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.baseui.TBSWebViewActivity;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.GlideRoundTransform;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.stx.xhb.xbanner.XBanner;

import io.agora.rtc.Constants;

import java.util.ArrayList;
import java.util.List;

public class LessonFragment extends BaseFragment implements LessonContract.View, BaseQuickAdapter.RequestLoadMoreListener ,SwipeRefreshLayout.OnRefreshListener
    ,BaseQuickAdapter.OnItemClickListener
{
    private RecyclerView mRecycleTea;
    private AppBarLayout mAppBarLayout;
    private RecyclerView mRecycleDynamic;
    private TeacherAdapter mTeacherAdapter;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Backing list handed to TeacherAdapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same instance.
     */
    private List<UserEntity> mTeachers = new ArrayList<>();
    private LessonContract.Presenter mPresenter;
    /**
     * isFragmentCreate turns true once the view exists. isHasLoaded keeps the first three requests
     * in loadData to a single run.
     */
    private boolean isFragmentCreate = false;
    private boolean isHasLoaded = false;
    private View mView;
    private XBanner mXBanner;
    private LinearLayout mLlindication;
    /**
     * lp and textView are scratch fields that each indicator dot reuses, both in initIndication
     * and in onPageSelected.
     */
    private  LinearLayout.LayoutParams lp;
    private TextView textView;
    /**
     * Banner entries, indexed by the same position XBanner passes to loadBanner and onItemClick.
     */
    private List<LessonBannerEntity> mLessons = new ArrayList<>();
    private List<DynamicContentEntity> mDynamics = new ArrayList<>();
    /**
     * Next feed page to request. It starts at 1 and goes back to 1 on refresh. After each
     * successful feed response it becomes that response's page plus one.
     */
    private int mPage = 1;
    private SwipeRefreshLayout mSwipeRefresh;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept, so when the fragment's view is recreated the same tree is
        // returned and setup and loading are not repeated.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_lesson,container,false);
            isFragmentCreate = true;
            // mPresenter is only assigned in setPresenter, so this presenter must hand itself back
            // through it before loadData runs below.
            new LessonPresenter(this);
            initView();
            loadData();
        }
        return mView;
    }

    private void initView() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleTea = mView.findViewById(R.id.recyclerView_teacher);
        mRecycleTea.setLayoutManager(layoutManager);
        mTeacherAdapter = new TeacherAdapter(getContext(),mTeachers);
        mRecycleTea.setAdapter(mTeacherAdapter);
        mTeacherAdapter.setOnItemClickListener(this);

        mRecycleDynamic = mView.findViewById(R.id.recyclerView_dynamic);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecycleDynamic.setLayoutManager(staggeredGridLayoutManager);
        mDynamicAdapter = new DynamicAdapter(getContext(),mDynamics);
        mRecycleDynamic.setAdapter(mDynamicAdapter);
        // Scrolling near the end of the feed calls onLoadMoreRequested.
        mDynamicAdapter.setOnLoadMoreListener(this,mRecycleDynamic);

        mAppBarLayout = mView.findViewById(R.id.appbar);
        // This listener is registered before mSwipeRefresh is looked up below. That works because
        // the listener reads mSwipeRefresh only when a later offset change is delivered.
        scrollListenter();
        mXBanner = mView.findViewById(R.id.xb_bannner_event);
        mLlindication = mView.findViewById(R.id.ll_indication);
        mSwipeRefresh = mView.findViewById(R.id.swipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mDynamicAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // Nothing is requested until the fragment is visible and its view has been built.
        if (!isUIVisible || !isFragmentCreate){
            return;
        }
        if (!isHasLoaded){
            isHasLoaded = true;
            mPresenter.reqEventRecommendTeacher();
            mPresenter.reqEventLessonBanner();
            mPresenter.reqTeacherDynamicContent(mPage);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads all three sections. The feed restarts at page 1, so its handler clears
        // the old items.
        mPage = 1;
        mPresenter.reqTeacherDynamicContent(mPage);
        mPresenter.reqEventRecommendTeacher();
        mPresenter.reqEventLessonBanner();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests whatever page the last feed response set, so two load-more calls made before a
        // response arrives ask for the same page.
        mPresenter.reqTeacherDynamicContent(mPage);
    }

    @Override
    public void handleTeacherDynamicContent(UIData uiData) {
        if (uiData.isRspSuccess()){
            // The data is a Pair of the page number and that page's item list.
            Pair pair = (Pair) uiData.getData();
            Integer page = (Integer) pair.first;
            List <DynamicContentEntity> contentlist = (List<DynamicContentEntity>) pair.second;
            // Page 1 means a first load or a refresh, so the list is emptied and the spinner
            // stopped. Any other page only ends the load-more state.
            if (page == 1){
                mDynamics.clear();
                mDynamicAdapter.setNewData(mDynamics);
                mSwipeRefresh.setRefreshing(false);
            }else {
                mDynamicAdapter.loadMoreComplete();
            }
            // Example: with 20 items shown and page 3 returning 10, items are inserted at
            // positions 20 to 29 and mPage becomes 4. A null list marks the end of the feed,
            // though mPage still advances.
            int size = mDynamics.size();
            mPage = page +1;
            if (contentlist != null){
                mDynamics.addAll(contentlist);
                mDynamicAdapter.notifyItemRangeInserted(size, contentlist.size());
            }else {
                mDynamicAdapter.loadMoreEnd();
            }
        } else {
            // On failure both the refresh spinner and the load-more footer are reset so the user
            // can retry.
            mSwipeRefresh.setRefreshing(false);
            mDynamicAdapter.loadMoreFail();
        }
    }

    @Override
    public void handleEventRecommendTeacher(UIData uiData) {
        if (uiData.isRspSuccess()){
            List<UserEntity> liste= (List<UserEntity>) uiData.getData();
            // The list is cleared even when the response holds null, which leaves the row empty.
            mTeachers.clear();
            if (liste != null) {
                mTeachers.addAll(liste);
            }
            mTeacherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleEventLessonBanner(UIData uiData) {
        // A null list leaves the current banner and its dots untouched.
        List<LessonBannerEntity> list = (List<LessonBannerEntity>) uiData.getData();
        if (list != null){
            mLessons.clear();
            mLessons.addAll(list);
            uiBanner();
        }
    }

    public void uiBanner() {
        // The dots are rebuilt from scratch so their count matches mLessons.
        mLlindication.removeAllViews();
        initIndication();
        if (null != mXBanner){
            //设置数据
            mXBanner.setBannerData(mLessons);
            //设置回调实例对象
            mXBanner.setOnPageChangeListener(pageChangeListener);
            //加载
            mXBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Images are looked up in mLessons by position rather than taken from model.
                    // They are center-cropped, then rounded with a radius argument of 10.
                    Glide.with(getContext()).load(OkHttpUtils.getPhotoZoomForQiNiu(mLessons.get(position).getLogoID())).transform(new BitmapTransformation[]{
                            new CenterCrop(getActivity()), new GlideRoundTransform(getContext(),10)})

                            .into((ImageView) view);
                }
            });
            mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // Opens the lesson's URL in the web view activity, with the TITLE extra passed
                    // as false.
                    LessonBannerEntity lesson = mLessons.get(position);
                    startActivity(new Intent(getActivity(),TBSWebViewActivity.class).putExtra("EVENT_URL",lesson.getLessonUrl()).putExtra("TITLE",false));
                }
            });
        }
    }

    @Override
    public void showError(int errorType) {
        showErrorMsg(errorType);
    }

    @Override
    public void setPresenter(LessonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void initIndication(){
        // Adds one 10 by 10 dot with 10 pixel margins for each banner entry, so three lessons give
        // three dots.
        for(int i = 0;i<mLessons.size();i++){
            textView=new TextView(getContext());
            lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setHeight(10);
            textView.setWidth(10);
            textView.setBackground(getResources().getDrawable(R.drawable.drawable_indication));
            lp.setMargins(10,10,10,10);
            textView.setLayoutParams(lp);
            mLlindication.addView(textView);
        }
    }
    /**
     * Marks the current banner page by swapping its dot for a wider one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener(){
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }
        @Override
        public void onPageSelected(int i) {
            // Example with three lessons and page 1 selected: three small dots are rebuilt, the
            // middle one is removed, and a 30-wide dot without margins is inserted back at index
            // 1.
            mLlindication.removeAllViews();
            initIndication();
            mLlindication.removeViewAt(i);
            textView=new TextView(getContext());
            lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setHeight(10);
            textView.setWidth(30);
            textView.setBackground(getResources().getDrawable(R.drawable.drawable_indication));
            textView.setLayoutParams(lp);
            mLlindication.addView(textView,i);
        }
        @Override
        public void onPageScrollStateChanged(int i) { }
    };
    private void scrollListenter() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses.
                // Pull-to-refresh therefore works only at the top and does not compete with
                // collapsing the bar.
                if (i>=0){
                    mSwipeRefresh.setEnabled(true);
                }else {
                    mSwipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Both adapters share this listener, and the adapter's type decides which list i indexes.
        Bundle bundle = new Bundle();
        if (adapter instanceof TeacherAdapter){
            UserEntity teacher = mTeachers.get(i);
            // A live state of 0 opens the profile. Any other value joins the teacher's live video
            // as CLIENT_ROLE_AUDIENCE with the id as a string.
            if (teacher.getLiveState() == 0){
                bundle.putInt("USER_ID", teacher.getUserId());
                ActivityRouter.jump(getActivity(),ActivityPath.ACTIVITY_USERINFO,bundle);
            }else {
                bundle.putInt("KEY_CLIENT_ROLE", Constants.CLIENT_ROLE_AUDIENCE);
                bundle.putString("CHANNERID",teacher.getLiveChannerId());
                bundle.putString("BROADCASTER",String.valueOf(teacher.getUserId()));
                ActivityRouter.jump(getContext(),"com.dravivan.app.login.view.LiveVideoActivity",bundle);
            }
        }else if (adapter instanceof DynamicAdapter){
            DynamicContentEntity dynamic = mDynamics.get(i);
            // The content detail screen gets the item's id, URL and publisher, plus its current
            // collection and praise flags.
            bundle.putString("CONTENT_ID",dynamic.getDynamicID());
            bundle.putString("EVENT_URL",dynamic.getUrl());
            bundle.putInt("PUBLISH_USER_ID",dynamic.getPublishUserID());
            bundle.putInt("IS_COLLECTION",dynamic.getIsCollection());
            bundle.putInt("IS_PRAISE",dynamic.getIsPraise());
            ActivityRouter.jump(getActivity(), ActivityPath.ACTIVITY_CONTENT_DETAIL,bundle);
        }
    }

    @Override
    public void handleUserName() {
        // Redraws both lists without changing their data.
        mTeacherAdapter.notifyDataSetChanged();
        mDynamicAdapter.notifyDataSetChanged();
    }
}
