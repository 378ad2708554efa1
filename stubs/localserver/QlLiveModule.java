package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the local backend (see LocalBackend): the live area (mid 0x32). Each account has one
 * room, channel "live<iid>": cid 1 sets it (logo, title) and lists it, cid 2 b=1 ends it (b=0
 * keeps it listed), cid 3 lists the rooms on air, newest first, and cid 4 issues a token for the
 * caller (type 1 RTC, for a room's channel; type 2 RTM). Member counts are not the server's: the
 * client asks its RTM channels.
 */
public class QlLiveModule implements Module {

    private static final int PAGE_SIZE = 10;

    /**
     * The rooms on air by channel: {b title, c logo, d channel, e owner iid, f start time}.
     */
    public static Map<String, JsonObject> rooms() {
        return LocalBackend.store().table("qlLiveRooms", LinkedHashMap::new);
    }

    /**
     * The tokens issued: token -> {a channel ("" for RTM), b iid, c type}.
     */
    public static Map<String, JsonObject> tokens() {
        return LocalBackend.store().table("qlLiveTokens", LinkedHashMap::new);
    }

    @Override
    public void handle(Session session, Frame request) {
        JsonObject body = request.body.isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
        Map<String, JsonObject> rooms = rooms();
        if (session.iid() == 0) {
            session.reply(request, 7, "");
            return;
        }
        synchronized (rooms) {
            switch (request.cid) {
                case 1: {
                    // set room {a logo (optional), b title} -> {a channel}
                    String channel = "live" + session.iid();
                    JsonObject room = new JsonObject();
                    room.addProperty("b", str(body, "b"));
                    room.addProperty("c", str(body, "a"));
                    room.addProperty("d", channel);
                    room.addProperty("e", session.iid());
                    room.addProperty("f", System.currentTimeMillis());
                    rooms.remove(channel);
                    rooms.put(channel, room);
                    JsonObject reply = new JsonObject();
                    reply.addProperty("a", channel);
                    session.reply(request, 0, reply.toString());
                    break;
                }
                case 2: {
                    // live state {a channel, b 0 on air | 1 ended}
                    String channel = str(body, "a");
                    if (!rooms.containsKey(channel)) {
                        session.reply(request, 1, "");
                        return;
                    }
                    if ("1".equals(str(body, "b"))) {
                        rooms.remove(channel);
                    }
                    session.reply(request, 0, "");
                    break;
                }
                case 3: {
                    // room list {a page from 1}; a page past the end is an empty body
                    int page = body.has("a") ? body.get("a").getAsInt() : 1;
                    List<JsonObject> all = new ArrayList<>(rooms.values());
                    JsonArray list = new JsonArray();
                    for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--) {
                        list.add(all.get(i));
                    }
                    if (list.size() == 0) {
                        session.reply(request, 0, "");
                        return;
                    }
                    JsonObject reply = new JsonObject();
                    reply.add("a", list);
                    session.reply(request, 0, reply.toString());
                    break;
                }
                case 4: {
                    // token {a channel, b uid, c 1 RTC | 2 RTM} -> {a token}; RTC needs a room on air
                    String channel = str(body, "a");
                    String type = str(body, "c");
                    if ("1".equals(type) && !rooms.containsKey(channel)) {
                        session.reply(request, 1, "");
                        return;
                    }
                    String token = ("1".equals(type) ? "rtc-" + channel + "-" : "rtm-") + session.iid() + "-"
                            + LocalBackend.store().nextId();
                    JsonObject grant = new JsonObject();
                    grant.addProperty("a", "1".equals(type) ? channel : "");
                    grant.addProperty("b", session.iid());
                    grant.addProperty("c", type);
                    tokens().put(token, grant);
                    JsonObject reply = new JsonObject();
                    reply.addProperty("a", token);
                    session.reply(request, 0, reply.toString());
                    break;
                }
                default:
                    session.reply(request, 1, "");
            }
        }
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
