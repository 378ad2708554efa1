package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the local backend (see LocalBackend): the friend area (mid 0x13): users' basic and
 * extra info, profile changes, friends (invite push 3, accept 4, relation push 6, delete 5),
 * follows (29, push 0x1F) with their lists (30, fans 32). A request to a user has that user in
 * tiid, and the reply carries it in fiid. Starts the file upload receiver (FileUploadServer) that
 * changing one's head uses.
 */
public class FriendModule implements Module {

    private static final int MID = 0x13;
    private static final int PAGE_SIZE = 20;

    /** Friends of each user, both ways. */
    private final Map<Integer, Set<Integer>> friends;
    /** Pending invites: invitee → inviters. */
    private final Map<Integer, Set<Integer>> invites;
    /** Follows: follower → followed users, in order. */
    private final Map<Integer, Set<Integer>> follows;

    public FriendModule() {
        Store store = LocalBackend.store();
        friends = store.table("friend.friends", HashMap::new);
        invites = store.table("friend.invites", HashMap::new);
        follows = store.table("friend.follows", HashMap::new);
        FileUploadServer.start();
    }

    @Override
    public void handle(Session session, Frame request) {
        int self = session.iid();
        int other = request.tiid;
        JsonObject body = request.body.startsWith("{") ? JsonParser.parseString(request.body).getAsJsonObject() : new JsonObject();
        Store store = LocalBackend.store();
        JsonObject me = store.users.get(self);
        if (me == null || (other != 0 && !store.users.containsKey(other))) {
            // 8: no such user
            session.reply(request, me == null ? 7 : 8, "");
            return;
        }
        synchronized (this) {
            switch (request.cid) {
                case 1:
                    session.reply(request, 0, userList(self, search(store, str(body, "a")), false));
                    return;
                case 2:
                    // invite {n: own nick, b: remark}; the other account gets push 3
                    if (!set(friends, self).contains(other)) {
                        set(invites, other).add(self);
                        Session.push(other, MID, 3, self, obj("n", str(me, "nick")).toString());
                    }
                    break;
                case 4:
                    // accept {a:1, b, n}; only a pending invite can be accepted
                    if (str(body, "a").equals("1") && set(invites, self).remove(other)) {
                        link(self, other, true);
                        break;
                    }
                    session.reply(request, 1, "");
                    return;
                case 5:
                    link(self, other, false);
                    break;
                case 18:
                    // scanned the other's QR code: friends at once
                    link(self, other, true);
                    break;
                case 8: {
                    JsonObject user = store.users.get(other);
                    JsonObject reply = obj("n", str(user, "nick"));
                    reply.addProperty("h", str(user, "head").isEmpty() ? 0 : 1);
                    reply.addProperty("p", Long.parseLong("0" + str(user, "phone")));
                    reply.addProperty("q", set(follows, self).contains(other) ? 1 : 0);
                    session.reply(request, 0, reply.toString());
                    return;
                }
                case 9:
                    session.reply(request, 0, extra(store, other).toString());
                    return;
                case 10:
                    // own extra info {s sex, b birth, d sign, e hobby, f bg, g local}
                    copy(body, "s", me, "sex");
                    copy(body, "b", me, "birth");
                    copy(body, "d", me, "sign");
                    copy(body, "e", me, "hobby");
                    copy(body, "f", me, "bg");
                    copy(body, "g", me, "local");
                    break;
                case 13:
                    if (str(body, "n").isEmpty()) {
                        session.reply(request, 1, "");
                        return;
                    }
                    me.addProperty("nick", str(body, "n"));
                    changed(self, me);
                    break;
                case 15: {
                    List<Integer> ids = new ArrayList<>();
                    for (JsonElement item : JsonParser.parseString(request.body).getAsJsonArray()) {
                        int id = item.getAsJsonObject().get("i").getAsInt();
                        if (store.users.containsKey(id)) {
                            ids.add(id);
                        }
                    }
                    session.reply(request, 0, userList(self, ids, false));
                    return;
                }
                case 16:
                    session.reply(request, 0, userList(self, new ArrayList<>(set(friends, self)), false));
                    return;
                case 19: {
                    // the head went up through FileUploadServer as head_<iid>
                    String fid = "head_" + self;
                    if (!store.files.containsKey(fid)) {
                        session.reply(request, 15, "");
                        return;
                    }
                    me.addProperty("head", fid);
                    changed(self, me);
                    break;
                }
                case 29: {
                    // {a: 1 follow | 2 unfollow, b: user}; that user gets push 0x1F {a}
                    int user = body.get("b").getAsInt();
                    int action = body.get("a").getAsInt();
                    if (user == self || !store.users.containsKey(user)) {
                        session.reply(request, 8, "");
                        return;
                    }
                    boolean was = action == 1 ? set(follows, self).add(user) : set(follows, self).remove(user);
                    if (was) {
                        Session.push(user, MID, 0x1F, self, obj("a", action).toString());
                    }
                    break;
                }
                case 30:
                case 32: {
                    // an empty page has an empty body: the lists' end
                    List<Integer> page = page(request.cid == 30 ? new ArrayList<>(set(follows, self)) : fans(self), body);
                    session.reply(request, 0, page.isEmpty() ? "" : userList(self, page, request.cid == 30));
                    return;
                }
                case 33:
                    session.reply(request, 0, obj("a", set(follows, self).contains(body.get("a").getAsInt()) ? 1 : 0).toString());
                    return;
                default:
                    session.reply(request, 1, "");
                    return;
            }
        }
        session.reply(request, 0, "");
    }

    /**
     * Makes or ends a friendship; the other account gets push 6 {a: 1 added | 2 removed}.
     */
    private void link(int self, int other, boolean add) {
        boolean was = add ? set(friends, self).add(other) : set(friends, self).remove(other);
        if (add) {
            set(friends, other).add(self);
            set(invites, self).remove(other);
        } else {
            set(friends, other).remove(self);
        }
        if (was) {
            Session.push(other, MID, 6, self, obj("a", add ? 1 : 2).toString());
        }
    }

    /**
     * Friends get push 0x16 with the new basic info.
     */
    private void changed(int self, JsonObject me) {
        JsonObject info = obj("n", str(me, "nick"));
        info.addProperty("h", str(me, "head").isEmpty() ? 0 : 1);
        for (int friend : set(friends, self)) {
            Session.push(friend, MID, 0x16, self, info.toString());
        }
    }

    /**
     * {a sex, b birth, c sign, e hobby, f bg, g fans, h follows, i clubs, j roles, k role}.
     */
    private JsonObject extra(Store store, int id) {
        JsonObject user = store.users.get(id);
        JsonObject reply = new JsonObject();
        reply.addProperty("a", user.has("sex") ? user.get("sex").getAsInt() : 0);
        reply.addProperty("b", str(user, "birth"));
        reply.addProperty("c", str(user, "sign"));
        reply.addProperty("e", str(user, "hobby"));
        reply.addProperty("f", str(user, "bg"));
        reply.addProperty("g", fans(id).size());
        reply.addProperty("h", set(follows, id).size());
        reply.addProperty("i", clubCount(store, id));
        reply.addProperty("j", str(user, "roles"));
        reply.addProperty("k", user.has("role") ? user.get("role").getAsInt() : 0);
        return reply;
    }

    /**
     * The clubs (of the club area, ClubModule) that the user is a member of.
     */
    private static int clubCount(Store store, int id) {
        ClubModule.Data clubs = store.table("club", ClubModule.Data::new);
        int count = 0;
        synchronized (clubs) {
            for (ClubModule.Club club : clubs.clubs.values()) {
                if (club.members.containsKey(id)) {
                    count++;
                }
            }
        }
        return count;
    }

    private List<Integer> fans(int id) {
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> follow : follows.entrySet()) {
            if (follow.getValue().contains(id)) {
                fans.add(follow.getKey());
            }
        }
        return fans;
    }

    /**
     * The users whose iid, phone or nick is the text.
     */
    private static List<Integer> search(Store store, String text) {
        List<Integer> found = new ArrayList<>();
        for (JsonObject user : store.users.values()) {
            if (!text.isEmpty() && (text.equals(str(user, "iid")) || text.equals(str(user, "phone")) || text.equals(str(user, "nick")))) {
                found.add(user.get("iid").getAsInt());
            }
        }
        return found;
    }

    /**
     * Page {b} (from 1) of the list; past the end, an empty page.
     */
    private static List<Integer> page(List<Integer> ids, JsonObject body) {
        int from = Math.max(0, (body.has("b") ? body.get("b").getAsInt() : 1) - 1) * PAGE_SIZE;
        return from >= ids.size() ? new ArrayList<Integer>() : ids.subList(from, Math.min(ids.size(), from + PAGE_SIZE));
    }

    /**
     * {a:[{b iid, c nick, d (sign when withSign, else whether self follows), e role}]}.
     */
    private String userList(int self, List<Integer> ids, boolean withSign) {
        JsonArray array = new JsonArray();
        for (int id : ids) {
            JsonObject user = LocalBackend.store().users.get(id);
            JsonObject item = obj("b", id);
            item.addProperty("c", str(user, "nick"));
            if (withSign) {
                item.addProperty("d", str(user, "sign"));
            } else {
                item.addProperty("d", set(follows, self).contains(id) ? 1 : 0);
            }
            item.addProperty("e", user.has("role") ? user.get("role").getAsInt() : 0);
            array.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("a", array);
        return reply.toString();
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> table, int id) {
        Set<Integer> set = table.get(id);
        if (set == null) {
            set = new LinkedHashSet<>();
            table.put(id, set);
        }
        return set;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject json = new JsonObject();
        if (value instanceof Number) {
            json.addProperty(key, (Number) value);
        } else {
            json.addProperty(key, String.valueOf(value));
        }
        return json;
    }

    private static void copy(JsonObject from, String key, JsonObject to, String toKey) {
        if (from.has(key)) {
            to.add(toKey, from.get(key));
        }
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
