/*
 * Signs a user in with a phone number and a one-time code. initView wires the views and the
 * count-down timer, and loadData pre-fills the phone field. onClick sends code and login requests
 * through mPresenter, and their results come back in handleGetCode and handleCodeLogin. doLogin
 * checks the typed values against the account and code kept from the code request, so a code must
 * be requested before login can go ahead. handleAutoLoginError may open an upgrade dialog, which
 * showUpdateVersionDialog builds.
 */
package com.melrivia.loginlib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.loginlib.R;
import com.melrivia.loginlib.contract.LoginContract;
import com.melrivia.loginlib.presenter.LoginPresenter;
import com.melrivia.loginlib.utils.CountDownTimerUtils;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.dialog.DialogUtil;

public class PhoneNumLoginActivity extends BaseActivity implements View.OnClickListener,LoginContract.View{

    /**
     * Blocks duplicate code requests: set when a request is sent and cleared in handleGetCode
     * whatever the result.
     */
    private boolean isGetCode=false;
    /**
     * Same guard for login requests; handleCodeLogin clears it.
     */
    private boolean isLogin=false;

    private ImageView mImFinish;
    private EditText mEdPhoneNum;
    private EditText mEdPhoneCode;
    private TextView mTvGetCode;
    private TextView mTvLogin;
    private TextView mTvCallservice;

    private String mLoginAccount;
    private String mLoginCodeString;
    /**
     * Phone number captured when the code was requested; doLogin rejects the login if the field no
     * longer matches it.
     */
    private String mUserAccount;
    /**
     * Code returned by a successful code request, which doLogin compares with the typed code; null
     * until then.
     */
    private String mCodeString;
    private CountDownTimerUtils mMCountDownTimerUtils;
    private LoginContract.Presenter mPresenter;

    //跳转
    public static void jump(Activity activity,String account){
        // The account travels under the "LOGIN_ACCOUNT" extra, which loadData reads back.
        activity.startActivity(new Intent(activity.getBaseContext(),PhoneNumLoginActivity.class)
                .putExtra("LOGIN_ACCOUNT",account));
    }

    @Override
    protected void initView() {

        // The constructed presenter is not kept here. mPresenter is assigned only in setPresenter,
        // so the request calls in onClick and doLogin depend on that call having happened.
        new LoginPresenter(this);

        mImFinish = (ImageView) findViewById(R.id.img_left);
        mEdPhoneNum = (EditText) findViewById(R.id.ed_phone_num);
        mEdPhoneCode = (EditText) findViewById(R.id.ed_phone_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvCallservice = (TextView) findViewById(R.id.tv_call_service);

        mTvGetCode.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvCallservice.setOnClickListener(this);
        mImFinish.setOnClickListener(this);

        // The timer is given the get-code view to drive, and handleGetCode starts it only after a
        // successful code request.
        mMCountDownTimerUtils = new CountDownTimerUtils(mTvGetCode, 120000, 1000,this);

    }

    @Override
    protected void loadData() {
        String account=getIntent().getStringExtra("LOGIN_ACCOUNT");
        // A passed-in account wins: it fills the phone field, clears the code and moves focus to
        // the code field.
        if (!TextUtils.isEmpty(account)){
            mEdPhoneNum.setText(account);
            mEdPhoneCode.setText("");
            mEdPhoneCode.requestFocus();
        }
        LoginRecord record=YueyunClient.getAuthService().queryLastLoginUser();
        YLog.d("last login user:"+ record);
        // With no passed account, the last recorded login account is filled in only if it is
        // longer than seven characters. An 11-digit number is filled in; a 6-character account is
        // skipped.
        if (TextUtils.isEmpty(account)&&record!=null&&!TextUtils.isEmpty(record.getAccount())){
            if (record.getAccount().length()>7){
                mEdPhoneNum.setText(record.getAccount());
            }
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_phon_num_login;
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_get_code){
            // Read before the empty check, so an empty field also resets mUserAccount to empty,
            // and doLogin then asks for a code again.
            mUserAccount=mEdPhoneNum.getText().toString();

            if (TextUtils.isEmpty(mUserAccount)){
                ToastUtil.showMessage(R.string.please_writer_account);
                return;
            }
            if (!isGetCode){
                isGetCode=true;
                mPresenter.reqGetCode(mUserAccount);
            }


        }else if (view.getId()==R.id.tv_login){
            doLogin();
        }else if (view.getId()==R.id.tv_call_service){
            //客服电话
            OkHttpUtils.get(OkHttpUtils.getPhoneNumber, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Log.d("LoginDebug", "onSuccess:" + response);
                    String phoneNumber = YueyunClient.getAuthService().getPhoneNumber(response);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    startActivity(intent);
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d("LoginDebug", "onFailure:" + e);
                }
            });
        }else if (view.getId()==R.id.img_left){
            finish();
        }
    }

    //登录
    private void doLogin(){
        mLoginAccount=mEdPhoneNum.getText().toString();
        mLoginCodeString=mEdPhoneCode.getText().toString();
        if (TextUtils.isEmpty(mLoginAccount)||TextUtils.isEmpty(mLoginCodeString)){
            ToastUtil.showMessage(R.string.please_phone_and_code);
            return;
        }
        // The checks run in this order: both fields filled, a code requested, phone unchanged
        // since that request, then code equal to the one received. Editing the phone field after
        // requesting a code therefore gives the phone error toast even if the code is right.
        if (TextUtils.isEmpty(mUserAccount)){
            ToastUtil.showMessage(R.string.please_get_code);
            return;
        }

        if (!mLoginAccount.equals(mUserAccount)){
            ToastUtil.showMessage(R.string.phone_error);
            return;
        }

        if (!mLoginCodeString.equals(mCodeString)){
            ToastUtil.showMessage(R.string.code_error);
            return;
        }

        // The progress dialog is dismissed in handleCodeLogin.
        showProgress(getString(R.string.login_wait),null);

        if (!isLogin){
            isLogin=true;
            mPresenter.reqCodeLogin(mLoginAccount,mLoginCodeString);
        }
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void handleAutoLoginError(UIData data) {
        if (data.isRspError()) {
            showError(data.getErrorCode());
        }else if ((Integer) data.getData()==261){
            showDialog(YueyunClient.getAuthService().getIsUpgrade());
        }
    }

    @Override
    public void handleGetCode(UIData data) {
        isGetCode=false;
        if (data.isRspError()){
            ToastUtil.showMessage(R.string.code_get_error);
        }else {
            // The timer and the stored code are set only on success; a failed request leaves
            // mCodeString as it was.
            mMCountDownTimerUtils.start();
            mCodeString= (String) data.getData();
        }
    }

    @Override
    public void handleCodeLogin(UIData data) {
        // isLogin is cleared so another attempt can be sent. On success the main screen opens and
        // this one finishes.
        dismissProgress();
        isLogin=false;
        if (data.isRspSuccess()){
            jumpToMainActivity();
        }else {
            showError(data.getErrorCode());
        }
    }

    private void jumpToMainActivity() {
        ActivityRouter.jump(PhoneNumLoginActivity.this, ActivityPath.MAINACTIVITY);
        finish();
        // Called after startActivity and finish so that the slide animation applies to this
        // transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    //显示版本升级
    private void showDialog(final VersionInfo versionInfo) {
        // No version info means no dialog.
        if (versionInfo == null)
            return;
        showUpdateVersionDialog(versionInfo.getUpgradeDesc(), versionInfo.forceUpdate(), new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               Uri uri = Uri.parse(versionInfo.getUpgradeUrl());
               Intent it = new Intent(Intent.ACTION_VIEW, uri);
               startActivity(it);
               // The dialog is dismissed after the browser intent is sent, through the field that
               // showUpdateVersionDialog set.
               updateDialog.dismiss();
           }
       }, new DialogInterface.OnKeyListener() {

           @Override
           public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
               // Returning false leaves key events unhandled, so whether back closes the dialog
               // depends on the cancelable setting.
               return false;
           }
       });

    }

    private Dialog updateDialog;
    public void showUpdateVersionDialog(String desc, boolean isForce, View.OnClickListener l,
                                         DialogInterface.
            OnKeyListener onKeyListener) {
        // Any earlier dialog is dismissed first, so at most one update dialog is tracked.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        String title = isForce ? getString(R.string.version_update_force) :
                getString(R.string.version_update_option);
        DialogUtil.DialogParams params = new DialogUtil.DialogParams(title, desc, l);
        params.setKeyListener(onKeyListener);
        updateDialog = DialogUtil.showUpdateVersionDialog(this, params);
        // A forced update cannot be cancelled by back or an outside touch; an optional one keeps
        // the dialog's default.
        if (isForce) {
            updateDialog.setCancelable(false);
        }
        TextView tvConfirm = (TextView) updateDialog.findViewById(R.id.dialog_sure_btn);
        TextView tvCancel = (TextView) updateDialog.findViewById(R.id.tv_cancel);
        // The cancel button is hidden in both cases, leaving only the confirm button, whose text
        // is replaced below.
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setText(getString(R.string.update_action_tip));
    }


}
