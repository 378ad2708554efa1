/*
 * Clips drawing to an oval when setOval(true) is set, then lets the image view draw inside that
 * clip. setOval invalidates so the change shows on the next draw.
 */
package com.melrivia.qiaole.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that can draw its image clipped to an oval.
 */
public class RoundedImageView extends AppCompatImageView {

    private boolean isOval;
    private final Path clipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOval(boolean oval) {
        isOval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isOval) {
            // The reused path is rebuilt from the current size on every draw, so it follows
            // resizes; a wide view gives an ellipse, not a circle.
            clipPath.reset();
            clipPath.addOval(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
