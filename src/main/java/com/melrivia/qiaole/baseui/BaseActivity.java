/*
 * Base for the app's activities. onCreate fixes the setup order: status bar,
 * setContentView(getLayoutView()), DialogHelper creation, initView, loadData, then broadcast
 * receiver registration, so loadData can use the views and both hooks can use the dialog helper.
 * It reports resume and pause to the analytics agent, offers progress, tip, alert and error
 * helpers backed by one DialogHelper, and passes permission results to AndPermission. Each
 * instance listens for the global finish action and for a refresh action named after its own
 * class, and unregisters in onDestroy.
 */
package com.melrivia.qiaole.baseui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.AppStatusManager;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.dialog.DialogHelper;
import com.melrivia.qiaole.widget.dialog.DialogListener;
import com.melrivia.qiaole.widget.statusbar.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * <p/>
 * Description: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ActivityReceiver receiver;
    protected DialogHelper mDialogHelper;
    public String ACTION_REFRESH = null;


    protected abstract void initView();

    protected abstract void loadData();

    protected abstract int getLayoutView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YLog.d("BaseActivity", "onCreateView:" + this, getClass().getSimpleName());
        // 应用被回收后重新进入时跳回欢迎页
        if (AppStatusManager.getInstance().getAppStatus() == -1 && !getClass().getName().equals(ActivityPath.ACTIVITY_WELCOME)) {
            ActivityRouter.jump(this, ActivityPath.ACTIVITY_WELCOME);
            finish();
            // Returning here skips all setup, which is why unRegistReceiver checks receiver for
            // null.
            return;
        }
        initBar();
        setContentView(getLayoutView());
        // Created before initView and loadData, so subclasses may show progress from either.
        mDialogHelper = new DialogHelper();
        initView();
        loadData();
        registReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboards() {
        View view = getCurrentFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏statusBar
     */
    protected void hideStatusBar() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // ORs in the fullscreen flag and keeps the window's other flags.
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    /**
     * Hook called during registration so subclasses can add more actions; those broadcasts are
     * delivered to doOtherAction.
     */
    protected void addAction(IntentFilter filter) {

    }

    protected void doOtherAction(Intent intent) {

    }

    protected void doRefresh(Intent intent) {

    }

    /**
     * 注册receiver
     */
    private void registReceiver() {
        receiver = new ActivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(YueyunConfigs.ACTION_FINISH);
        // The refresh action is the subclass's full class name, for example
        // com.melrivia.minelib.view.setting.SettingActivity, so a broadcast with that action
        // refreshes instances of that class.
        ACTION_REFRESH = getClass().getName();
        filter.addAction(ACTION_REFRESH);
        addAction(filter);
        registerReceiver(receiver, filter);
    }

    class ActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // ACTION_REFRESH is set before the receiver is registered, so it is non-null here;
            // refresh and finish are matched first and only the remaining actions from addAction
            // reach doOtherAction.
            if (ACTION_REFRESH.equals(action)) {
                doRefresh(intent);
            } else if (YueyunConfigs.ACTION_FINISH.equals(action)) {
                finish();
            } else {
                doOtherAction(intent);
            }
        }
    }

    /**
     * 获得当前屏幕宽度
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width of the default display in pixels, as reported by getMetrics.
        return dm.widthPixels;
    }

    private void initBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // If the dark status bar theme can't be applied, the status bar falls back to the colour
        // 0x55000000.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    public void showTip(String tip) {
        DialogHelper.showTip(this, tip);
    }

    public void showProgress(String tip, DialogInterface.OnCancelListener cancelListener) {
        mDialogHelper.showProgress(this, tip, cancelListener);
    }

    protected void showAlertTip(String message, DialogListener confirmListener, DialogListener cancelListener) {
        // Shows the alert as cancelable.
        showAlertTip(message, confirmListener,cancelListener, true);
    }

    protected Dialog showAlertTip(String message, DialogListener confirmListener, DialogListener cancelListener, boolean cancelable) {
        return mDialogHelper.showAlertTip(this,message,confirmListener,cancelListener,cancelable);
    }

    public void showProgress(String tip) {
        mDialogHelper.showProgress(this, tip);
    }

    public void dismissProgress() {
        mDialogHelper.dismissProgress();
    }

    private void unRegistReceiver() {
        // Null when onCreate sent the user to the welcome screen before registering.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework handles the result first, then AndPermission receives the same arguments.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 显示错误信息
     *
     * @param errorCode 错误码
     */
    public void showErrorMsg(int errorCode) {
        // The error code is turned into text through ResourceUtil and shown as a toast.
        String msg = ResourceUtil.getErrorString(errorCode);
        ToastUtil.showMessage(msg);
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so broadcasts stop reaching this activity.
        unRegistReceiver();
        super.onDestroy();
    }
}
