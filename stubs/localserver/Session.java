package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Part of the local backend (see LocalBackend): one SDK connection. Login binds it to an account
 * (bind), which then gets its pushes.
 */
public class Session {

    private final Socket socket;
    private final DataOutputStream out;
    private volatile int iid;

    Session(Socket socket) throws IOException {
        this.socket = socket;
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    /**
     * The account this connection is logged in as, 0 before login.
     */
    public int iid() {
        return iid;
    }

    /**
     * Binds the connection to an account: it gets that account's pushes, and those kept while it
     * was offline.
     */
    public void bind(int iid) {
        this.iid = iid;
        LocalBackend.bind(this, iid);
    }

    /**
     * Answers a request: same mid, cid and message id; fiid is the request's tiid.
     */
    public void reply(Frame request, int errorCode, String body) {
        send(request.reply(errorCode, body));
    }

    /**
     * Sends a push to an account's connection, or keeps it until that account logs in.
     */
    public static void push(int toIid, int mid, int cid, int fiid, String body) {
        LocalBackend.push(toIid, new Frame(Frame.PUSH, mid, cid, LocalBackend.newPushId(), fiid, toIid, 0, body));
    }

    public synchronized void send(Frame frame) {
        try {
            frame.write(out);
        } catch (IOException e) {
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    void serve() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                LocalBackend.handle(this, Frame.read(in));
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            close();
            LocalBackend.unbind(this);
        }
    }
}
