/*
 * Shows picked items in a swipeable pager, one Glide-loaded image per page, and keeps an "n/total"
 * label in step with the current page. start stores the caller's listener in a static field and
 * passes the items and start position in the intent, and initView reads them back. The done button
 * is visible only when a listener was given. Back and done both clear the static listener, and
 * done then hands the intent's items to it, so the listener must be set through start before the
 * screen is created.
 */
package com.ypx.imagepicker.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.util.ArrayList;

/**
 * Picked items full screen, one a page, with "n/total" on top. With a listener, done hands the
 * items back.
 */
public class MultiImagePreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static because a listener can't travel in an intent; it is held from start until the first
     * back press or click.
     */
    private static OnImagePickCompleteListener sListener;
    private ArrayList<ImageItem> mItems;

    /**
     * The listener is stored before the activity launches, so initView already sees it when
     * deciding whether to show done; a second start replaces any listener still held.
     */
    public static void start(Activity activity, ArrayList<ImageItem> items, int position, OnImagePickCompleteListener listener) {
        sListener = listener;
        activity.startActivity(new Intent(activity, MultiImagePreviewActivity.class)
                .putParcelableArrayListExtra("items", items).putExtra("position", position));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.picker_activity_preview;
    }

    @Override
    protected void initView() {
        mItems = getIntent().getParcelableArrayListExtra("items");
        final TextView index = findViewById(R.id.picker_index);
        View complete = findViewById(R.id.picker_complete);
        // With no listener there is nobody to hand the items to, so done is hidden.
        complete.setVisibility(sListener == null ? View.GONE : View.VISIBLE);
        complete.setOnClickListener(this);
        findViewById(R.id.picker_back).setOnClickListener(this);
        ViewPager pager = findViewById(R.id.picker_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so an identity check matches
                // them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Glide tied to the activity loads the path off the main thread and fills the view
                // when ready.
                Glide.with(MultiImagePreviewActivity.this).load(mItems.get(position).path).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the third of five pages shows "3/5".
                index.setText((position + 1) + "/" + mItems.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // Sets the label for the starting page directly rather than relying on a page-change
        // callback for it.
        index.setText((position + 1) + "/" + mItems.size());
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onBackPressed() {
        // A back exit reports nothing, and clearing the field stops it keeping the caller's
        // listener.
        sListener = null;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The field is cleared before the callback, so the listener runs at most once, and a start
        // made from inside the callback keeps its new listener.
        OnImagePickCompleteListener listener = sListener;
        sListener = null;
        finish();
        // Back clicks take this path too but report nothing.
        if (v.getId() == R.id.picker_complete && listener != null) {
            listener.onImagePickComplete(mItems);
        }
    }
}
