package com.dravivan.sdklib.yueyunsdk.component.file.http;

public interface FHttpCallback {

    /**
     * errcode 0 = done; otherwise the HTTP status, or -1 when the transfer failed.
     */
    void callback(boolean isStart, String path, int errcode);
}
