/*
 * Walks the phone-code login that starts from the login screen: a login before any code is asked
 * for, a wrong code, then the code the backend sent. After that the main screen opens with user
 * 10002 as the client's own id. The sent code is read from the local backend's AuthModule.
 */
package com.melrivia.loginlib.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.loginlib.R;
import com.melrivia.qiaole.util.AppStatusManager;

import localserver.AuthModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumLoginActivityTest {

    @Test
    public void loginWithTheTextedCodeOpensMain() throws Exception {
        AppTestSupport.startBackend();
        // the login screen, as the splash opens it, opens this one
        AppStatusManager.getInstance().setAppStatus(1);
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.ll_phone_code_login).performClick();
        // The phone-code screen is launched from the intent the login screen started, so it gets
        // whatever that screen passes.
        final PhoneNumLoginActivity screen = AppTestSupport.launch(PhoneNumLoginActivity.class, shadowOf(login).getNextStartedActivity());
        EditText phone = screen.findViewById(R.id.ed_phone_num);
        EditText code = screen.findViewById(R.id.ed_phone_code);

        // no code asked for yet
        phone.setText("13800000002");
        code.setText("123456");
        screen.findViewById(R.id.tv_login).performClick();
        // Logging in before a code has been asked for only toasts please_get_code.
        assertEquals(screen.getString(R.string.please_get_code), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_get_code).performClick();
        // sentCode stays null until the backend has issued a code for that number. settle then
        // lets the screen finish handling the reply.
        AppTestSupport.waitUntil(() -> AuthModule.sentCode("13800000002") != null);
        AppTestSupport.settle();
        String sent = AuthModule.sentCode("13800000002");

        // Picks a code sure to differ from the sent one: 000000, or 111111 when 000000 is the one
        // sent.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.tv_login).performClick();
        assertEquals(screen.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());

        code.setText(sent);
        screen.findViewById(R.id.tv_login).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        AppTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The account 13800000002 logs in as user 10002.
        assertEquals(10002, YueyunClient.getSelfId());
        // home, club, event and mine
        TabLayout tabs = AppTestSupport.launch(MainActivity.class, main).findViewById(com.dravivan.app.R.id.main_tab);
        // The main screen's tab bar must hold four tabs.
        assertEquals(4, tabs.getTabCount());
    }
}
