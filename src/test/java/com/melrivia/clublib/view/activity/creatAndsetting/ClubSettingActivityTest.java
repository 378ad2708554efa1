/*
 * Edits a club as the boss on the settings screen and checks the stored club after each change
 * through club(). The name and description are changed through text dialogs, and the founding day
 * through a date picker. A name that another club already uses must be refused, and the stored
 * name must stay unchanged. Last, the invite row must start the QR code screen with the club's id
 * and name.
 */
package com.melrivia.clublib.view.activity.creatAndsetting;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.clublib.ClubTestSupport;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.util.ResourceUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClubSettingActivityTest {

    /**
     * Sends a new detail request on each call, so the waits below poll the stored value rather
     * than the screen.
     */
    private static ClubEntity club() throws Exception {
        AtomicReference<UIData> answer = new AtomicReference<>();
        YueyunClient.getClubService().reqClubDetail("club1", into(answer));
        return (ClubEntity) await(answer).getData();
    }

    @Test
    public void theBossRenamesRedescribesAndRedatesTheClub() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000002");
        ClubSettingActivity setting = AppTestSupport.launch(ClubSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubSettingActivity.class).putExtra("CLUB_ID", "club1"));
        TextView name = setting.findViewById(R.id.tv_clubName);
        // Waits for the loaded name; the type text is then checked to confirm that the detail is
        // bound.
        AppTestSupport.waitUntil(() -> "晨光舞蹈团".equals(name.getText().toString()));
        assertEquals("舞蹈", ((TextView) setting.findViewById(R.id.tv_club_type)).getText().toString());

        name.performClick();
        ClubTestSupport.typeInDialog("Dawn Dancers");
        setting.findViewById(R.id.ed_des).performClick();
        ClubTestSupport.typeInDialog("Dance at sunrise");
        setting.findViewById(R.id.rl_creat_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 appears as 01 in the stored yyyy-MM-dd text.
        date.updateDate(2019, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the backend until the date is stored; the name and description are then read once
        // each.
        AppTestSupport.waitUntil(() -> "2019-01-02".equals(club().getClubCreatTime()));
        assertEquals("Dawn Dancers", club().getClubName());
        assertEquals("Dance at sunrise", club().getClubDesc());

        // another club's name is refused
        name.performClick();
        ClubTestSupport.typeInDialog("山城合唱团");
        // The refusal appears as the error text for code 98, and the stored name stays as it was
        // set before.
        AppTestSupport.waitUntil(() -> ResourceUtil.getErrorString(98).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Dawn Dancers", club().getClubName());

        // the invite row opens the club's QR code
        setting.findViewById(R.id.rl_invite_in).performClick();
        Intent code = shadowOf(setting).getNextStartedActivity();
        assertEquals("club1", code.getStringExtra("CLUB_ID"));
        assertEquals("晨光舞蹈团", code.getStringExtra(BusiConstant.CLUB_NAME));
    }
}
