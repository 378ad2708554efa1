/*
 * Displays a help screen: a title bar whose left control closes the activity, and a single
 * zoomable help image loaded from a drawable resource; no data is loaded.
 */
package com.melrivia.minelib.view;

import android.view.View;

import com.melrivia.minelib.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.subsampling.ImageSource;
import com.melrivia.qiaole.widget.subsampling.SubsamplingScaleImageView;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_use_help));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
        ((SubsamplingScaleImageView) findViewById(R.id.image)).setImage(ImageSource.resource(R.drawable.ql_use_help_bg));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_help;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left control is handled, and it closes the screen.
        if (v.getId() == R.id.left_img_event_layout){
            finish();
        }
    }
}
