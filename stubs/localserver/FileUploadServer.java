package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Part of the local backend (see LocalBackend): the TCP file upload of FTransManager on
 * 127.0.0.1:28110. A client sends one JSON line {"uid","fileId","type","x","size"}, then size
 * bytes; the file goes into Store.files (a head, type "3", as head_<uid>, else as its fileId)
 * and the answer is one line with the error code (0 stored, 1 bad header, 14 short file).
 * Started once per process; each upload goes into the store of the running backend.
 */
public class FileUploadServer {

    public static final int PORT = 28110;
    private static ServerSocket server;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress("127.0.0.1", PORT));
        } catch (IOException e) {
            System.err.println("FileUploadServer: port " + PORT + " not available: " + e);
            server = null;
            return;
        }
        final ServerSocket listening = server;
        daemon(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = listening.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                receive(socket);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "FileUploadServer");
        thread.setDaemon(true);
        thread.start();
    }

    private static void receive(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b != '\n'; b = in.read()) {
                if (b < 0) {
                    return;
                }
                line.write(b);
            }
            int code;
            try {
                JsonObject header = JsonParser.parseString(line.toString("UTF-8")).getAsJsonObject();
                byte[] file = new byte[header.get("size").getAsInt()];
                in.readFully(file);
                String fid = "3".equals(header.get("type").getAsString())
                        ? "head_" + header.get("uid").getAsInt() : header.get("fileId").getAsString();
                LocalBackend.store().files.put(fid, file);
                code = 0;
            } catch (java.io.EOFException e) {
                code = 14;
            } catch (RuntimeException e) {
                code = 1;
            }
            OutputStream out = s.getOutputStream();
            out.write((code + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }
}
