/*
 * Follows the boss account through one album. The album is opened from the album list, two photos
 * from the device's media are uploaded through the picker, one becomes the cover and the other is
 * deleted, and both the screen and the backend are checked after each step. album reads the first
 * album of club1 afresh from the SDK on every call, so waitUntil with it polls the backend until
 * the change is saved. Native graphics mode is on, so bitmaps are decoded and drawn for real.
 */
package com.melrivia.clublib.view.activity;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravivan.app.DeviceMedia;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.melrivia.clublib.ClubTestSupport;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.constant.BusiConstant;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubAlbumDetailACtivityTest {

    private static ClubAlbumEntity album() throws Exception {
        AtomicReference<UIData> answer = new AtomicReference<>();
        YueyunClient.getClubService().reqClubAlbum("club1", into(answer));
        return ((List<ClubAlbumEntity>) await(answer).getData()).get(0);
    }

    @Test
    public void theBossUploadsPhotosSetsTheCoverAndDeletesOne() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000002");
        DeviceMedia.photosInMedia(800, 640);
        ClubTeamAlbumActivity albums = AppTestSupport.launch(ClubTeamAlbumActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClubTeamAlbumActivity.class).putExtra("CLUB_ID", "club1").putExtra(BusiConstant.ClUB_PREMISSION, 1));
        RecyclerView grid = albums.findViewById(R.id.rv_album);
        // Four cells mean the album list has loaded.
        AppTestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_face).performClick();
        ClubAlbumDetailACtivity detail = AppTestSupport.launch(ClubAlbumDetailACtivity.class,
                ClubTestSupport.delivered(shadowOf(albums).getNextStartedActivity()));
        TextView count = detail.findViewById(R.id.tv_photo_num);
        // The opened album starts at zero photos.
        assertEquals(String.format(detail.getString(R.string.str_photoNum), 0), count.getText().toString());

        // two photos picked and uploaded: the count rises and they show under their day
        detail.findViewById(R.id.ll_upload_photo).performClick();
        MultiImagePickerActivity picker = ClubTestSupport.openPicker(detail);
        // Picks the first two cells, and tap waits for each cell to show first.
        ClubTestSupport.tap(picker, 0);
        ClubTestSupport.tap(picker, 1);
        picker.findViewById(com.ypx.imagepicker.R.id.picker_complete).performClick();
        // The count reaches 2 only after both uploads have been answered.
        AppTestSupport.waitUntil(() -> String.format(detail.getString(R.string.str_photoNum), 2).equals(count.getText().toString()));
        RecyclerView photos = detail.findViewById(R.id.recyclerView_album_detail);
        BaseQuickAdapter<ClubAlbumEntity, ?> adapter = (BaseQuickAdapter<ClubAlbumEntity, ?>) photos.getAdapter();
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 3);
        // Three items: one of type 1 at position 0, which heads the two photos because they share
        // a day, then the photos themselves.
        assertEquals(1, adapter.getData().get(0).getItemType());
        // The backend agrees that the album holds two photos.
        assertEquals(2, album().getPhotoNum());

        // the second photo becomes the cover
        String cover = adapter.getData().get(2).getPhotoId();
        // tv_change_book enters cover selection, and position 2 is the second photo, after the day
        // item and the first photo. tv_dele confirms the choice; the same button later confirms a
        // delete.
        detail.findViewById(R.id.tv_change_book).performClick();
        photos.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_pic).performClick();
        detail.findViewById(R.id.tv_dele).performClick();
        // Polls the backend until the album's face is the chosen photo's id.
        AppTestSupport.waitUntil(() -> cover.equals(album().getAlbumFace()));

        // the first is deleted: the count falls
        detail.findViewById(R.id.tv_manage).performClick();
        // Position 1 is the first photo, since the cover sits at position 2.
        photos.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_pic).performClick();
        detail.findViewById(R.id.tv_dele).performClick();
        AppTestSupport.waitUntil(() -> String.format(detail.getString(R.string.str_photoNum), 1).equals(count.getText().toString()));
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 2);
        // Two items remain, the day item and the cover photo at position 1.
        assertEquals(cover, adapter.getData().get(1).getPhotoId());
        // The backend count falls to one as well.
        assertEquals(1, album().getPhotoNum());
    }
}
