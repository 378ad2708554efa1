/*
 * Hosts InviteMemberFragment under a title bar with a back button and a confirm text on the right.
 * jump stores the group id under the fragment's EXTRA_GROUP_ID key, because the fragment reads it
 * from this activity's intent. Both the right-text click and onTitleRightClick send the invite
 * through fragment.doInvite.
 */
package com.melrivia.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrivia.imlib.R;
import com.melrivia.qiaole.widget.TitleModule;

public class InviteMemberActivity extends BaseActivity implements View.OnClickListener {

    private InviteMemberFragment fragment;

    public static void jump(Activity activity, String groupId){
        Intent intent = new Intent(activity.getBaseContext(), InviteMemberActivity.class);
        intent.putExtra(InviteMemberFragment.EXTRA_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_memeber);
        // The fragment is declared in the layout, so it can only be found after setContentView.
        fragment = (InviteMemberFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_invite_member);
        TitleModule mTitleModule = new TitleModule(this.findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true,
                true, false);

        mTitleModule.setActionTitle(getString(R.string.invate_group_member));
        mTitleModule.setActionRightText(getString(R.string.confirm));
        mTitleModule.setEvent(this);
    }

    public void onTitleRightClick(View view) {
        fragment.doInvite();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_img_event_layout) {
            finish();
        } else if (id == R.id.right_txt_event_layout) {
            fragment.doInvite();
        }
    }

}
