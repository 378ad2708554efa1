/*
 * Replaces the media store in tests with an in-memory provider and fills it with generated JPEGs
 * so the picker finds photos. photosInMedia registers the provider under the MediaStore authority,
 * writes each photo into the cache dir and inserts a row with its path, type and size. query
 * ignores its uri, projection, selection and order, returning every row in insertion order with a
 * fixed set of columns.
 */
package com.dravivan.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media store, which the picker reads, with photos put into it. */
public final class DeviceMedia {

    private DeviceMedia() {
    }

    /**
     * Returned for every query whatever projection is asked; DURATION is never set for photos, so
     * it comes back null.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION};

    /** The device's media store: what is inserted is listed, in order, for any media query. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows kept in insertion order for this provider instance.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query sees all rows, unfiltered and unsorted.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (ContentValues row : rows) {
                Object[] values = new Object[COLUMNS.length];
                for (int i = 0; i < COLUMNS.length; i++) {
                    // A key that was never put reads as null, so absent columns become null cells.
                    values[i] = row.get(COLUMNS[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned uri ends in the 1-based row count, e.g. the third insert ends in 3.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows can't be removed or changed; delete and update report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Takes photos of these widths (600 high) and puts them into the device's media. */
    public static void photosInMedia(int... widths) throws Exception {
        // Registered before any insert so the content resolver routes MediaStore URIs to this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        for (int width : widths) {
            // The name comes from the width, so two equal widths overwrite one file but still add
            // two rows.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(width, 600, Bitmap.Config.ARGB_8888);
            // The red channel is the width mod 256, e.g. 800 gives 32, so photos of different
            // widths mostly differ in colour.
            bitmap.eraseColor(Color.rgb(width % 256, 80, 160));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // The recorded size is the size the bitmap was made with.
            values.put(MediaStore.MediaColumns.WIDTH, width);
            values.put(MediaStore.MediaColumns.HEIGHT, 600);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }
}
