package com.dravivan.sdklib.yueyunsdk;

/**
 * Receives the answer of a request or a notification, on the main thread unless registered as a
 * sync notifier.
 */
public interface INotifyCallBack<T> {
    void notifyCallBack(T t);
}
