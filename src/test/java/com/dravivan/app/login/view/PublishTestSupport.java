package com.dravivan.app.login.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.R;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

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
        return openPicker(publish, grid.getChildAt(grid.getChildCount() - 1), cells);
    }

    private static MultiImagePickerActivity openPicker(Activity from, View entry, int cells) throws Exception {
        entry.performClick();
        final MultiImagePickerActivity picker = AppTestSupport.launch(MultiImagePickerActivity.class, shadowOf(from).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> cell(picker, cells - 1) != null);
        return picker;
    }

    /** Taps the main screen's publish entry, picks the first pictures after the camera cell and returns the publish screen it opens. */
    static PublishActivity publishFromMain(MainActivity main, int picks) throws Exception {
        MultiImagePickerActivity picker = openPicker(main, main.findViewById(R.id.main_publish), picks + 1);
        List<View> cells = new ArrayList<>();
        for (int i = 1; i <= picks; i++) {
            cells.add(cell(picker, i).itemView);
        }
        for (View cell : cells) {
            cell.performClick();
        }
        picker.findViewById(com.ypx.imagepicker.R.id.picker_complete).performClick();
        return AppTestSupport.launch(PublishActivity.class, shadowOf(main).getNextStartedActivity());
    }

    public static RecyclerView.ViewHolder cell(MultiImagePickerActivity picker, int position) {
        return ((RecyclerView) picker.findViewById(com.ypx.imagepicker.R.id.picker_grid)).findViewHolderForAdapterPosition(position);
    }
}
