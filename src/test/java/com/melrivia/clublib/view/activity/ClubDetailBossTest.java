/*
 * Follows the boss account through a club's detail screen. It picks one of the default covers and
 * sets it, then publishes a work with one photo from the device's media and sees its title on a
 * freshly opened detail screen. Each screen is launched from the intent the previous one started,
 * so the checks on those intents test the hand-off itself. Backend state is confirmed through the
 * SDK by polling until it matches.
 */
package com.melrivia.clublib.view.activity;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.app.DeviceMedia;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.PublishActivity;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.clublib.ClubTestSupport;
import com.melrivia.clublib.R;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubDetailBossTest {

    @Test
    public void theBossChangesTheCoverAndPublishesAWorkOfTheClub() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000002");
        DeviceMedia.photosInMedia(800);
        ClubDetailActivity detail = AppTestSupport.launch(ClubDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("CLUB_ID", "club1"));
        // Waiting until the settings icon shows also waits for the detail to load, and for this
        // account the join-or-follow block is then gone.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.iv_setting).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_joinOrAttention).getVisibility());

        // a default cover: the third of four, previewed as "3/4" and set
        detail.findViewById(R.id.iv_club_bg).performClick();
        ClubBgChangeActivity covers = AppTestSupport.launch(ClubBgChangeActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView grid = covers.findViewById(R.id.recyclerView_bg);
        // The cover list holds four entries.
        AppTestSupport.waitUntil(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 4);
        // Position 3 is the entry previewed with the title "3/4".
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        ClubUploadBgACtivity preview = AppTestSupport.launch(ClubUploadBgACtivity.class, shadowOf(covers).getNextStartedActivity());
        assertEquals("3/4", ((TextView) preview.findViewById(R.id.title_container).findViewById(R.id.action_title)).getText().toString());
        preview.findViewById(R.id.tv_set_club_bg).performClick();
        AtomicReference<UIData> answer = new AtomicReference<>();
        // Each poll sends a new detail request and blocks for its answer inside the lambda, until
        // the club's face id is the chosen cover.
        AppTestSupport.waitUntil(() -> {
            YueyunClient.getClubService().reqClubDetail("club1", into(answer));
            return "club_cover_3".equals(((ClubEntity) await(answer).getData()).getClubFaceId());
        });

        // publish: the menu's work entry picks a photo and hands it to the publish screen
        detail.findViewById(R.id.iv_publish).performClick();
        detail.findViewById(R.id.ll_work).performClick();
        MultiImagePickerActivity picker = ClubTestSupport.openPicker(detail);
        ClubTestSupport.tap(picker, 0);
        picker.findViewById(com.ypx.imagepicker.R.id.picker_complete).performClick();
        Intent publish = shadowOf(detail).getNextStartedActivity();
        // Compared by the class name string.
        assertEquals("com.dravivan.app.login.view.PublishActivity", publish.getComponent().getClassName());
        assertEquals("club1", publish.getStringExtra("CLUB_ID"));
        // getIntExtra defaults to 0, so a missing type fails the check as well as a wrong one.
        assertEquals(2, publish.getIntExtra("PUBLISH_TYPE", 0));
        // One picked photo gives one image in the list.
        assertEquals(1, publish.getParcelableArrayListExtra("IMG_LIST").size());
        // Passed through a parcel so the publish screen gets copies of the extras, including the
        // image list.
        PublishActivity publishing = AppTestSupport.launch(PublishActivity.class, ClubTestSupport.delivered(publish));
        ((EditText) publishing.findViewById(com.dravivan.app.R.id.et_title)).setText("Summer show");
        publishing.findViewById(com.dravivan.app.R.id.tvPublush).performClick();
        // Waits until publishing has closed the screen.
        AppTestSupport.waitUntil(publishing::isFinishing);
        // A new detail screen is launched, so the work title it shows comes from a fresh load.
        ClubDetailActivity again = AppTestSupport.launch(ClubDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("CLUB_ID", "club1"));
        TextView work = again.findViewById(R.id.tv_work_title);
        AppTestSupport.waitUntil(() -> "Summer show".equals(work.getText().toString()));
    }
}
