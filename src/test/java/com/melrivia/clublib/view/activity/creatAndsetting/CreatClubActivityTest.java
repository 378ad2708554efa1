/*
 * Creates a club through the create screen and follows it into the club grid and its detail
 * screen. Each press of the create button before all fields are filled must be refused with a
 * toast for the next missing field. The fixed order is logo, name, cover, type, founding day, then
 * description. The logo and cover come from two album photos that the device media helper puts in
 * place. At the end, the stored images' red level is compared with the two numbers given to that
 * helper, to show that each photo went to the right field. NATIVE graphics mode is set so real
 * pixels exist for that check.
 */
package com.melrivia.clublib.view.activity.creatAndsetting;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravivan.app.DeviceMedia;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.clublib.ClubTestSupport;
import com.melrivia.clublib.R;
import com.melrivia.clublib.view.ClubFragment;
import com.melrivia.clublib.view.activity.ClubBgChangeActivity;
import com.melrivia.clublib.view.activity.ClubDetailActivity;
import com.melrivia.clublib.view.activity.ClubUploadBgACtivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatClubActivityTest {

    @Test
    public void aClubMadeOnTheScreenShowsInTheGridAndItsDetail() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
        // Two photos are placed in the device album; the red-level checks at the end compare
        // against these two numbers.
        DeviceMedia.photosInMedia(800, 640);
        CreatClubActivity create = AppTestSupport.launch(CreatClubActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreatClubActivity.class));
        // each missing field is refused in turn, before anything is sent
        create.findViewById(R.id.tv_club_creat).performClick();
        assertEquals(create.getString(R.string.str_please_sel_club_logo), ShadowToast.getTextOfLatestToast());

        // the logo: the first photo from the album, cropped
        create.findViewById(R.id.rl_head).performClick();
        // The first item of the photo dialog leads to the album picker, where photo 0 is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        ClubTestSupport.tap(ClubTestSupport.openPicker(create), 0);
        create.findViewById(R.id.tv_club_creat).performClick();
        assertEquals(create.getString(R.string.str_please_club_name), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.tv_clubName).performClick();
        ClubTestSupport.typeInDialog("Jazz Crew");
        create.findViewById(R.id.tv_club_creat).performClick();
        assertEquals(create.getString(R.string.str_please_sel_club_face), ShadowToast.getTextOfLatestToast());

        // the cover: the second photo from the album, cropped, previewed and set
        create.findViewById(R.id.rl_club_book).performClick();
        // The cover button starts the cover screen, which the test launches from the started
        // intent.
        ClubBgChangeActivity covers = AppTestSupport.launch(ClubBgChangeActivity.class, shadowOf(create).getNextStartedActivity());
        covers.findViewById(R.id.rl_choice_phone).performClick();
        ClubTestSupport.tap(ClubTestSupport.openPicker(covers), 1);
        // Picking photo 1 starts a preview screen, and setting the cover there must close both the
        // preview and the cover screen once settled.
        ClubUploadBgACtivity preview = AppTestSupport.launch(ClubUploadBgACtivity.class, shadowOf(covers).getNextStartedActivity());
        preview.findViewById(R.id.tv_set_club_bg).performClick();
        AppTestSupport.settle();
        assertTrue(covers.isFinishing() && preview.isFinishing());
        create.findViewById(R.id.tv_club_creat).performClick();
        assertEquals(create.getString(R.string.str_please_sel_club_type), ShadowToast.getTextOfLatestToast());

        // the type, the founding day and the description
        create.findViewById(R.id.rl_club_type).performClick();
        AppTestSupport.settle();
        ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("舞蹈", ((TextView) create.findViewById(R.id.tv_club_type)).getText().toString());
        create.findViewById(R.id.tv_club_creat).performClick();
        assertEquals(create.getString(R.string.str_please_sel_club_creat_time), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.rl_creat_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 counts from 0, so it is the fifth month and shows as 05 in the detail below.
        date.updateDate(2020, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the chosen date reach the screen before the next press.
        AppTestSupport.settle();
        create.findViewById(R.id.tv_club_creat).performClick();
        assertEquals(create.getString(R.string.str_please_input_club_des), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.ed_des).performClick();
        // After the description every field is filled, so the next press sends the create request.
        ClubTestSupport.typeInDialog("Jazz every Friday");

        create.findViewById(R.id.tv_club_creat).performClick();
        // On success the screen closes itself, and its success toast is the last one shown.
        AppTestSupport.waitUntil(create::isFinishing);
        assertEquals(create.getString(R.string.str_req_create_club_success), ShadowToast.getTextOfLatestToast());

        // the new club leads the grid and opens in detail; logo and cover are the photos picked for them
        ClubFragment tab = ClubTestSupport.openClubTab();
        RecyclerView grid = tab.getView().findViewById(R.id.recyclerView_club);
        BaseQuickAdapter<ClubEntity, ?> clubs = (BaseQuickAdapter<ClubEntity, ?>) grid.getAdapter();
        // Three clubs are expected: the new one and the two that were already listed.
        AppTestSupport.waitUntil(() -> clubs.getData().size() == 3);
        assertEquals("Jazz Crew", clubs.getData().get(0).getClubName());
        // Tapping row 0 starts the detail screen through the application, so the intent is read
        // from the application's shadow.
        grid.getLayoutManager().findViewByPosition(0).performClick();
        ClubDetailActivity detail = AppTestSupport.launch(ClubDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView name = detail.findViewById(R.id.tv_club_name);
        AppTestSupport.waitUntil(() -> "Jazz Crew".equals(name.getText().toString()));
        assertEquals("2020-05-20", ((TextView) detail.findViewById(R.id.tv_creat_time)).getText().toString());
        assertEquals("Jazz every Friday", ((TextView) detail.findViewById(R.id.tv_club_des)).getText().toString());
        // The type picked as 舞蹈 shows in the detail as the dance_club string.
        assertEquals(detail.getString(R.string.dance_club), ((TextView) detail.findViewById(R.id.tv_club_type)).getText().toString());
        AtomicReference<UIData> answer = new AtomicReference<>();
        // The new club's id is read from the grid row, since creation did not return it to the
        // test.
        YueyunClient.getClubService().reqClubDetail(clubs.getData().get(0).getClubID(), into(answer));
        ClubEntity club = (ClubEntity) await(answer).getData();
        // Each stored image's red level must lie within 8 of its photo number modulo 256: 800 %
        // 256 = 32 for the logo and 640 % 256 = 128 for the cover, so swapped photos would fail.
        assertTrue(Math.abs(ClubTestSupport.red(club.getClubLogo()) - 800 % 256) < 8);
        assertTrue(Math.abs(ClubTestSupport.red(club.getClubFaceId()) - 640 % 256) < 8);
    }
}
