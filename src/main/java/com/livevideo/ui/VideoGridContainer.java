package com.livevideo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the video views side by side, one per user. The local view is kept under uid 0, so the
 * preview and the published local video share one place.
 */
public class VideoGridContainer extends LinearLayout {

    private final SparseArray<View> mViews = new SparseArray<>();

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        if (surface == null) {
            return;
        }
        removeUserVideo(uid, isLocal);
        mViews.put(isLocal ? 0 : uid, surface);
        addView(surface, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void removeUserVideo(int uid, boolean isLocal) {
        int key = isLocal ? 0 : uid;
        View view = mViews.get(key);
        if (view != null) {
            mViews.remove(key);
            removeView(view);
        }
    }
}
