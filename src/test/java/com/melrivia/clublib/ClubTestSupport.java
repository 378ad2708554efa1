package com.melrivia.clublib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.melrivia.clublib.view.ClubFragment;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The device's media, the picker, dialogs and the club tab, for the club tests. */
public final class ClubTestSupport {

    private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};

    private ClubTestSupport() {
    }

    /** The device's media store: what is inserted is listed, in order, for any media query. */
    public static class MediaProvider extends ContentProvider {
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new Object[]{values.get(COLUMNS[0]), values.get(COLUMNS[1]), values.get(COLUMNS[2]), values.get(COLUMNS[3])});
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts photos of these widths (600 high, red = width % 256) into the device's media. */
    public static void photosInMedia(int... widths) throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        for (int width : widths) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(width, 600, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(width % 256, 80, 160));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues values = new ContentValues();
            values.put(COLUMNS[0], file.getPath());
            values.put(COLUMNS[1], "image/jpeg");
            values.put(COLUMNS[2], width);
            values.put(COLUMNS[3], 600);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /** The red of a file the backend keeps, which tells the media photos apart. */
    public static int red(String fileId) {
        byte[] file = LocalBackend.store().files.get(fileId);
        return Color.red(BitmapFactory.decodeByteArray(file, 0, file.length).getPixel(0, 0));
    }

    /** The picker the opener started. */
    public static MultiImagePickerActivity openPicker(Activity opener) {
        return AppTestSupport.launch(MultiImagePickerActivity.class, shadowOf(opener).getNextStartedActivity());
    }

    /** Position 0 is the camera, so photo i is at i + 1. */
    public static RecyclerView.ViewHolder cell(MultiImagePickerActivity picker, int position) {
        return ((RecyclerView) picker.findViewById(com.ypx.imagepicker.R.id.picker_grid)).findViewHolderForAdapterPosition(position);
    }

    /** The intent as the started activity gets it: parcelled, so its extras are copies. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Taps photo i of the picker, once its cell shows. */
    public static void tap(MultiImagePickerActivity picker, int photo) throws Exception {
        AppTestSupport.waitUntil(() -> cell(picker, photo + 1) != null);
        cell(picker, photo + 1).itemView.performClick();
    }

    /** Types the text into the latest edit dialog and confirms it. */
    public static void typeInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(text);
        dialog.findViewById(R.id.dialog_sure_btn).performClick();
    }

    /** The club tab of the main screen, shown. */
    public static ClubFragment openClubTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        for (Fragment tab : tabs) {
            if (tab instanceof ClubFragment) {
                ((ViewPager) main.findViewById(com.dravivan.app.R.id.main_viewpager)).setCurrentItem(tabs.indexOf(tab), false);
                return (ClubFragment) tab;
            }
        }
        throw new AssertionError("no club tab");
    }
}
