package com.melrivia.qiaole.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * A vertical list manager that logs, instead of crashing on, the inconsistency RecyclerView
 * reports when its data changes during a layout.
 */
public class ContentLinearLayoutManager extends LinearLayoutManager {

    public ContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            YLog.e(e);
        }
    }
}
