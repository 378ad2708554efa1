// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry serves: a ViewPager with one ImageView per item, loaded by the caller's loadBanner, with item clicks; no auto-play and no attributes read.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one ImageView page per item in mData, created by the stub with center crop and filled by
 * the loader given to loadImage; each data or loader change rebuilds all pages.
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager mViewPager;
    private final List<SimpleBannerInfo> mData = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null && position < mData.size()) {
                            mOnItemClickListener.onItemClick(XBanner.this, mData.get(position), v, position);
                        }
                    }
                });
                if (mAdapter != null) {
                    mAdapter.loadBanner(XBanner.this, mData.get(position), view, position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            /**
             * New data or a new loader rebuilds every page.
             */
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setBannerData(List<? extends SimpleBannerInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = listener;
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Clip-children mode: the neighbouring pages show at the sides.
     */
    public void setIsClipChildrenMode(boolean mode) {
        int side = mode ? (int) (30 * getResources().getDisplayMetrics().density) : 0;
        mViewPager.setClipToPadding(!mode);
        mViewPager.setPadding(side, 0, side, 0);
        mViewPager.setPageMargin(side / 3);
    }
}
