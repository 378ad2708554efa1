/*
 * Adds a full-size, centre-cropped ImageView to the standard video player, which callers can fill
 * as a backdrop.
 */
package com.melrivia.qiaole.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The standard player with a background image (mIv_bg) behind its cover.
 */
public class JCVideoPlayerStandardNew extends JCVideoPlayerStandard {

    public ImageView mIv_bg;

    public JCVideoPlayerStandardNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIv_bg = new ImageView(context);
        mIv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 makes the image the first child, so it is drawn beneath the player's own views.
        addView(mIv_bg, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
