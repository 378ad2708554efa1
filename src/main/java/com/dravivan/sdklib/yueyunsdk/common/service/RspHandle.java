package com.dravivan.sdklib.yueyunsdk.common.service;

/**
 * Parses a successful reply; its return value becomes the data of the request's callback.
 */
public abstract class RspHandle {
    public abstract Object onSuccess();
}
