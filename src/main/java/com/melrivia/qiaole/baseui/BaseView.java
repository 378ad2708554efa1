package com.melrivia.qiaole.baseui;

/**
 * A view receives its presenter through setPresenter; BaseAbsPresenter passes null on recycle.
 */
public interface BaseView<T extends BasePresenter> {

    /**
     * 显示错误
     */
    void showError(int errorCode);

    /**
     * 设置Presenter
     *
     * @param presenter P
     */
    void setPresenter(T presenter);
}
