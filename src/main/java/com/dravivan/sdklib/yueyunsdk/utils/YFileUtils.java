/*
 * Static file helpers that report failure through their return value instead of throwing: an
 * unreadable EXIF tag gives 0 and a failed copy logs and gives false. scanSingleFile hands the
 * context stored by YLog.init to the media scanner, so that init has to run first.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class YFileUtils {

    /**
     * Rotation in degrees stored in the picture's EXIF data; 0 when none or unreadable.
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing orientation tag defaults to ORIENTATION_NORMAL, which falls to the default
            // branch and gives 0, as do the flipped and transposed orientations.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Reached when the EXIF data cannot be read, for example when the path does not exist.
            return 0;
        }
    }

    public static boolean copyFileByPath(String srcPath, String destPath) {
        // Try-with-resources closes both streams on success and on failure; the destination is
        // created or truncated as soon as it is opened.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes just read, not the whole 8192-byte buffer.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any bytes written before the failure stay in the destination file.
            YLog.e(e);
            return false;
        }
    }

    /**
     * Lets the media store (gallery) see the file.
     */
    public static void scanSingleFile(String path) {
        // The null MIME type array lets the scanner infer the type from the file, and the null
        // callback means no notice when the asynchronous scan finishes.
        MediaScannerConnection.scanFile(YLog.context, new String[]{path}, null, null);
    }

    /**
     * True for an existing, non-empty file.
     */
    public static boolean isFileValid(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile rules out directories, and length() > 0 rules out empty files.
        return file.isFile() && file.length() > 0;
    }

    public static boolean isFileExist(String path) {
        // Unlike isFileValid, this is also true for directories and empty files.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
