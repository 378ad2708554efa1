package com.melrivia.imlib.view;

import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrivia.imlib.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The chat tests' second accounts: a bare protocol client on the backend's port that logs in,
 * sends requests and keeps what the server pushes. Accounts: 10001 Alice, 10002 Bob, 10003 Carol.
 */
final class ChatTestSupport {

    static final String ALICE = "13800000001", BOB = "13800000002", CAROL = "13800000003";
    private static final AtomicLong ids = new AtomicLong(1L << 50);

    private ChatTestSupport() {
    }

    /** The texts the chat's rows show, joined with "|". */
    static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_normal_content)).getText()).append('|');
        }
        return texts.toString();
    }

    static final class Peer implements Closeable {
        private final Socket socket = new Socket("127.0.0.1", Integer.parseInt(YueyunConfigs.SERVER_PORT));
        private final DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        private final List<Frame> received = new ArrayList<>();

        Peer(String phone) throws Exception {
            final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            Thread reader = new Thread(() -> {
                try {
                    while (true) {
                        Frame frame = Frame.read(in);
                        synchronized (received) {
                            received.add(frame);
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
            String code = request(0x10, 4, 0, "{\"a\":\"" + phone + "\"}").body;
            request(0x12, 1, 0, "{\"t\":1,\"a\":\"" + phone + "\",\"b\":\"" + code + "\"}");
        }

        /** Sends a request and returns its reply. */
        Frame request(int mid, int cid, int tiid, String body) throws Exception {
            long id = ids.incrementAndGet();
            synchronized (out) {
                new Frame(Frame.REQUEST, mid, cid, id, 0, tiid, 0, body).write(out);
            }
            return await(Frame.REPLY, mid, cid, id);
        }

        /** Sends a chat message {i, t, y 0, w, n, s}; returns its id. */
        String send(int chatType, int to, String text) throws Exception {
            String id = String.valueOf(ids.incrementAndGet());
            JsonObject body = new JsonObject();
            body.addProperty("i", id);
            body.addProperty("t", chatType);
            body.addProperty("y", 0);
            body.addProperty("w", text);
            body.addProperty("s", System.currentTimeMillis());
            request(0x15, 1, to, body.toString());
            return id;
        }

        /** Waits up to 10 s for a frame of that kind, mid and cid (and message id, if not 0) and takes it. */
        Frame await(int kind, int mid, int cid, long msgId) throws Exception {
            for (int i = 0; i < 200; i++) {
                synchronized (received) {
                    for (Frame frame : received) {
                        if (frame.kind == kind && frame.mid == mid && frame.cid == cid && (msgId == 0 || frame.msgId == msgId)) {
                            received.remove(frame);
                            return frame;
                        }
                    }
                }
                Thread.sleep(50);
            }
            throw new AssertionError("no frame " + kind + " " + mid + "/" + cid);
        }

        /** The body of the next push of that mid and cid. */
        JsonObject push(int mid, int cid) throws Exception {
            return JsonParser.parseString(await(Frame.PUSH, mid, cid, 0).body).getAsJsonObject();
        }

        /** Whether a push of that mid and cid came. */
        boolean got(int mid, int cid) {
            synchronized (received) {
                return received.stream().anyMatch(f -> f.kind == Frame.PUSH && f.mid == mid && f.cid == cid);
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
