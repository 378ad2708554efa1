package localserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Part of the local backend (see LocalBackend): Qiniu's upload, as qiniu-android-sdk's form upload
 * speaks it. GET /ql/file/getQiuniuToken?fileName= gives {"data":{"token","fid"}}: a new file id
 * and an upload token ("ak:sign:policy", the policy's scope naming that key). POST / (multipart
 * fields token, key, crc32, file) checks the token, the key and the CRC, keeps the bytes in
 * Store.files, so /file/downLoad?fid= and GET /<key> (the download domain) serve them, and
 * answers {"key","hash"}. Errors answer {"error"} with Qiniu's codes: 401 bad token, 403 key out
 * of scope, 400 no file, 406 bad CRC.
 */
public class QiniuUpload {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /**
     * Adds both paths to the running backend.
     */
    public static void register() {
        // token → the file id it may upload
        final Map<String, String> tokens = LocalBackend.store().table("qiniu.tokens", ConcurrentHashMap::new);
        LocalBackend.http("/ql/file/getQiuniuToken", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String fid = String.valueOf(LocalBackend.store().nextId());
                JsonObject policy = new JsonObject();
                policy.addProperty("scope", "qiaole:" + fid);
                policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
                String token = "local:" + UUID.randomUUID() + ":" + base64(policy.toString().getBytes(StandardCharsets.UTF_8));
                tokens.put(token, fid);
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                data.addProperty("fid", fid);
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                LocalBackend.respondJson(exchange, answer.toString());
            }
        });
        LocalBackend.http("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod()) || !"/".equals(exchange.getRequestURI().getPath())) {
                    // the download domain: GET /<key> gives the stored file (image ops in the query are not applied)
                    byte[] stored = LocalBackend.store().files.get(exchange.getRequestURI().getPath().substring(1));
                    if ("GET".equals(exchange.getRequestMethod()) && stored != null) {
                        LocalBackend.respond(exchange, 200, "application/octet-stream", stored);
                    } else {
                        LocalBackend.respond(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                }
                Map<String, byte[]> form = multipart(exchange);
                String token = text(form.get("token"));
                String fid = tokens.get(token);
                byte[] file = form.get("file");
                CRC32 crc = new CRC32();
                crc.update(file == null ? new byte[0] : file);
                exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
                if (fid == null) {
                    error(exchange, 401, "bad token");
                } else if (!fid.equals(text(form.get("key")))) {
                    error(exchange, 403, "key doesn't match with scope");
                } else if (file == null) {
                    error(exchange, 400, "file is empty");
                } else if (form.containsKey("crc32") && !text(form.get("crc32")).equals(String.valueOf(crc.getValue()))) {
                    error(exchange, 406, "crc32 not match");
                } else {
                    tokens.remove(token);
                    LocalBackend.store().files.put(fid, file);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("key", fid);
                    answer.addProperty("hash", etag(file));
                    LocalBackend.respondJson(exchange, answer.toString());
                }
            }
        });
    }

    private static void error(HttpExchange exchange, int code, String error) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        LocalBackend.respond(exchange, code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The form's fields by name. The body is read as ISO-8859-1, which keeps every byte.
     */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> form = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return form;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        for (String part : new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find() && part.endsWith("\r\n")) {
                form.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static String base64(byte[] value) {
        return Base64.getUrlEncoder().encodeToString(value);
    }

    /**
     * Qiniu's hash of a small file: 0x16, then the SHA-1 of the bytes, URL-safe Base64.
     */
    private static String etag(byte[] file) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tag = new byte[sha1.length + 1];
            tag[0] = 0x16;
            System.arraycopy(sha1, 0, tag, 1, sha1.length);
            return base64(tag);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
