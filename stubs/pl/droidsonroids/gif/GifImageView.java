/*
 * Stand-in for android-gif-drawable's GifImageView: the served AAR needs native code built for
 * Android, so this view hands on to ImageView, which shows the image's first frame.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
