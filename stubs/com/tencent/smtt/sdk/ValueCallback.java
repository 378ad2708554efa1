/*
 * Stand-in for the Tencent X5 (TBS) web SDK, which no registry serves: it hands on to the
 * system android.webkit engine.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
