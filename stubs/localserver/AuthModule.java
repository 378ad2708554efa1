package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the local backend (see LocalBackend): the auth area (mid 0x12) and get-code (mid 0x10,
 * cid 4). A code is issued per phone and code login checks it; an unknown phone is error 8, a
 * wrong code error 7. A login binds the session to the account and issues the token that
 * auto-login sends back. With seed "upgrade" {minVersion, force, desc, url}, a login from an older
 * main version gets error 261.
 */
public class AuthModule implements Module {

    /** The codes sent to each phone: this backend's SMS, printed for a person and read by tests. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<Integer, String> tokens = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public static String sentCode(String phone) {
        return codes.get(phone);
    }

    @Override
    public void handle(Session session, Frame request) {
        JsonObject body = request.body.isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
        Store store = LocalBackend.store();
        if (request.mid == 0x10) {
            // get-code {a phone, b product, c/d version, e client type}: the reply body is the bare code
            String phone = str(body, "a");
            if (byPhone(store, phone) == null) {
                session.reply(request, 8, "");
                return;
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            session.reply(request, 0, code);
            return;
        }
        switch (request.cid) {
            case 1: {
                // login {t 1 code | 2 tourist (WeChat), a phone | openid, b code | name, c version}
                String account = str(body, "a");
                JsonObject user;
                if (body.has("t") && body.get("t").getAsInt() == 2) {
                    if (account.isEmpty()) {
                        session.reply(request, 1, "");
                        return;
                    }
                    user = touristUser(store, account, str(body, "b"));
                } else {
                    user = byPhone(store, account);
                    if (user == null) {
                        session.reply(request, 8, "");
                        return;
                    }
                    if (!str(body, "b").equals(codes.get(account))) {
                        session.reply(request, 7, "");
                        return;
                    }
                    codes.remove(account);
                }
                loggedIn(session, request, body, user);
                break;
            }
            case 2: {
                // auto-login {a iid, k token, c version}
                JsonObject user = body.has("a") ? store.users.get(body.get("a").getAsInt()) : null;
                if (user == null || !str(body, "k").equals(tokens.get(user.get("iid").getAsInt()))) {
                    session.reply(request, 7, "");
                    return;
                }
                loggedIn(session, request, body, user);
                break;
            }
            case 3:
                // logout: the token no longer logs in
                tokens.remove(session.iid());
                session.reply(request, 0, "");
                break;
            case 4: {
                // modify password {a, b}
                JsonObject user = store.users.get(session.iid());
                if (user == null) {
                    session.reply(request, 7, "");
                    return;
                }
                user.addProperty("password", str(body, "b"));
                session.reply(request, 0, "");
                break;
            }
            default:
                session.reply(request, 1, "");
        }
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Tourist accounts have an empty phone, so an empty phone finds no one.
     */
    private static JsonObject byPhone(Store store, String phone) {
        return phone.isEmpty() ? null : store.userByPhone(phone);
    }

    private static JsonObject touristUser(Store store, String openId, String name) {
        synchronized (store.users) {
            for (JsonObject user : store.users.values()) {
                if (openId.equals(str(user, "openid"))) {
                    return user;
                }
            }
            JsonObject user = new JsonObject();
            int iid = (int) store.nextId();
            user.addProperty("iid", iid);
            user.addProperty("openid", openId);
            user.addProperty("phone", "");
            user.addProperty("nick", name);
            user.addProperty("head", "");
            user.addProperty("tourist", true);
            store.users.put(iid, user);
            return user;
        }
    }

    /**
     * Replies {i, n, h head flag, p, a sex, b birth, c sign, k token, t tourist}, or 261 with
     * {f, d, u} when the client is too old.
     */
    private void loggedIn(Session session, Frame request, JsonObject body, JsonObject user) {
        JsonObject upgrade = LocalBackend.store().seed.getAsJsonObject("upgrade");
        if (upgrade != null && version(str(body, "c")) < upgrade.get("minVersion").getAsInt()) {
            JsonObject info = new JsonObject();
            info.addProperty("f", upgrade.get("force").getAsBoolean() ? 1 : 0);
            info.addProperty("d", str(upgrade, "desc"));
            info.addProperty("u", str(upgrade, "url"));
            session.reply(request, 261, info.toString());
            return;
        }
        int iid = user.get("iid").getAsInt();
        String token = UUID.randomUUID().toString();
        tokens.put(iid, token);
        session.bind(iid);
        JsonObject reply = new JsonObject();
        reply.addProperty("i", iid);
        reply.addProperty("n", str(user, "nick"));
        reply.addProperty("h", str(user, "head").isEmpty() ? 0 : 1);
        reply.addProperty("p", str(user, "phone"));
        reply.addProperty("a", user.has("sex") ? user.get("sex").getAsInt() : 0);
        reply.addProperty("b", str(user, "birth"));
        reply.addProperty("c", str(user, "sign"));
        reply.addProperty("k", token);
        reply.addProperty("t", user.has("tourist") ? 1 : 0);
        session.reply(request, 0, reply.toString());
    }

    private static int version(String version) {
        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
