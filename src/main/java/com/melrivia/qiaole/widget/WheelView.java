package com.melrivia.qiaole.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows: offset rows show above and below the selected one, which sits in
 * the middle. A drag stops on the nearest row; each newly selected row is reported.
 */
public class WheelView extends ScrollView {
    private final LinearLayout mRows;
    private final int mRowHeight;
    private List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    private int mSelectedIndex;
    private OnWheelViewListener mListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mRowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<String> items) {
        mItems = items;
        mRows.removeAllViews();
        // Blank rows at both ends let the first and the last item reach the middle.
        for (int i = -mOffset; i < items.size() + mOffset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setText(i < 0 || i >= items.size() ? "" : items.get(i));
            mRows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight));
        }
        highlight();
    }

    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((mOffset * 2 + 1) * mRowHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int index = Math.max(0, Math.min(mItems.size() - 1, Math.round(t / (float) mRowHeight)));
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            highlight();
            if (mListener != null) {
                mListener.onSelected(index, mItems.get(index));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, mSelectedIndex * mRowHeight);
                }
            });
        }
        return super.onTouchEvent(ev);
    }

    /**
     * No fling: the wheel moves only as far as it is dragged, then settles on a row.
     */
    @Override
    public void fling(int velocityY) {
    }

    private void highlight() {
        for (int i = 0; i < mRows.getChildCount(); i++) {
            ((TextView) mRows.getChildAt(i)).setTextColor(i - mOffset == mSelectedIndex ? Color.BLACK : Color.LTGRAY);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
