/*
 * Gives activities a fixed start-up order: create the presenter (a null one throws), attach this
 * view to it, set the layout from getLayoutResource, then run beforeInitView, initView and
 * loadData. The presenter is detached in onDestroy.
 */
package com.melrivia.imlib.view;

import android.os.Bundle;

import com.melrivia.imlib.presenter.MvpBasePresenter;

public abstract class MvpBaseActivity<P extends MvpBasePresenter> extends
        BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView, so subclasses can set fields in createPresenter that
        // initView reads later.
        mPresenter = createPresenter();
        if (mPresenter == null) {
            throw new IllegalStateException("presenter is null!");
        }
        mPresenter.attachView(this);
        setContentView(getLayoutResource());
        beforeInitView();
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView(false);
    }

    /**
     * presenter控制页面数据加载
     */
    protected void loadData() {
        mPresenter.loadData();
    }

    /**
     * 在initView之前初始化相关变量(eg:bundle)
     */
    protected void beforeInitView() {
    }

    protected abstract int getLayoutResource();

    protected abstract P createPresenter();

    protected abstract void initView();
}
