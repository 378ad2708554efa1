package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the local backend (see LocalBackend): groups (mid 0x17, cids of GroupDefine). Requests
 * name the group as "g". 1 create {a name, c describe, b [ids]}, 2 invite {b}, 4 exit, 5 disband
 * (owner), 8 kick {a uid}, 9 my groups, 0x0A rename {a}, 0x0B info, 0x0F members, 0x23 notice (1)
 * or description (2) {a, b text}, 0x24 logo (1) or poster (2) {a, b file id}, 0x26 mute {a 1|2,
 * b uid, 0 = all}, 0x27 pay to speak {a 1|0, b rmb}, 0x28 paid. A user not in a group may only
 * invite himself (a join by the group's QR code). Changes are for the owner and
 * helpers (role 1, 2; else error 1); a group the user is not in is error 17. The answer is the
 * group as the caller sees it (see group()); every other member gets it as push 6, and one who is
 * no longer in the group gets {a id, x 1}.
 */
public class GroupModule implements Module {

    static class Member {
        int role;
        boolean muted;
        boolean paid;

        Member(int role) {
            this.role = role;
        }
    }

    static class Group {
        String id;
        String name;
        String logo = "";
        String notice = "";
        String describe = "";
        String poster = "";
        int sponsor;
        int price;
        boolean mutedAll;
        final Map<Integer, Member> members = new LinkedHashMap<>();
    }

    private static Map<String, Group> groups() {
        return LocalBackend.store().table("group.groups", ConcurrentHashMap::new);
    }

    /**
     * The members' ids, or null for no such group.
     */
    static synchronized Set<Integer> members(String groupId) {
        Group group = groups().get(groupId);
        return group == null ? null : new HashSet<>(group.members.keySet());
    }

    @Override
    public void handle(Session session, Frame request) {
        int self = session.iid();
        JsonObject body = request.body.startsWith("{") ? JsonParser.parseString(request.body).getAsJsonObject() : new JsonObject();
        synchronized (GroupModule.class) {
            Group group = groups().get(str(body, "g"));
            if (request.cid == 1) {
                group = new Group();
                group.id = String.valueOf(LocalBackend.store().nextId());
                group.name = str(body, "a");
                group.describe = str(body, "c");
                group.sponsor = self;
                group.members.put(self, new Member(1));
                invite(group, body);
                groups().put(group.id, group);
            } else if (request.cid == 9) {
                JsonArray list = new JsonArray();
                for (Group each : groups().values()) {
                    if (each.members.containsKey(self)) {
                        list.add(group(each, self));
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("a", list);
                session.reply(request, 0, reply.toString());
                return;
            }
            if (request.cid == 2 && group != null && !group.members.containsKey(self)
                    && body.getAsJsonArray("b").toString().equals("[" + self + "]")) {
                // joining by the group's QR code: one invites oneself
                group.members.put(self, new Member(3));
            }
            Member me = group == null ? null : group.members.get(self);
            if (me == null) {
                session.reply(request, 17, "");
                return;
            }
            boolean admin = me.role == 1 || me.role == 2;
            Set<Integer> removed = new HashSet<>();
            switch (request.cid) {
                case 1:
                case 0x0B:
                case 0x0F:
                    break;
                case 2:
                    invite(group, body);
                    break;
                case 4:
                    group.members.remove(self);
                    break;
                case 5:
                    if (me.role != 1) {
                        session.reply(request, 1, "");
                        return;
                    }
                    removed.addAll(group.members.keySet());
                    group.members.clear();
                    groups().remove(group.id);
                    break;
                case 8: {
                    int uid = body.get("a").getAsInt();
                    if (!admin || uid == group.sponsor || group.members.remove(uid) == null) {
                        session.reply(request, 1, "");
                        return;
                    }
                    removed.add(uid);
                    break;
                }
                case 0x28:
                    me.paid = true;
                    break;
                default:
                    if (!admin || !change(group, request.cid, body)) {
                        session.reply(request, 1, "");
                        return;
                    }
            }
            session.reply(request, 0, request.cid == 4 || request.cid == 5 ? "" : group(group, self).toString());
            removed.remove(self);
            for (int iid : removed) {
                Session.push(iid, 0x17, 6, self, "{\"a\":\"" + group.id + "\",\"x\":1}");
            }
            for (int iid : group.members.keySet()) {
                if (iid != self && request.cid != 0x0B && request.cid != 0x0F) {
                    Session.push(iid, 0x17, 6, self, group(group, iid).toString());
                }
            }
        }
    }

    private static void invite(Group group, JsonObject body) {
        if (body.has("b")) {
            for (JsonElement id : body.getAsJsonArray("b")) {
                if (LocalBackend.store().users.containsKey(id.getAsInt()) && !group.members.containsKey(id.getAsInt())) {
                    group.members.put(id.getAsInt(), new Member(3));
                }
            }
        }
    }

    /**
     * The settings an owner or helper changes; false for an unknown cid or member.
     */
    private static boolean change(Group group, int cid, JsonObject body) {
        // a rename's "a" is the name
        int a = cid != 0x0A && body.has("a") ? body.get("a").getAsInt() : 0;
        switch (cid) {
            case 0x0A:
                group.name = str(body, "a");
                return true;
            case 0x23:
                if (a == 1) {
                    group.notice = str(body, "b");
                } else {
                    group.describe = str(body, "b");
                }
                return true;
            case 0x24:
                if (a == 1) {
                    group.logo = str(body, "b");
                } else {
                    group.poster = str(body, "b");
                }
                return true;
            case 0x26: {
                int uid = body.get("b").getAsInt();
                if (uid == 0) {
                    group.mutedAll = a == 1;
                    return true;
                }
                Member member = group.members.get(uid);
                if (member != null) {
                    member.muted = a == 1;
                }
                return member != null;
            }
            case 0x27:
                group.price = a == 1 ? body.get("b").getAsInt() : 0;
                return true;
            default:
                return false;
        }
    }

    /**
     * {a id, b name, c logo, d sponsor, e type, f notice, g description, h poster, i showNotice,
     * j paid, k payMoney, l groupShutup, r role, m [{a uid, b role, c muted, n nick}]} as viewer
     * sees it.
     */
    private static JsonObject group(Group group, int viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("a", group.id);
        json.addProperty("b", group.name);
        json.addProperty("c", group.logo);
        json.addProperty("d", group.sponsor);
        json.addProperty("e", 2);
        json.addProperty("f", group.notice);
        json.addProperty("g", group.describe);
        json.addProperty("h", group.poster);
        json.addProperty("i", group.notice.isEmpty() ? 0 : 1);
        Member me = group.members.get(viewer);
        json.addProperty("j", me != null && me.paid ? 1 : 0);
        json.addProperty("k", group.price);
        json.addProperty("l", group.mutedAll ? 1 : 0);
        json.addProperty("r", me == null ? 0 : me.role);
        JsonArray members = new JsonArray();
        for (Map.Entry<Integer, Member> entry : group.members.entrySet()) {
            JsonObject member = new JsonObject();
            member.addProperty("a", entry.getKey());
            member.addProperty("b", entry.getValue().role);
            member.addProperty("c", entry.getValue().muted ? 1 : 0);
            JsonObject user = LocalBackend.store().users.get(entry.getKey());
            member.addProperty("n", user == null ? "" : str(user, "nick"));
            members.add(member);
        }
        json.add("m", members);
        return json;
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
