/*
 * Checks where the launcher's splash screen leads: to the login screen when the permissions are
 * denied or no one is logged in, to no screen when the user backs out early, and to the main
 * screen once an account is logged in. screenAfterSplash launches the splash from the package's
 * launch intent, runs the main looper four seconds ahead and returns the class of the screen it
 * started. The test calls it twice, and the two answers differ only because loginAs runs between
 * the calls.
 */
package com.dravivan.app.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.QiaoleApplication;
import com.melrivia.loginlib.view.LoginActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static String screenAfterSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = AppTestSupport.launch(WelcomeActivity.class, launcher);
        // Advances the main looper's clock by four seconds, so anything posted with a delay inside
        // that span runs before the checks.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The splash must close itself after handing over, not stay under the next screen.
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashLeadsToLoginThenStraightToMainOnceLoggedIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QiaoleApplication);
        Application app = RuntimeEnvironment.getApplication();
        // the basic permissions denied: the splash still goes on to the login
        WelcomeActivity denied = AppTestSupport.launch(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // One result per requested permission, all denied, so the array length follows whatever
        // the splash asked for.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
        // Empties the application's record of started activities so the later checks can't pick up
        // this login intent.
        shadowOf(app).clearNextStartedActivities();

        AppTestSupport.startBackend();
        // left with back during the splash, it opens no screen afterwards
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        left.get().onBackPressed();
        // The activity is destroyed before the four seconds pass, and the assertion below shows
        // that the pending handover is dropped.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        assertEquals(LoginActivity.class.getName(), screenAfterSplash());

        AppTestSupport.loginAs("13800000001");
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}
