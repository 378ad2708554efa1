/*
 * Grid that keeps one cell marked as selected by swapping background drawables, and reports each
 * click with the grid's view id and the clicked position. The two drawables come from layout
 * attributes with built-in defaults, and currentPosition remembers the last click so that cell can
 * be reset.
 */
package com.melrivia.qiaole.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrivia.qiaole.R;

public class RadioGridView extends GridView implements AdapterView.OnItemClickListener {
    private int mBgImageSelected;
    private int mBgImageUnselected;
    private int currentPosition = 0;
    private OnRadioItemClickListener mListener;

    public RadioGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadioGridView);

        mBgImageSelected = typedArray.getResourceId(R.styleable.RadioGridView_item_selected, R.drawable.radio_select_item_bg);
        mBgImageUnselected = typedArray.getResourceId(R.styleable.RadioGridView_item_unselected, R.drawable.radio_default_item_bg);

        // The TypedArray is returned with recycle, which must come after both reads.
        typedArray.recycle();
        // The grid is its own item click listener, so another setOnItemClickListener call would
        // replace it and stop the background swap.
        setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with first visible position 6 and previous selection 8, child index 2 is reset;
        // a previous cell scrolled out of view gives a null child and is skipped.
        int lastPosition = currentPosition;
        currentPosition = position;
        // child views are indexed relative to the first visible item; the previous one may be scrolled out
        View lastView = parent.getChildAt(lastPosition - parent.getFirstVisiblePosition());
        if (lastView != null) {
            lastView.setBackgroundResource(mBgImageUnselected);
        }
        view.setBackgroundResource(mBgImageSelected);
        if(mListener!=null){
            // getId() is the grid's own view id, so one listener can serve several grids.
            mListener.onItemClick(getId(),position);
        }
    }

    public void setOnRadioItemClickListener(OnRadioItemClickListener listener) {
        this.mListener=listener;
    }


    public interface OnRadioItemClickListener{
        void onItemClick(int id, int position);
    }



}
