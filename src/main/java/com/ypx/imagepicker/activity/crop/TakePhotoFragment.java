/*
 * Hosts the photo-taking page: it inflates the layout, then in onViewCreated checks the arguments
 * and loads the UI config. initView and loadData have no body.
 */
package com.ypx.imagepicker.activity.crop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivia.qiaole.baseui.BaseFragment;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.CropSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.helper.PickerErrorExecutor;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

/**
 * 拍照页面
 */
public class TakePhotoFragment extends BaseFragment {
    private View mContentView;

    private IPickerPresenter presenter;//跨级通信启动器
    private OnImagePickCompleteListener mImageListener;//图片选择回调
    private CropSelectConfig selectConfig;//选图参数
    private PickerUiConfig mUiConfig;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflates a new view on every call; nothing is cached.
        mContentView = inflater.inflate(R.layout.fragment_take_photo,container,false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after getLayoutView, so validation happens once the view exists. On
        // failure, the error is reported and initView is skipped.
        if(isIntentDataValid()){
            ImagePicker.isOriginalImage = false;
            mUiConfig = presenter.getUiConfig(getActivity());
            initView();
        }
    }

    /**
     * Reads the presenter and config from the arguments; the presenter is checked first, so only
     * the first missing value is reported.
     */
    private boolean isIntentDataValid() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            presenter = (IPickerPresenter) bundle.getSerializable("ICropPickerBindPresenter");
            selectConfig = (CropSelectConfig) bundle.getSerializable("selectConfig");
        }
        if (presenter == null) {
            PickerErrorExecutor.executeError(mImageListener, PickerError.PRESENTER_NOT_FOUND.getCode());
            return false;
        }
        if (selectConfig == null) {
            PickerErrorExecutor.executeError(mImageListener, PickerError.SELECT_CONFIG_NOT_FOUND.getCode());
            return false;
        }
        return true;
    }

    private void initView() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Must be called before onViewCreated for argument errors to reach this listener.
     */
    public void setOnImagePickCompleteListener(OnImagePickCompleteListener listener) {
        mImageListener = listener;
    }
}
