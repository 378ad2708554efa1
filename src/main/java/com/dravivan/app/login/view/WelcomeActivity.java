/*
 * Splash screen that requests basic permissions and, once a result arrives either way, waits three
 * seconds before routing. It goes to the main screen when logged in and to the login screen
 * otherwise. Meanwhile it fetches a welcome image description, caches the GIF by name in local
 * storage (downloading it if missing) and shows it. Tapping the GIF cancels the pending route,
 * opens its link in a web view, and routes as soon as that screen returns. mRunnable is the
 * pending route; a tap, auto-login errors 7 or 261, and onDestroy all remove it.
 */
package com.dravivan.app.login.view;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.dravivan.app.R;
import com.dravivan.app.login.contract.WelComeContract;
import com.dravivan.app.login.presenter.WelComePresenter;
import com.dravivan.sdklib.component.filehttp.FileHttpManager;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.component.file.http.FHttpCallback;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.loginlib.view.LoginActivity;
import com.melrivia.loginlib.view.PhoneNumLoginActivity;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.baseui.TBSWebViewActivity;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionNo;
import com.melrivia.qiaole.permission.PermissionYes;
import com.melrivia.qiaole.permission.Rationale;
import com.melrivia.qiaole.permission.RationaleListener;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.AppStatus;
import com.melrivia.qiaole.util.AppStatusManager;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends BaseActivity implements WelComeContract.View, View.OnClickListener {

    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * Result code for the web view opened by tapping the welcome image.
     */
    private static final int REQUEST_CODE_WELCOME = 1000;
    private static final int REQUEST_CODE_SETTING = 300;
    private static final int REQ_CODE_BASIC_PERMISSION = 100;
    private WelComeContract.Presenter mPresenter;
    private GifImageView mGifImageView;

    /**
     * Link set in onSuccess and passed as EVENT_URL when the image is tapped.
     */
    private String mUrl;
    @Override
    protected void initView() {
        // If this activity was started by a launcher MAIN intent but is not the task root, the
        // app's task already has activities beneath it. It then finishes at once without fetching,
        // requesting permissions or routing.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        mGifImageView = findViewById(R.id.gifImageView);

        // mResultCallback is a field initialiser, so it exists before initView runs. The response
        // arrives later through that callback.
        OkHttpUtils.get(OkHttpUtils.getWelcomePhoto, mResultCallback);

        new WelComePresenter(this);
        //权限申请
        requestBaiscPermission();
        //注册小米推送，获取token
        YueyunClient.initPushToken(WelcomeActivity.this, XIAOMI_APP_ID, XIAOMI_APP_KEY);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_welcome_layout;
    }

    @Override
    protected void loadData() {

    }

    private OkHttpUtils.ResultCallback<String> mResultCallback = new OkHttpUtils.ResultCallback<String>() {
        @Override
        public void onSuccess(String response) {
            // pair.first names the image and pair.second is its link. If the pair is null or
            // either part is empty, nothing is shown and no click listener is attached.
            Pair<String, String> pair = YueyunClient.getAuthService().getWelcomePhoto(response);
            if (pair == null) {
                return;
            }
            String path = pair.first;
            mUrl = pair.second;
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(mUrl)) {
                return;
            }
            // The cache file is keyed by the image path. An existing file is reused as is, without
            // being downloaded again.
            String fileName = path + ".gif";
            String localPath = YFileHelper.getPathByName(fileName);
            final File file = new File(localPath);
            if (!file.exists()) {
                final String url = OkHttpUtils.getPhotoZoomForQiNiu(path);
                FileHttpManager.getInstance().download(fileName,localPath,url,null,
                        new FHttpCallback() {
                            @Override
                            public void callback(boolean isStart, String path, int errcode) {
                                // The GIF is shown only when errcode is 0. On any other code the
                                // view keeps its layout visibility.
                                if (errcode == 0) {
                                    mGifImageView.setVisibility(View.VISIBLE);
                                    mGifImageView.setImageURI(Uri.fromFile(file));
                                }
                            }
                        });
            } else {
                mGifImageView.setVisibility(View.VISIBLE);
                mGifImageView.setImageURI(Uri.fromFile(file));
            }
            mGifImageView.setOnClickListener(WelcomeActivity.this);

        }

        @Override
        public void onFailure(Exception e) {

        }
    };

    @Override
    public void showError(int errorCode) {
    }

    @Override
    public void handleAutoLoginError(UIData data) {
        // Unboxes the payload. The data must hold an Integer, or the cast fails.
        int error = (int) data.getData();
        // Codes 7 and 261 both cancel the pending route and open phone-number login with the last
        // account. Only 261 also finishes this screen. Any other code is ignored, and the delayed
        // route still fires.
        if (error == 7) {
            ToastUtil.showMessage(ResourceUtil.getErrorString(error));
            HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
            LoginRecord record = YueyunClient.getAuthService().queryLastLoginUser();
            YLog.d( "account:" + record.getAccount() + " iid:" + record.getIid());
            PhoneNumLoginActivity.jump(this, record.getAccount());
        } else if (error == 261) {
            ToastUtil.showMessage(ResourceUtil.getErrorString(error));
            HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
            String account = YueyunClient.getAuthService().queryLastLoginUser().getAccount();
            PhoneNumLoginActivity.jump(this, account);
            finish();
        }

    }

    @Override
    public void setPresenter(WelComeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void requestBaiscPermission() {
        // Requests five permissions under one request code. If a rationale is needed,
        // AndPermission's dialog is shown.
        AndPermission.with(this)
                .requestCode(REQ_CODE_BASIC_PERMISSION)
                .permission("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                        AndPermission.rationaleDialog(WelcomeActivity.this, rationale).show();
                    }
                })
                .send();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets AndPermission call the annotated getMultiYes or getMultiNo.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Navigation starts only after the permission result reaches
     * AndPermission.onRequestPermissionsResult above and is dispatched here, granted or denied.
     */
    @PermissionYes(REQ_CODE_BASIC_PERMISSION)
    private void getMultiYes(List<String> grantedPermissions) {
        // Grant and denial route the same way, so a denial does not block the app.
        jumpDelay();
    }

    @PermissionNo(REQ_CODE_BASIC_PERMISSION)
    private void getMultiNo(List<String> deniedPermissions) {
        jumpDelay();
    }

    /**
     * Routes by login status, then finishes so Back does not return to the splash.
     */
    private void jump() {
        if (YueyunClient.isLoginStatus(this)) {
            ActivityRouter.jump(this, ActivityPath.MAINACTIVITY);
        } else {
            startActivity(new Intent(getBaseContext(), LoginActivity.class));
        }
        finish();
    }

    private void jumpDelay() {
        // Posts the route 3 * 1000 = 3000 ms later on the main handler. It can be cancelled by
        // removing mRunnable.
        HandlerUtil.getMainHandler().postDelayed(mRunnable, 3 * 1000);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            jump();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for REQUEST_CODE_SETTING restarts the three-second wait. The web view result
        // routes at once, since its pending route was removed on tap.
        if (requestCode == REQUEST_CODE_SETTING) {
            jumpDelay();
        } else if (requestCode == REQUEST_CODE_WELCOME){
            jump();
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the pending route so jump cannot run on an activity that is being destroyed.
        HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gifImageView) {
            // Cancels the delayed route so it cannot fire while the web view is open. Routing
            // resumes in onActivityResult.
            HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
            Intent intent = new Intent(this, TBSWebViewActivity.class)
                    .putExtra("TITLE", false)
                    .putExtra("EVENT_URL", mUrl)
                    .putExtra("IS_SHOW_SHARE", false);
            startActivityForResult(intent, REQUEST_CODE_WELCOME);
        }
    }
}
