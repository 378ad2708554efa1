package com.dravivan.app.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.QiaoleApplication;
import com.melrivia.loginlib.view.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static String screenAfterSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = AppTestSupport.launch(WelcomeActivity.class, launcher);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashLeadsToLoginThenStraightToMainOnceLoggedIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QiaoleApplication);
        AppTestSupport.startBackend();
        // left with back during the splash, it opens no screen afterwards
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        assertEquals(LoginActivity.class.getName(), screenAfterSplash());

        AppTestSupport.loginAs("13800000001");
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}
