package com.dravivan.sdklib.module.common.entities;

/**
 * Time of the last request of a function id with a key parameter.
 */
public class ReqTimeLog {

    private int reqFuncId;
    private long reqTime;
    private String keyParam;

    public int getReqFuncId() {
        return reqFuncId;
    }

    public void setReqFuncId(int reqFuncId) {
        this.reqFuncId = reqFuncId;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public String getKeyParam() {
        return keyParam;
    }

    public void setKeyParam(String keyParam) {
        this.keyParam = keyParam;
    }
}
