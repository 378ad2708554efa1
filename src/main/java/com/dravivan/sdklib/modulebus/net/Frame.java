package com.dravivan.sdklib.modulebus.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * One message between the SDK and its server; plain Java so that the local backend uses it too.
 * On the wire (big-endian): int length of what follows, int kind, int mid, int cid, long msgId,
 * int fiid, int tiid, int errorCode, then the UTF-8 JSON body.
 * A reply keeps the request's mid, cid and msgId, and its fiid is the request's tiid.
 */
public class Frame {

    public static final int REQUEST = 0;
    public static final int REPLY = 1;
    public static final int PUSH = 2;
    public static final int ACK = 3;

    /**
     * The transport's own mid: cid 0 heartbeat, cid 1 resume (a reconnected client names its
     * logged-in account in fiid). The server answers both with a reply.
     */
    public static final int MID_HEARTBEAT = 0;
    public static final int CID_HEARTBEAT = 0;
    public static final int CID_RESUME = 1;

    private static final int HEADER = 32;
    private static final int MAX_LENGTH = 16 << 20;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public int kind;
    public int mid;
    public int cid;
    public long msgId;
    public int fiid;
    public int tiid;
    public int errorCode;
    public String body;

    public Frame(int kind, int mid, int cid, long msgId, int fiid, int tiid, int errorCode, String body) {
        this.kind = kind;
        this.mid = mid;
        this.cid = cid;
        this.msgId = msgId;
        this.fiid = fiid;
        this.tiid = tiid;
        this.errorCode = errorCode;
        this.body = body == null ? "" : body;
    }

    public Frame reply(int errorCode, String body) {
        return new Frame(REPLY, mid, cid, msgId, tiid, fiid, errorCode, body);
    }

    public void write(DataOutputStream out) throws IOException {
        byte[] bytes = body.getBytes(UTF8);
        out.writeInt(HEADER + bytes.length);
        out.writeInt(kind);
        out.writeInt(mid);
        out.writeInt(cid);
        out.writeLong(msgId);
        out.writeInt(fiid);
        out.writeInt(tiid);
        out.writeInt(errorCode);
        out.write(bytes);
        out.flush();
    }

    public static Frame read(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < HEADER || length > MAX_LENGTH) {
            throw new IOException("bad frame length " + length);
        }
        Frame frame = new Frame(in.readInt(), in.readInt(), in.readInt(), in.readLong(), in.readInt(), in.readInt(),
                in.readInt(), null);
        byte[] bytes = new byte[length - HEADER];
        in.readFully(bytes);
        frame.body = new String(bytes, UTF8);
        return frame;
    }

    @Override
    public String toString() {
        return "Frame{kind=" + kind + ", mid=0x" + Integer.toHexString(mid) + ", cid=" + cid + ", msgId=" + msgId
                + ", fiid=" + fiid + ", tiid=" + tiid + ", errorCode=" + errorCode + ", body=" + body + "}";
    }
}
