/*
 * Stand-in for the Umeng share SDK, which no registry serves: an image to share (a resource id,
 * a URL or a Bitmap).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final Object source;

    public UMImage(Context context, Object source) {
        this.source = source;
    }
}
