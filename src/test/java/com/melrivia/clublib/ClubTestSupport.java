package com.melrivia.clublib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.PublishTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.melrivia.clublib.view.ClubFragment;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;

import java.util.List;

import localserver.LocalBackend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The device's media, the picker, dialogs and the club tab, for the club tests. */
public final class ClubTestSupport {

    private ClubTestSupport() {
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
        AppTestSupport.waitUntil(() -> PublishTestSupport.cell(picker, photo + 1) != null);
        PublishTestSupport.cell(picker, photo + 1).itemView.performClick();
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
