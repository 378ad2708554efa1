/*
 * Base for the app's fragments. onCreateView takes the subclass's view and creates the
 * DialogHelper, while data loading follows setUserVisibleHint rather than the view lifecycle. Each
 * time the fragment becomes visible to the user, loadData runs again and isUIVisible records the
 * state. That call can come before onCreateView, while mDialogHelper is still null. Helpers show
 * progress, tips and error toasts.
 */
package com.melrivia.qiaole.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.dialog.DialogHelper;

/**
 * <p/>
 * Description: Fragment基类
 */
public abstract class BaseFragment extends Fragment{

    protected DialogHelper mDialogHelper;
    protected boolean isUIVisible = false;

    protected abstract void loadData();

    protected abstract View getLayoutView(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        YLog.d("BaseFragment", "onCreateView:" + this, getClass().getSimpleName());
        View view = getLayoutView(inflater, container);
        // The helper is created only here, so the progress methods throw if called before
        // onCreateView.
        mDialogHelper = new DialogHelper();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every change to visible calls loadData again, so it must handle repeated calls.
        if (isVisibleToUser) {
            isUIVisible = true;
            loadData();
        } else {
            isUIVisible = false;
        }
        YLog.d("DEBUG_TAG","BaseFragment isUIVisible:"+isUIVisible);
    }

    public void showProgress(String tip) {
        // getActivity() is null once the fragment is detached; isInvalid checks for this case.
        mDialogHelper.showProgress(getActivity(), tip);
    }

    public void dismissProgress() {
        mDialogHelper.dismissProgress();
    }

    public boolean isInvalid() {
        // Invalid when there is no activity or the fragment is not added, for example when a
        // callback arrives after the user has left.
        if (getActivity() == null || !isAdded()) {
            YLog.d("fragment is Invalid");
            return true;
        }
        return false;
    }

    public void showTip(String tip) {
        DialogHelper.showTip(getActivity(), tip);
    }

    /**
     * 显示错误信息
     *
     * @param errorCode 错误码
     */
    public void showErrorMsg(int errorCode) {
        String msg = ResourceUtil.getErrorString(errorCode);
        ToastUtil.showMessage(msg);
    }

}
