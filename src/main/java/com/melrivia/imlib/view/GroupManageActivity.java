package com.melrivia.imlib.view;

import android.app.Activity;
import android.content.Intent;

/**
 * Group management for the owner: removing members, on the kick screen.
 */
public class GroupManageActivity extends KickMemberActivity {

    public static void actionLuanch(Activity activity, String groupId) {
        activity.startActivity(new Intent(activity.getBaseContext(), GroupManageActivity.class)
                .putExtra("EXTRA_GROUP_ID", groupId));
    }
}
