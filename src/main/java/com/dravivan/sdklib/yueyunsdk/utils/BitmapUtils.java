package com.dravivan.sdklib.yueyunsdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture helpers. Pictures are written as JPEG into the user dir by name (see YFileHelper).
 */
public class BitmapUtils {

    private static final int MAX_BYTES = 200 * 1024;
    private static final int THUMB_WIDTH = 200;

    /**
     * Decodes the file scaled down by a power of two to about the given width; null on failure.
     */
    public static Bitmap lessenUriImage(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap obtainBitmapFromFile(String path, int width, boolean scale) {
        return scale ? lessenUriImage(path, width) : BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes scaled to the screen width, or to 1280 pixels when fitScreen is false.
     */
    public static Bitmap compressSampleAndSize(String path, boolean fitScreen) {
        return lessenUriImage(path, fitScreen ? Resources.getSystem().getDisplayMetrics().widthPixels : 1280);
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG of at most about 200 KB, lowering the quality as needed.
     */
    public static void compressImageByQuality(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        write(out.toByteArray(), YFileHelper.getPathByName(fileName));
    }

    public static void createPicFromBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        write(out.toByteArray(), YFileHelper.getPathByName(fileName));
    }

    /**
     * Writes the thumbnail of the picture at path, named by its file id.
     */
    public static void generateThumbByPath(String path) {
        if (path == null) {
            return;
        }
        Bitmap bitmap = lessenUriImage(path, THUMB_WIDTH);
        if (bitmap != null) {
            String fileId = YFileHelper.getFileIdByName(new File(path).getName());
            createPicFromBitmap(bitmap, YFileHelper.makeFileName(fileId, YFileHelper.THUMB));
        }
    }

    private static void write(byte[] data, String path) {
        try (FileOutputStream fos = new FileOutputStream(path)) {
            fos.write(data);
        } catch (Exception e) {
            YLog.e(e);
        }
    }
}
