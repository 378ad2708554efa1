/*
 * Immutable value built from one frame's header and body; BusinessMgmt picks the process by mid,
 * builds the function id from mid and cid, and answers a waiting request by msgId.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities;

import java.nio.charset.Charset;

/**
 * A reply or push from the server: header fields and the JSON body.
 */
public class RspParam {

    /**
     * Selects the TaskProcess in BusinessMgmt and gives the high byte of the function id.
     */
    private final int mid;
    private final int cid;
    /**
     * A reply echoes the request's message id, so the request's share can find its waiting
     * callback.
     */
    private final long msgId;
    private final int fiid;
    private final int tiid;
    private final int errorCode;
    /**
     * May be null, because the constructor does not check it.
     */
    private final String param;

    public RspParam(int mid, int cid, long msgId, int fiid, int tiid, int errorCode, String param) {
        this.mid = mid;
        this.cid = cid;
        this.msgId = msgId;
        this.fiid = fiid;
        this.tiid = tiid;
        this.errorCode = errorCode;
        this.param = param;
    }

    public int getMid() {
        return mid;
    }

    public int getCid() {
        return cid;
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * The JSON body.
     */
    public String getParam() {
        return param;
    }

    public int getFiid() {
        return fiid;
    }

    public int getTiid() {
        return tiid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The message id as text bytes, e.g. "1024" for 1024.
     */
    public byte[] getMsgIdFullBytes() {
        // Decimal text, so the length varies: 7 gives one byte and -1 gives two.
        return String.valueOf(msgId).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String toString() {
        return "RspParam{mid=0x" + Integer.toHexString(mid) + ", cid=" + cid + ", msgId=" + msgId + ", fiid=" + fiid
                + ", tiid=" + tiid + ", errorCode=" + errorCode + ", param=" + param + "}";
    }
}
