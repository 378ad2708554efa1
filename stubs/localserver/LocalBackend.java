package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Local replacement of the app's backend, for runs and tests. It answers the SDK on TCP
 * 127.0.0.1:28010 (framing: com.dravivan.sdklib.modulebus.net.Frame) and the app's HTTP calls on
 * 127.0.0.1:9050 and :28112, keeps its data in memory (Store) and seeds it from seed.json beside
 * this file. Each area answers its mid in a Module listed in MODULES.
 * Run: java -cp target/classes:<gson jar> localserver.LocalBackend [tcpPort]
 * (run from the repository root, or give the seed file with -Dlocalserver.seed=...).
 * Tests: LocalBackend.start(port) ... LocalBackend.stop().
 */
public class LocalBackend {

    public static final int TCP_PORT = 28010;
    public static final int[] HTTP_PORTS = {9050, 28112};

    /**
     * The modules, "hex mid:class" as in SdkManager.loadModules. A class not present is skipped;
     * one class may serve several mids (one instance).
     */
    private static final String[] MODULES = {
            "10:localserver.AuthModule", "12:localserver.AuthModule", "13:localserver.FriendModule",
            "15:localserver.ImModule", "17:localserver.GroupModule", "22:localserver.PropertyModule",
            "29:localserver.ClubModule", "30:localserver.QLContentModule", "31:localserver.EventModule",
            "32:localserver.QlLiveModule"};

    private static volatile Store store;
    private static final Map<Integer, Module> modules = new ConcurrentHashMap<>();
    private static final Map<String, HttpHandler> httpHandlers = new ConcurrentHashMap<>();
    private static final Map<Integer, Session> online = new ConcurrentHashMap<>();
    private static final Map<Integer, List<Frame>> offline = new HashMap<>();
    private static final Set<Session> sessions = Collections.newSetFromMap(new ConcurrentHashMap<Session, Boolean>());
    private static final List<HttpServer> httpServers = new ArrayList<>();
    private static final AtomicLong pushIds = new AtomicLong(1L << 40);
    private static ServerSocket serverSocket;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : TCP_PORT;
        start(port);
        System.out.println("LocalBackend: TCP 127.0.0.1:" + port + ", HTTP 9050 and 28112, modules " + modules.keySet());
        Thread.currentThread().join();
    }

    public static synchronized void start(int tcpPort) throws IOException {
        stop();
        store = new Store(System.getProperty("localserver.seed", "stubs/localserver/seed.json"));
        httpHandlers.clear();
        modules.clear();
        online.clear();
        synchronized (offline) {
            offline.clear();
        }
        addHttpDefaults();
        Map<String, Module> built = new HashMap<>();
        for (String entry : MODULES) {
            String[] parts = entry.split(":");
            try {
                if (!built.containsKey(parts[1])) {
                    built.put(parts[1], (Module) Class.forName(parts[1]).getConstructor().newInstance());
                }
                modules.put(Integer.parseInt(parts[0], 16), built.get(parts[1]));
            } catch (ClassNotFoundException e) {
                // that area has no module yet
            } catch (ReflectiveOperationException e) {
                throw new IOException("module " + parts[1], e);
            }
        }
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress("127.0.0.1", tcpPort));
        final ServerSocket server = serverSocket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept(server);
            }
        }, "LocalBackend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        for (int port : HTTP_PORTS) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                http.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serveHttp(exchange);
                    }
                });
                http.start();
                httpServers.add(http);
            } catch (IOException e) {
                System.err.println("LocalBackend: HTTP port " + port + " not available: " + e);
            }
        }
    }

    public static synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
        for (Session session : sessions) {
            session.close();
        }
        sessions.clear();
        for (HttpServer http : httpServers) {
            http.stop(0);
        }
        httpServers.clear();
    }

    public static Store store() {
        return store;
    }

    /**
     * Adds or replaces the module of a mid (e.g. a test's own).
     */
    public static void register(int mid, Module module) {
        modules.put(mid, module);
    }

    /**
     * Serves the HTTP paths that start with pathPrefix (the longest prefix wins) on both ports.
     */
    public static void http(String pathPrefix, HttpHandler handler) {
        httpHandlers.put(pathPrefix, handler);
    }

    public static void respond(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    public static void respondJson(HttpExchange exchange, String json) throws IOException {
        respond(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A query parameter of the request, or null.
     */
    public static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0 && pair.substring(0, i).equals(name)) {
                    try {
                        return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                    } catch (IOException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The account's connection, or null when it is not logged in.
     */
    public static Session online(int iid) {
        return online.get(iid);
    }

    static long newPushId() {
        return pushIds.incrementAndGet();
    }

    static void bind(Session session, int iid) {
        online.put(iid, session);
        List<Frame> kept;
        synchronized (offline) {
            kept = offline.remove(iid);
        }
        if (kept != null) {
            for (Frame frame : kept) {
                session.send(frame);
            }
        }
    }

    static void unbind(Session session) {
        sessions.remove(session);
        online.remove(session.iid(), session);
    }

    static void push(int toIid, Frame frame) {
        Session session = online.get(toIid);
        if (session != null) {
            session.send(frame);
            return;
        }
        synchronized (offline) {
            List<Frame> kept = offline.get(toIid);
            if (kept == null) {
                kept = new ArrayList<>();
                offline.put(toIid, kept);
            }
            kept.add(frame);
        }
    }

    static void handle(Session session, Frame frame) {
        if (frame.kind != Frame.REQUEST) {
            return;
        }
        if (frame.mid == Frame.MID_HEARTBEAT) {
            if (frame.cid == Frame.CID_RESUME && frame.fiid > 0) {
                session.bind(frame.fiid);
            }
            session.reply(frame, 0, "");
            return;
        }
        Module module = modules.get(frame.mid);
        if (module == null) {
            System.err.println("LocalBackend: no module for " + frame);
            session.reply(frame, 1, "");
            return;
        }
        try {
            module.handle(session, frame);
        } catch (Exception e) {
            System.err.println("LocalBackend: " + frame + " failed: " + e);
            e.printStackTrace();
            session.reply(frame, 1, "");
        }
    }

    private static void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                final Session session = new Session(socket);
                sessions.add(session);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        session.serve();
                    }
                }, "LocalBackend-session");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static void serveHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        HttpHandler handler = null;
        int length = -1;
        for (Map.Entry<String, HttpHandler> entry : httpHandlers.entrySet()) {
            if (path.startsWith(entry.getKey()) && entry.getKey().length() > length) {
                handler = entry.getValue();
                length = entry.getKey().length();
            }
        }
        try {
            if (handler == null) {
                respond(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respond(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The HTTP paths of OkHttpUtils: the welcome image {"img","url"}, the service phone {"tel"},
     * hot lessons, a user's company, the web pages and file download.
     */
    private static void addHttpDefaults() {
        QiniuUpload.register();
        http("/ql/app/getImgMsg", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respondJson(exchange, store.seed.get("welcome").toString());
            }
        });
        http("/uxWeb/json/tel.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respondJson(exchange, store.seed.get("tel").toString());
            }
        });
        http("/jxt/app/getHotLessons", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respondJson(exchange, store.seed.get("lessons").toString());
            }
        });
        http("/jxt/app/getUserCompany", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject user = store.userByPhone(String.valueOf(query(exchange, "phone")));
                respondJson(exchange, user != null && user.has("company") ? user.get("company").toString() : "{}");
            }
        });
        http("/uxWeb/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
                String page = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                        + name + "</h1></body></html>";
                respond(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        });
        http("/file/downLoad", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] file = store.files.get(String.valueOf(query(exchange, "fid")));
                if (file == null) {
                    respond(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    respond(exchange, 200, "application/octet-stream", file);
                }
            }
        });
    }
}
