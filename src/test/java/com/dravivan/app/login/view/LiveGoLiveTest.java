/*
 * Walks the host through everything before going on air. The test switches the camera, picks a
 * cover from the album through the picker, and is refused a start without a title. It is also
 * refused a comment sent before the room's chat is joined. After going live it waits past the
 * join's delayed check. A second account's list must then show the room with its title, the host's
 * user id, one viewer and a non-empty stored cover file.
 */
package com.dravivan.app.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.dravivan.app.DeviceMedia;
import com.dravivan.app.AppTestSupport;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities.LiveEntity;
import com.melrivia.qiaole.widget.dialog.CommentDailog;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveGoLiveTest {

    @Test
    public void hostGoesLiveWithCoverAndTitleAndAnotherAccountSeesTheRoom() throws Exception {
        AppTestSupport.startBackend();
        // Seeds the device album so the cover pick below has a photo to choose.
        DeviceMedia.photosInMedia(640);
        LiveVideoActivity host = LiveTestSupport.openHost(LiveTestSupport.startPage(LiveTestSupport.ALICE));
        // the camera preview; the camera switches
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.live_video_grid_layout)).getChildCount());
        host.findViewById(R.id.iv_change_camera).performClick();

        // cover: the album's photo (after the camera cell), cropped
        host.findViewById(R.id.iv_change_img).performClick();
        // The first item of the dialog that the cover tap shows starts the album picker, which the
        // next line launches.
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        MultiImagePickerActivity picker = AppTestSupport.launch(MultiImagePickerActivity.class, shadowOf(host).getNextStartedActivity());
        // findViewHolderForAdapterPosition returns null until the grid has laid out that position,
        // so the test waits for the cell. Cell 1 is the first photo, because cell 0 is the camera
        // cell.
        AppTestSupport.waitUntil(() -> PublishTestSupport.cell(picker, 1) != null);
        PublishTestSupport.cell(picker, 1).itemView.performClick();

        // no title: refused
        host.findViewById(R.id.tv_star_video).performClick();
        assertEquals(host.getString(R.string.str_live_title), ShadowToast.getTextOfLatestToast());
        // a comment typed before the room's chat is joined is refused
        ((EditText) host.findViewById(R.id.ed_live_title)).setText("Alice sings");
        // The start tap goes through now, but the comment dialog is opened right away, before
        // awaitLive, so the chat is not yet joined.
        host.findViewById(R.id.tv_star_video).performClick();
        host.findViewById(R.id.ed_content).performClick();
        // The comment dialog is added as a fragment transaction; running pending transactions
        // makes it findable by its "dialog" tag.
        host.getSupportFragmentManager().executePendingTransactions();
        CommentDailog early = (CommentDailog) host.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) early.getView().findViewById(R.id.et_comment)).setText("Hi");
        early.getView().findViewById(R.id.tv_send).performClick();
        assertEquals(host.getString(R.string.send_msg_failed), ShadowToast.getTextOfLatestToast());
        LiveTestSupport.awaitLive(host);
        // still on air after the check that a join schedules (1 s)
        Thread.sleep(1500);
        AppTestSupport.settle();

        // Bob's start page waits until his list holds exactly one room, which is Alice's.
        LiveEntity room = LiveTestSupport.rooms(LiveTestSupport.startPage(LiveTestSupport.BOB), 1).get(0);
        assertEquals("Alice sings", room.getLiveTitle());
        // This is the host account's user id, the same id the watch test uses for Alice.
        assertEquals(10001, room.getLiveUserId());
        // Only the host is counted, matching the count that awaitLive waited for.
        assertEquals(1, room.getChannerPersonNum());
        // The room's logo is the key of the uploaded cover in the backend's file store, and its
        // bytes must be non-empty.
        assertTrue(LocalBackend.store().files.get(room.getLiveLogo()).length > 0);
    }
}
