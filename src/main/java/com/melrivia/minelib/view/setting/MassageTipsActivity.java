/*
 * Lets the user switch two notification preferences, sound and vibration, each stored as a Boolean
 * in SPUtils under USER_SETTING_VOICE and USER_SETTING_SHAKE. initView shows the saved values on
 * the two check boxes. A click on a row reads the stored value, flips it, saves it, updates the
 * matching box and shows toasts for the new state. The stored preference, not the check box,
 * decides each toggle, and the box is reset from it on every click.
 */
package com.melrivia.minelib.view.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.melrivia.minelib.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.SPUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;

/**
 * <p/>
 * Description: 新消息通知
 */
public class MassageTipsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The rows are the click targets registered here; the check boxes are only set from code.
     */
    private RelativeLayout my_voiceTips_Layout;
    private RelativeLayout my_shakeTips_Layout;
    private CheckBox my_voiceTips_Check;
    private CheckBox my_shakeTips_Check;

    @Override
    protected void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_voice_edit));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        my_voiceTips_Layout = (RelativeLayout) findViewById(R.id.my_voiceTips_Layout);
        my_shakeTips_Layout = (RelativeLayout) findViewById(R.id.my_shakeTips_Layout);
        my_voiceTips_Check = (CheckBox) findViewById(R.id.my_voiceTips_Check);
        my_shakeTips_Check = (CheckBox) findViewById(R.id.my_shakeTips_Check);

        my_voiceTips_Layout.setOnClickListener(this);
        my_shakeTips_Layout.setOnClickListener(this);

        // These defaults must match the ones in onClick, sound on (true) and vibration off (false)
        // when nothing is saved; if they differ, the first tap could leave the box looking
        // unchanged.
        my_voiceTips_Check.setChecked((Boolean) SPUtils.get("USER_SETTING_VOICE", true));
        my_shakeTips_Check.setChecked((Boolean) SPUtils.get("USER_SETTING_SHAKE", false));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_msg_tips;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (view.getId() == R.id.my_voiceTips_Layout) {
            // A general tip toast is shown first, then a second toast that names the resulting
            // state.
            ToastUtil.showMessage(R.string.open_voice_tips);
            // Example: with nothing saved, get returns the default true, so the first tap takes
            // the else branch, turns sound off and saves false.
            if (!(Boolean) SPUtils.get("USER_SETTING_VOICE", true)) {
                ToastUtil.showMessage(R.string.sound_on);
                my_voiceTips_Check.setChecked(true);
                SPUtils.put("USER_SETTING_VOICE", true);
            } else {
                ToastUtil.showMessage(R.string.sound_off);
                my_voiceTips_Check.setChecked(false);
                SPUtils.put("USER_SETTING_VOICE", false);
            }
        } else if (view.getId() == R.id.my_shakeTips_Layout) {
            ToastUtil.showMessage(R.string.open_shake_tips);
            // With nothing saved the default false makes the first tap turn vibration on and save
            // true.
            if (!(Boolean) SPUtils.get("USER_SETTING_SHAKE", false)) {
                ToastUtil.showMessage(R.string.vibration_on);
                my_shakeTips_Check.setChecked(true);
                SPUtils.put("USER_SETTING_SHAKE", true);
            } else {
                ToastUtil.showMessage(R.string.vibration_off);
                my_shakeTips_Check.setChecked(false);
                SPUtils.put("USER_SETTING_SHAKE", false);
            }
        }
    }
}
