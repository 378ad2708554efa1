/*
 * Hosts the screen for removing members from a group: the layout supplies a KickMemberFragment,
 * the title bar gets a confirm action, and a confirm tap calls the fragment's doKick. actionLaunch
 * stores the group id under "EXTRA_GROUP_ID", and the fragment later reads it back from this
 * activity's intent, so any other way of starting this activity must set that extra too.
 */
package com.melrivia.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melrivia.imlib.R;
import com.melrivia.qiaole.widget.TitleModule;

public class KickMemberActivity extends BaseActivity implements
        View.OnClickListener {

    private KickMemberFragment fragment;
    private TitleModule titleSecond;

    public static void actionLaunch(Activity activity, String groupid) {
        Intent intent = new Intent(activity.getBaseContext(),
                KickMemberActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", groupid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kick_memeber);
        // Looked up only after setContentView, since the fragment comes from the inflated layout.
        fragment = (KickMemberFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_kick_member);
        titleSecond = new TitleModule(findViewById(R.id.title_container));
        titleSecond.initActionMode(true, false, true, true, false);
        titleSecond.setActionTitle(getString(R.string.del_group_member));
        titleSecond.setActionRightText(getString(R.string.confirm));
        // Title bar taps reach onClick below: the right text confirms the removal, and the left
        // icon closes the screen.
        titleSecond.setEvent(this);
    }

    public void onTitleRightClick(View v) {
        fragment.doKick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_txt_event_layout) {
            fragment.doKick();
        } else if (v.getId() == R.id.left_img_event_layout) {
            finish();
        }
    }
}
