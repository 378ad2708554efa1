package com.melrivia.qiaole.widget.subsampling;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * What a SubsamplingScaleImageView shows: a file path or URI, a Bitmap or a resource.
 */
public final class ImageSource {

    final Uri uri;
    final Bitmap bitmap;
    final int resource;

    private ImageSource(Uri uri, Bitmap bitmap, int resource) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.resource = resource;
    }

    /**
     * A plain path is taken as a file.
     */
    public static ImageSource uri(String uri) {
        return new ImageSource(uri.contains("://") ? Uri.parse(uri) : Uri.fromFile(new File(uri)), null, 0);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(null, bitmap, 0);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, null, resId);
    }
}
