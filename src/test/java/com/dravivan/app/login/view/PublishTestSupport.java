package com.dravivan.app.login.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridLayout;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.R;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/** The device's media and the publish and picker screens, for the publish tests. */
public final class PublishTestSupport {

    private PublishTestSupport() {
    }

    /** The publish screen as the club screen opens it after a pick. */
    static PublishActivity openPublish(ArrayList<ImageItem> picks) {
        return AppTestSupport.launch(PublishActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putParcelableArrayListExtra("IMG_LIST", picks).putExtra("PUBLISH_TYPE", 1));
    }

    /** Taps the add tile (last in the grid) and returns the picker it opens, once it shows that many cells. */
    static MultiImagePickerActivity openPicker(PublishActivity publish, int cells) throws Exception {
        GridLayout grid = publish.findViewById(R.id.grildlayout);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        final MultiImagePickerActivity picker = AppTestSupport.launch(MultiImagePickerActivity.class, shadowOf(publish).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> cell(picker, cells - 1) != null);
        return picker;
    }

    public static RecyclerView.ViewHolder cell(MultiImagePickerActivity picker, int position) {
        return ((RecyclerView) picker.findViewById(com.ypx.imagepicker.R.id.picker_grid)).findViewHolderForAdapterPosition(position);
    }
}
