/*
 * Settings screen that opens the about and message notification screens, clears cached chat files
 * after a confirmation dialog, and logs the user out through a SettingContract presenter.
 * loadData, which BaseActivity runs after initView, creates a SettingPresenter for this view.
 * mPresenter is set only when something calls setPresenter, as BaseAbsPresenter's constructor
 * does. btnExit sets isLoggingOut and asks the presenter to log out. The result comes back through
 * handleLogout, which either signs off and switches account or clears the flag and shows the
 * error.
 */
package com.melrivia.minelib.view.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.SettingContract;
import com.melrivia.minelib.presenter.SettingPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.helper.LoginHelper;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * <p/>
 * Description: 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, SettingContract.View {
    private SettingContract.Presenter mPresenter;
    private TextView mTvExitLogin;//退出当前账号
    private RelativeLayout MAbout;//关于
    private RelativeLayout mRlMsgTip;//消息通知
    private RelativeLayout mRlClear;//清理缓存
    private int mLogoutMsgId;
    /**
     * Blocks a second logout request while one is pending; only the failure branch of handleLogout
     * resets it, and on success it stays set.
     */
    private boolean isLoggingOut = false;

    @Override
    protected void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_setting));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        MAbout = (RelativeLayout) findViewById(R.id.rl_about);
        mRlMsgTip = (RelativeLayout) findViewById(R.id.rl_msg_tip);
        mRlClear = (RelativeLayout) findViewById(R.id.rl_clear);
        mTvExitLogin = (TextView) findViewById(R.id.tv_exit_login);

        mTvExitLogin.setOnClickListener(this);
        MAbout.setOnClickListener(this);
        mRlMsgTip.setOnClickListener(this);
        mRlClear.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The new instance is not kept here; it reaches mPresenter only through setPresenter.
        new SettingPresenter(SettingActivity.this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_img_event_layout) {
            finish();
        } else if (id == R.id.rl_about) {
            startActivity(new Intent(SettingActivity.this, AboutActivity.class));
        } else if (id == R.id.rl_msg_tip) {
            startActivity(new Intent(SettingActivity.this, MassageTipsActivity.class));
        } else if (id == R.id.rl_clear) {
            clearChat();
        } else if (id == R.id.tv_exit_login) {
            btnExit();
        }

    }

    //退出当前账号
    private void btnExit() {
        // Progress is shown before the guard, so a repeated tap during logout shows progress again
        // but sends no second request.
        showProgress(getResources().getString(R.string.app_isexit));
        if (isLoggingOut) {
            return;
        }
        isLoggingOut = true;
        // Needs setPresenter to have been called with a non-null presenter; otherwise this call
        // throws.
        mPresenter.Logout();
    }

    //清理缓存确认对话框
    private synchronized void clearChat() {
        // Only a click whose id is dialog_sure_btn deletes the caches and toasts success; any
        // other button does nothing here.
        DialogUtil.DialogParams params = new DialogUtil.DialogParams(null, getString(R.string.delete_caches), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_sure_btn) {
                    delete();
                    ToastUtil.showMessage(getString(R.string.str_clear_ok));
                }
            }
        });

        DialogUtil.showTwoButtonDialog(this, params);
    }

    //清空缓存
    private void delete() {
        // First calls deleteSubActical on the SDK's org service, then removes chat media files
        // from the user directory.
        YueyunClient.getOrgService().deleteSubActical();

        //清除聊天产生的文件
        String path = YFileHelper.getUserDir();
        // A null or empty path skips file cleanup; listFiles returns null when the path is not a
        // readable directory, which is why files is checked too.
        if (!TextUtils.isEmpty(path)) {
            File userDir = new File(path);
            File files[] = userDir.listFiles();

            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    // Only names ending in .jpgt or .mp4t are removed, so a.jpgt is deleted but
                    // a.jpg stays; a failed delete is ignored and subdirectories are not searched.
                    if (name.endsWith(".jpgt") || name.endsWith(".mp4t")) {
                        file.delete();
                    }
                }
            }
        }
    }

    @Override
    public void handleLogout(UIData uiData) {
        mLogoutMsgId = 0;

        // Progress is dismissed whether the logout succeeded or failed.
        dismissProgress();

        // On success the analytics profile is signed off and LoginHelper switches account; on
        // failure the guard is reset so the user can try again, and the error code is shown.
        if (uiData.isRspSuccess()) {
            MobclickAgent.onProfileSignOff();
            LoginHelper.switchAccount(this, false);
        } else {
            isLoggingOut = false;
            showError(uiData.getErrorCode());
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorMsg(errorCode);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
