/*
 * Checks the publish screen's refusals and the picker's limits. An empty publish is refused. Eight
 * pictures leave room for one more: the picker refuses a second pick, and the grid fills to nine
 * with no add tile. Tapping a picture previews it, and its close mark removes it and brings the
 * add tile back. The camera cell of a pick that allows videos records one video, and a publish
 * that starts with it takes nothing more.
 */
package com.dravivan.app.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.dravivan.app.DeviceMedia;
import com.dravivan.app.AppTestSupport;
import com.dravivan.app.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.activity.preview.MultiImagePreviewActivity;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.presenter.RedBookPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

    @Test
    public void refusalsRemovalPreviewAndTheRecorderCell() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
        DeviceMedia.photosInMedia(300, 400, 500);

        // nothing to publish
        PublishActivity empty = PublishTestSupport.openPublish(new ArrayList<ImageItem>());
        empty.findViewById(R.id.tvPublush).performClick();
        // The publish tap with no items is refused with a toast, before anything is uploaded.
        assertEquals("请选择需要发布的作品哦...", ShadowToast.getTextOfLatestToast());

        // eight pictures: the picker takes one more and refuses a second; then the grid is full
        ArrayList<ImageItem> eight = new ArrayList<>();
        // All eight items share one cached photo path; only their count matters here.
        for (int i = 0; i < 8; i++) {
            ImageItem item = new ImageItem();
            item.setPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo300.jpg").getPath());
            eight.add(item);
        }
        PublishActivity publish = PublishTestSupport.openPublish(eight);
        // Opening the picker waits until cell index 2 is laid out, that is three cells.
        MultiImagePickerActivity picker = PublishTestSupport.openPicker(publish, 3);
        View first = PublishTestSupport.cell(picker, 0).itemView;
        View second = PublishTestSupport.cell(picker, 1).itemView;
        first.performClick();
        second.performClick();
        // The toast's count is 1, the room left beside the eight pictures.
        assertEquals(picker.getString(com.ypx.imagepicker.R.string.picker_str_max_count, 1), ShadowToast.getTextOfLatestToast());
        picker.findViewById(com.ypx.imagepicker.R.id.picker_complete).performClick();
        GridLayout grid = publish.findViewById(R.id.grildlayout);
        // Eight pictures plus the one picked make nine, and the add tile is gone.
        assertEquals(9, grid.getChildCount());

        // a tap on a picture previews it; its close mark removes it and the add tile comes back
        ((RelativeLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(MultiImagePreviewActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        ((RelativeLayout) grid.getChildAt(8)).getChildAt(2).performClick();
        // Still nine children: eight pictures and the returned add tile.
        assertEquals(9, grid.getChildCount());
        assertTrue(!(grid.getChildAt(8) instanceof RelativeLayout));

        // the camera cell of a pick that allows videos opens the recorder; the video comes back alone
        final ArrayList<ImageItem> picked = new ArrayList<>();
        // The pick is hosted by the empty publish screen, and the chosen items are collected into
        // picked.
        ImagePicker.withCrop(new RedBookPresenter(false, true)).showCamera(true).setColumnCount(4)
                .mimeTypes(EnumSet.of(MimeType.JPEG, MimeType.MP4)).setVideoSinglePick(true).pick(empty, picked::addAll);
        final MultiImagePickerActivity camera = AppTestSupport.launch(MultiImagePickerActivity.class, shadowOf(empty).getNextStartedActivity());
        // Cell 0 of this picker is the camera cell.
        AppTestSupport.waitUntil(() -> PublishTestSupport.cell(camera, 0) != null);
        PublishTestSupport.cell(camera, 0).itemView.performClick();
        AppTestSupport.waitUntil(() -> camera.findViewById(com.ypx.imagepicker.R.id.tvRecord) != null);
        View record = camera.findViewById(com.ypx.imagepicker.R.id.tvRecord);
        record.performClick();
        Thread.sleep(100);
        // The first tap starts recording and the second stops it after 100 ms; concat then returns
        // the clip.
        record.performClick();
        camera.findViewById(com.ypx.imagepicker.R.id.concat).performClick();
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).isVideo() && new File(picked.get(0).getPath()).exists());

        // a publish that starts with a video takes nothing more
        PublishActivity withVideo = PublishTestSupport.openPublish(picked);
        GridLayout videoGrid = withVideo.findViewById(R.id.grildlayout);
        // Child 1 follows the video and is the add tile. Tapping it gives the one-video toast and
        // starts no activity.
        videoGrid.getChildAt(1).performClick();
        assertEquals(withVideo.getString(R.string.str_select_video_one), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(withVideo).getNextStartedActivity());
    }
}
