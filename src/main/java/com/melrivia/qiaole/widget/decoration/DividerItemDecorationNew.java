/*
 * Reserves one pixel after each item in getItemOffsets and paints it in onDraw. In a vertical list
 * the line runs across the list's padded width; otherwise it is a vertical line beside each item.
 */
package com.melrivia.qiaole.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px grey line after each item, below it for LinearLayoutManager.VERTICAL (1), else to its
 * right.
 */
public class DividerItemDecorationNew extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public DividerItemDecorationNew(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(Color.parseColor("#FFE5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = mOrientation == LinearLayoutManager.VERTICAL;
        // The space is added after the child, where onDraw paints: a bottom row for vertical lists
        // and a right column otherwise. Any orientation value other than VERTICAL is treated as
        // horizontal.
        outRect.set(0, 0, vertical ? 0 : 1, vertical ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts at child.getBottom(), inside the one-pixel gap reserved below
                // each item.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), mPaint);
            }
        }
    }
}
