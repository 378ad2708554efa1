/*
 * Walks Alice through the mine page's help icon, the side menu's settings and password entries,
 * and logout, checking each effect on the UI, on files, or in the backend. The side menu list is
 * read once and reused, so the test relies on its child order: settings at 3 and password at 4.
 * Logout comes last because it ends the login that every earlier step needs.
 */
package com.melrivia.minelib.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.melrivia.loginlib.view.LoginActivity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.view.HelpActivity;
import com.melrivia.minelib.view.MineFragmentNew;
import com.melrivia.minelib.view.MineTestSupport;
import com.melrivia.minelib.view.activity.ModifyPasswordActivity;

import java.io.File;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void helpAndTheSettingsFromTheSideMenuTipsCacheAboutPasswordAndLogout() throws Exception {
        MineTestSupport.start(MineTestSupport.ALICE);
        MineFragmentNew mine = MineTestSupport.openMine();
        mine.getView().findViewById(R.id.iv_use_helper).performClick();
        MineTestSupport.next(mine.getActivity(), HelpActivity.class);
        mine.getView().findViewById(R.id.iv_more_menu).performClick();
        // The click opens the menu, but its rows are laid out later; settle makes them exist
        // before getChildAt reads them.
        AppTestSupport.settle();
        // The list sits in the hosting activity and comes from the app module's R, not this
        // module's.
        RecyclerView menu = mine.getActivity().findViewById(com.dravivan.app.R.id.rv_menu);
        menu.getChildAt(3).performClick();
        SettingActivity settings = MineTestSupport.next(mine.getActivity(), SettingActivity.class);

        // message tips: voice starts on, a tap turns it off and says so
        settings.findViewById(R.id.rl_msg_tip).performClick();
        MassageTipsActivity tips = MineTestSupport.next(settings, MassageTipsActivity.class);
        assertTrue(((CheckBox) tips.findViewById(R.id.my_voiceTips_Check)).isChecked());
        tips.findViewById(R.id.my_voiceTips_Layout).performClick();
        // One tap on the row, not on the box, flips the check and shows the sound_off toast.
        assertFalse(((CheckBox) tips.findViewById(R.id.my_voiceTips_Check)).isChecked());
        assertEquals(MineTestSupport.string(R.string.sound_off), ShadowToast.getTextOfLatestToast());

        // clear cache: chat pictures go, other files stay
        File picture = new File(YFileHelper.getUserDir(), "a.jpgt");
        File other = new File(YFileHelper.getUserDir(), "keep.db");
        // createNewFile gives false when the file already exists, so both files must be new here.
        assertTrue(picture.createNewFile() && other.createNewFile());
        settings.findViewById(R.id.rl_clear).performClick();
        // Clearing starts only after the confirm dialog's sure button is tapped.
        ShadowDialog.getLatestDialog().findViewById(com.melrivia.qiaole.R.id.dialog_sure_btn).performClick();
        assertEquals(MineTestSupport.string(R.string.str_clear_ok), ShadowToast.getTextOfLatestToast());
        // The file ending in .jpgt is removed while keep.db stays, so the clear picks files by
        // name rather than emptying the whole user dir.
        assertFalse(picture.exists());
        assertTrue(other.exists());

        settings.findViewById(R.id.rl_about).performClick();
        MineTestSupport.next(settings, AboutActivity.class);

        // the side menu's password screen: empty is refused, the typed password is the new one
        menu.getChildAt(4).performClick();
        ModifyPasswordActivity password = MineTestSupport.next(mine.getActivity(), ModifyPasswordActivity.class);
        password.findViewById(R.id.tv_confirm).performClick();
        assertEquals(MineTestSupport.string(R.string.str_content_not_emtry), ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.ed_content)).setText("s3cret");
        password.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitUntil(password::isFinishing);
        assertEquals(MineTestSupport.string(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // The backend's record for user 10001 holds the new password exactly as typed.
        assertEquals("s3cret", LocalBackend.store().users.get(10001).get("password").getAsString());

        // logout: back to the login screen, logged out
        settings.findViewById(R.id.tv_exit_login).performClick();
        AppTestSupport.waitUntil(settings::isFinishing);
        // The start recorded on the settings screen must be the login screen.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The client reports logged out for this context.
        assertFalse(YueyunClient.isLoginStatus(settings));
    }
}
