/*
 * Records each activity when it is created and drops it when destroyed, through lifecycle
 * callbacks that init registers on the Application. exitAllActivity finishes every recorded
 * activity, so init must run early enough to see them.
 */
package com.melrivia.qiaole.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities of the process, so they can all be closed at once.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and shared by the whole process; it fills only after init registers the callbacks.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Foreground());
    }

    /**
     * 关闭所有Activity
     */
    public static void exitAllActivity() {
        // A copy is iterated so lifecycle callbacks that remove entries during the loop cannot
        // break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once, since finish only starts closing and the destroy callbacks come later.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added at creation and removed at destruction, so the list holds every activity not yet
        // destroyed.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
