/*
 * Shows a screen whose only behavior is a title bar. initView sets the title text and action mode
 * and sends title clicks to onClick, where the left title control closes the screen; loadData
 * fetches nothing, so no content beyond the title is loaded or refreshed.
 */
package com.melrivia.minelib.view.activity;

import android.view.View;

import com.melrivia.minelib.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.widget.TitleModule;

public class ActivityCenterActivity extends BaseActivity implements View.OnClickListener {

    private TitleModule mTitleModule;

    @Override
    protected void initView() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.str_activity_center));
        mTitleModule.initActionMode(true, false, true,
                false, false);
        mTitleModule.setEvent(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_center;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        }
    }

    @Override
    protected void loadData() {

    }

}
