package com.melrivia.qiaole.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Cover image with rounded corners, as RoundImageView draws them.
 */
public class CustomRoundAngleImageView extends RoundImageView {

    public CustomRoundAngleImageView(Context context) {
        super(context);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
