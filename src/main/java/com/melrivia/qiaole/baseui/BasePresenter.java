/*
 * Contract every presenter keeps: recycle releases what it holds, such as BaseAbsPresenter's view
 * and notifications.
 */
package com.melrivia.qiaole.baseui;

public interface BasePresenter {

    /**
     * 释放资源
     */
    void recycle();
}
