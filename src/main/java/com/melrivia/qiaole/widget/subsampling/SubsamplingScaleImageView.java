/*
 * Shows an ImageSource on an image view scaled with FIT_CENTER, so the whole image fits inside the
 * view with its aspect ratio kept.
 */
package com.melrivia.qiaole.widget.subsampling;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows a large image fitted to the view.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource source) {
        // A bitmap wins over a URI, and a URI over the resource id; a source with neither passes
        // its resource field as it is.
        if (source.bitmap != null) {
            setImageBitmap(source.bitmap);
        } else if (source.uri != null) {
            setImageURI(source.uri);
        } else {
            setImageResource(source.resource);
        }
    }
}
