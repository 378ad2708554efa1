/*
 * Group titles for a list sorted by index tag. getItemOffsets leaves a title-height gap above each
 * group's first item, and onDraw paints the tag band in that gap. onDrawOver paints the band of
 * the top visible item's group over the list's top edge. The decoration reads mDatas by adapter
 * position, so it must hold the same list, in the same order, that the adapter shows; setmDatas
 * swaps it when the data is replaced.
 */
package com.melrivia.qiaole.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.club.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws the index tag as a title band above the first item of each group whose items show a
 * suspension, and keeps the current group's title pinned at the top of the list.
 */
public class SuspensionDecorationNew extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final float mTextPadding;

    public SuspensionDecorationNew(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mTextPadding = 16 * density;
        mPaint.setTextSize(14 * density);
    }

    public SuspensionDecorationNew setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * A group starts at an item that shows a suspension and has a tag differing from the item
     * before it. For example, tags A, A, B start groups at positions 0 and 2.
     */
    private boolean isGroupStart(int position) {
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()
                || mDatas.get(position).getBaseIndexTag() == null) {
            return false;
        }
        return position == 0 || !mDatas.get(position).getBaseIndexTag().equals(mDatas.get(position - 1).getBaseIndexTag());
    }

    private void drawTitle(Canvas c, int left, int right, int bottom, String tag) {
        mPaint.setColor(Color.parseColor("#FFEEEEEE"));
        c.drawRect(left, bottom - mTitleHeight, right, bottom, mPaint);
        mPaint.setColor(Color.parseColor("#FF777777"));
        // The baseline centres the text in the band: bottom minus half of the title height plus
        // ascent plus descent.
        c.drawText(tag, left + mTextPadding, bottom - (mTitleHeight + mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An adapter position of -1, such as for a view being removed, fails the range check and
        // gets no gap.
        outRect.set(0, isGroupStart(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), child.getTop(), mDatas.get(position).getBaseIndexTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()
                || mDatas.get(position).getBaseIndexTag() == null) {
            return;
        }
        // The pinned band's bottom sits one title height below the top padding, so it covers the
        // top of the first visible item whether or not that item starts its group.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight,
                mDatas.get(position).getBaseIndexTag());
    }
}
