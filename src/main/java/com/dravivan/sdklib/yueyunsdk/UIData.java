package com.dravivan.sdklib.yueyunsdk;

/**
 * What a callback or notifier gets: the function id ((mid << 24) | cid), the error code (0 success,
 * positive from the server, negative from the client: -2 timeout, -3 system error) and the data.
 */
public class UIData {

    private final int funcId;
    private final int errorCode;
    private final Object data;

    public UIData(int funcId, int errorCode, Object data) {
        this.funcId = funcId;
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getFuncId() {
        return funcId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }

    public boolean isRspSuccess() {
        return errorCode == 0;
    }

    public boolean isRspError() {
        return errorCode != 0;
    }

    @Override
    public String toString() {
        return "UIData{funcId=0x" + Integer.toHexString(funcId) + ", errorCode=" + errorCode + ", data=" + data + "}";
    }
}
