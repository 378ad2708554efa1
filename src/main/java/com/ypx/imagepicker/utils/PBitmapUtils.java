package com.ypx.imagepicker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;

public class PBitmapUtils {

    /**
     * The video's first frame, or null when it can't be read.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * {width, height} of the image file, {0, 0} when it can't be read.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * The video's length in ms, 0 when it can't be read.
     */
    public static long getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // nothing was opened
        }
    }

    /**
     * The largest centred part of ratio x:y of the upright image, scaled to about width; null when
     * the file can't be decoded.
     */
    public static Bitmap cropCenter(String path, int width, int x, int y) {
        Bitmap bitmap = BitmapUtils.rotaingImageView(YFileUtils.readPictureDegree(path), BitmapUtils.lessenUriImage(path, width));
        if (bitmap == null) {
            return null;
        }
        int w = Math.min(bitmap.getWidth(), bitmap.getHeight() * x / y);
        int h = w * y / x;
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }
}
