/*
 * Shows a swipeable set of photos by URL, each page with a blurred copy of the image behind a
 * sharp one, plus a row of dot indicators and a "current/total" counter. setPagerAdapteData fills
 * rollItems, rebuilds the dots, and installs a fresh ImageAdapter and a fresh page-change
 * listener. That listener drives the dots on selection and the counter while scrolling. A
 * GestureDetector watches the pager's touches without consuming them, so swipes still reach the
 * pager and a single tap reports the current page to OnItemCloseLintener.
 */
package com.melrivia.qiaole.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LbViewPageLayout extends FrameLayout implements View.OnTouchListener{

    private final LinearLayout mLl_circle;

    /**
     * Photo URLs backing both the adapter and the dot row; the page count and the number of dots
     * both come from its size.
     */
    private List<String> rollItems=new ArrayList<>();
    private final ViewPager mViewPager;
    private int mCurrentItem;
    private ImageAdapter imageAdapter;
    private ViewPagerOnPageChangeListener mListener;
    private final TextView mTvPhotoCount;
    private Context mContext;


    public void setOnItemCloseLintener(OnItemCloseLintener onItemCloseLintener) {
        mOnItemCloseLintener = onItemCloseLintener;
    }

    /**
     * Null until set; taps are then still observed but reported to no one.
     */
    OnItemCloseLintener mOnItemCloseLintener;
    public interface OnItemCloseLintener {
        void itemClose(int position);
    }

    public LbViewPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_lb_viewpage_item, this);
        mContext=context;
        // mOnGestureListener is a field initializer, so it is already assigned when this
        // constructor body runs.
        mGestureDetector = new GestureDetector(context, mOnGestureListener);
        mViewPager= (ViewPager) findViewById(R.id.arl_viewPager);
        mTvPhotoCount= (TextView) findViewById(R.id.tvPhotoCount);
        mLl_circle= (LinearLayout) findViewById(R.id.ll_circle);
    }

    /**
     * photos must be non-null; its entries are copied in order, so an empty array gives no pages
     * and no dots, and a later call replaces the whole set.
     */
    public void setPagerAdapteData(String[] photos){
        rollItems.clear();
        for (int i=0;i<photos.length;i++){
            rollItems.add(photos[i]);
        }
        // The dots are built from rollItems, so this must come after the copy above.
        initIndication();
        imageAdapter = new ImageAdapter();
        mViewPager.setAdapter(imageAdapter);

        // Unregisters the listener from a previous call; without this each call would stack
        // another listener on the pager.
        if (mListener != null) mViewPager.removeOnPageChangeListener(mListener);
        mListener=new ViewPagerOnPageChangeListener();
        mViewPager.addOnPageChangeListener(mListener);
        // The pager's touch listener is this view; see onTouch.
        mViewPager.setOnTouchListener(this);
        // Called directly so mCurrentItem and the dots match page 0 of the new data.
        mListener.onPageSelected(0);

    }

    /**
     * Rebuilds one 4dp dot per photo with 4dp of margin on each side, the first dark and the rest
     * translucent, matching an initial selection of page 0.
     */
    public void initIndication(){
        mLl_circle.removeAllViews();
        for (int i=0;i<rollItems.size();i++){
            TextView circle=new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            circle.setHeight(UIUtils.dp2px(4));
            circle.setWidth(UIUtils.dp2px(4));
            circle.setBackground(getResources().getDrawable(
                    i==0? R.drawable.drawable_circle_black_bg:R.drawable.drawable_circle_lucency_black_bg));
            params.setMargins(UIUtils.dp2px(4),0,UIUtils.dp2px(4),0);
            circle.setLayoutParams(params);
            mLl_circle.addView(circle);
        }
    }

    /**
     * Repaints every dot so only the one at postion is dark; a position outside the dot range
     * leaves all of them translucent.
     */
    public void changeIndication(int postion){
        YLog.d("LIUMENGYUA","positon:"+postion);
        for (int i=0;i<mLl_circle.getChildCount();i++){
            TextView circle= (TextView) mLl_circle.getChildAt(i);
            if(postion==i){
                circle.setBackground(getResources().getDrawable(R.drawable.drawable_circle_black_bg));
            }else {
                circle.setBackground(getResources().getDrawable(R.drawable.drawable_circle_lucency_black_bg));
            }
        }
    }

    public class ImageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            if (rollItems.size() == 0) {
                return 0;
            } else {
                return rollItems.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object returned by instantiateItem is the inflated view itself, so an
            // identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.itme_lb_viewpage, container, false);
            ImageView iv_photo_bg = (ImageView) inflate.findViewById(R.id.iv_photo_bg);
            ImageView iv_photo = (ImageView) inflate.findViewById(R.id.iv_photo);

            // The same URL, passed through OkHttpUtils.getPhotoZoomForQiNiu, is loaded twice:
            // blurred with radius 14 and sampling 1 into the background view, and unchanged into
            // the foreground view.
            Glide.with(mContext)
                    .load(OkHttpUtils.getPhotoZoomForQiNiu(rollItems.get(position)))
                    .dontAnimate()
                    .bitmapTransform(new BlurTransformation(mContext, 14, 1)).into(iv_photo_bg);

            Glide.with(mContext)
                    .load(OkHttpUtils.getPhotoZoomForQiNiu(rollItems.get(position)))
                    .dontAnimate()
                    .into(iv_photo);

            // Under the PagerAdapter contract the page must be added to the container here and
            // removed again in destroyItem.
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost page shown, so the counter is one-based: index 1 of 5
            // photos shows "2/5", and during a drag toward the next page the earlier number stays
            // until that page settles.
            mTvPhotoCount.setText((position+1)+"/"+rollItems.size());

        }

        @Override
        public void onPageSelected(int position) {
            mCurrentItem=position;
            changeIndication(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private final GestureDetector mGestureDetector;

    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Reads the pager's own current item rather than mCurrentItem, and sends it on every
            // single tap.
            if (mOnItemCloseLintener != null) {
                mOnItemCloseLintener.itemClose(mViewPager.getCurrentItem());
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning false leaves the event to the pager, so swiping still works and the detector
        // only observes.
        return false;
    }
}
