/*
 * Shows a static about screen whose only behaviour is a title bar that sends its clicks to this
 * activity; BaseActivity.onCreate inflates getLayoutView, then calls initView and the empty
 * loadData in that order.
 */
package com.melrivia.minelib.view.setting;

import android.view.View;

import com.melrivia.minelib.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.widget.TitleModule;

/**
 * <p/>
 * Description: 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_about_info));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View view) {
        // Only the view with id left_img_event_layout is handled, and it closes the screen; a
        // click with any other id routed here is ignored.
        if (view.getId() == R.id.left_img_event_layout) {
            finish();
        }
    }
}
