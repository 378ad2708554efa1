package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * Part of the local backend (see LocalBackend): its data, in memory, seeded from seed.json. The
 * accounts are JSON objects by iid (keys iid, phone, nick, head, sex, birth, sign, hobby); each
 * area keeps its own tables by name.
 */
public class Store {

    public final JsonObject seed;
    public final Map<Integer, JsonObject> users = new ConcurrentHashMap<>();
    /**
     * File contents by file id, served by /file/downLoad?fid=.
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Object> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    Store(String seedPath) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("iid").getAsInt(), user.getAsJsonObject());
        }
    }

    public JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A new id, unique in this store.
     */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /**
     * The area's table of that name, made by init on first use.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T table(String name, Supplier<T> init) {
        Object table = tables.get(name);
        if (table == null) {
            table = init.get();
            tables.put(name, table);
        }
        return (T) table;
    }
}
