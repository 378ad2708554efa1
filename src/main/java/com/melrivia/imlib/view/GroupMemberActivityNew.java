/*
 * Opens the group member list: actionLuanch passes the group id under GroupMemberFragment's key
 * plus a TYPE extra. onCreate only sets the layout and a title bar.
 */
package com.melrivia.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrivia.imlib.R;
import com.melrivia.qiaole.widget.TitleModule;

/**
 * All members of a group (GroupMemberFragment); a tap opens the member's profile.
 */
public class GroupMemberActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * type is where the list was opened from (5: the chat settings).
     */
    public static void actionLuanch(Activity activity, String groupId, int type) {
        activity.startActivity(new Intent(activity.getBaseContext(), GroupMemberActivityNew.class)
                .putExtra(GroupMemberFragment.EXTRA_GROUP_ID, groupId).putExtra("TYPE", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        // The flags pick which parts of the title bar show.
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setActionTitle(getString(R.string.str_group_member));
        titleModule.setEvent(this);
    }

    @Override
    public void onClick(View v) {
        // All title bar events come to this one handler, so any of them closes the screen.
        finish();
    }
}
