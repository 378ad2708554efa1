/*
 * Login screen that offers a WEIXIN sign-in through UMShareAPI and a link to
 * PhoneNumLoginActivity. A successful platform authorization sends a tourist login to the auth
 * service with this activity as the callback. notifyCallBack then either opens the main activity
 * or shows the error. Separately, mNotifier listens for funcId 301990144 from its registration in
 * initView until onDestroy, and shows a version update dialog when the data is 261. The back key
 * sends the task to the background instead of finishing.
 */
package com.melrivia.loginlib.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.melrivia.loginlib.R;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        INotifyCallBack<UIData> {

    private LinearLayout mLlWeixinLogin;
    private LinearLayout mLlPhoneCodeLogin;
    private TextView mTvUserAgreement;

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy with the same instance and id, so the listener
        // lives as long as the activity.
        YueyunClient.getAuthService().registNotifiers(mNotifier,
                301990144);
        // Shows the kicked notice only when the launching intent set kicked to true. A missing
        // extra counts as false.
        if (getIntent().getBooleanExtra("kicked", false)) {
            DialogUtil.showOneButtonDialog(this, new DialogUtil.DialogParams(null, getString(R.string.kicked),
                    null));
        }

        mLlWeixinLogin = findViewById(R.id.ll_weixin_login);
        mLlPhoneCodeLogin = findViewById(R.id.ll_phone_code_login);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);

        mLlPhoneCodeLogin.setOnClickListener(this);
        mLlPhoneCodeLogin.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mLlWeixinLogin.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. A click on the user agreement text falls through with no action.
        if (view.getId() == R.id.ll_weixin_login) {
            authorization(SHARE_MEDIA.WEIXIN);
        }else if(view.getId() == R.id.ll_phone_code_login){
            startActivity(new Intent(LoginActivity.this, PhoneNumLoginActivity.class));
        }else if(view.getId() == R.id.tv_user_agreement){

        }
    }

    private void authorization(SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                // Both values are read with keys taken from string resources. A missing key yields
                // null, which is passed on to reqTouristLogin as is.
                String openid = data.get(getString(R.string.str_unionid));
                String name = data.get(getString(R.string.str_name));
                // The progress shown here is dismissed in notifyCallBack when the login response
                // arrives.
                showProgress(getString(R.string.login_wait));
                YueyunClient.getAuthService().reqTouristLogin(openid, name, LoginActivity.this);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.showMessage("微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.showMessage("微信授权取消");
            }
        });
    }

    // 自动登录返回需要升级时弹出升级对话框
    INotifyCallBack mNotifier = new INotifyCallBack() {
        @Override
        public void notifyCallBack(Object arg0) {
            // mNotifier uses the raw INotifyCallBack type, so the argument is cast to UIData.
            UIData uiData = (UIData) arg0;
            // The && short-circuits, so the Integer cast on getData runs only for funcId
            // 301990144.
            if (uiData.getFuncId() == 301990144
                    && ((Integer) uiData.getData()).intValue() == 261) {
                VersionInfo upInfo = YueyunClient.getAuthService().getIsUpgrade();
                showDialog(upInfo);
            }
        }
    };


    @Override
    public void notifyCallBack(UIData arg0) {
        // Progress is dismissed for every response before the funcId check. Only 301989889 is
        // acted on.
        dismissProgress();
        int funcId = arg0.getFuncId();
        if (funcId == 301989889) {
            if (arg0.isRspSuccess()) {
                jumpToMainActivity();
            } else {
                ToastUtil.showMessage(ResourceUtil.getErrorString(arg0.getErrorCode()));
            }
        }
    }

    private void jumpToMainActivity() {
        // Calling finish after the jump keeps the login screen off the back stack.
        ActivityRouter.jump(this, ActivityPath.MAINACTIVITY);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * Holds the one update dialog on screen, so that a new one can dismiss it.
     */
    private Dialog updateDialog;

    public void showUpdateVersionDialog(String content,
                                        boolean isForceUpdate, View.OnClickListener sureListener, DialogInterface
            .OnKeyListener keyListener) {
        // Any dialog already showing is dismissed first, so repeated notices never stack dialogs.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        String title = isForceUpdate ? getString(R.string.version_update_force) : getString(R.string
                .version_update_option);
        DialogUtil.DialogParams params = new DialogUtil.DialogParams(title, content, sureListener);
        params.setKeyListener(keyListener);
        updateDialog = DialogUtil.showUpdateVersionDialog(this, params);
        // For a forced update, setCancelable(false) blocks dismissal by back or an outside touch,
        // leaving the sure button as the only exit.
        if (isForceUpdate) {
            updateDialog.setCancelable(false);
        }
        TextView sureBtn = updateDialog.findViewById(R.id.dialog_sure_btn);
        TextView cancelBt = updateDialog.findViewById(R.id.tv_cancel);
        // Cancel is hidden for both update kinds, so only the sure button remains.
        cancelBt.setVisibility(View.GONE);
        sureBtn.setText(getString(R.string.update_action_tip));
    }

    private void showDialog(final VersionInfo versionInfo) {
        // A null VersionInfo shows nothing.
        if (versionInfo != null) {
            showUpdateVersionDialog(versionInfo.getUpgradeDesc(), versionInfo.forceUpdate(),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Opens the upgrade URL in whatever app handles ACTION_VIEW, then
                            // closes the dialog.
                            Uri uri = Uri.parse(versionInfo.getUpgradeUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            updateDialog.dismiss();
                        }
                    }, new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning false leaves every key, back included, to the dialog's
                            // default handling.
                            return false;
                        }
                    });
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YueyunClient.getAuthService().unRegistNotifiers(mNotifier,
                301990144);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on both down and up, so the activity never finishes. The task moves to
        // the background once, on ACTION_DOWN.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
