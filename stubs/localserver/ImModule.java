package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the local backend (see LocalBackend): chat messages (mid 0x15). tiid names the other
 * user or the group. cid 1 send {i id, t chatType, y, w, n, s}: pushed as cid 2 to the other user
 * or to each other member of the group (kept for those offline), with "c" the chat id as the
 * receiver sees it; a group the sender is not in is error 17. cid 3 read receipt {b}: pushed as
 * cid 4 to the other user. cid 5 revoke {i, t}: only the sender, within two minutes of the send
 * (else error 1); pushed as cid 0x16 (single) or 0x17 (group) with the message id as frame id.
 */
public class ImModule implements Module {

    private final Map<String, JsonObject> messages;

    public ImModule() {
        messages = LocalBackend.store().table("im.messages", ConcurrentHashMap::new);
    }

    @Override
    public void handle(Session session, Frame request) {
        int self = session.iid();
        JsonObject body = request.body.startsWith("{") ? JsonParser.parseString(request.body).getAsJsonObject() : new JsonObject();
        if (self == 0) {
            session.reply(request, 7, "");
            return;
        }
        int chatType = body.has("t") ? body.get("t").getAsInt() : 1;
        switch (request.cid) {
            case 1: {
                List<Integer> to = receivers(self, chatType, request.tiid);
                if (to == null) {
                    session.reply(request, 17, "");
                    return;
                }
                body.addProperty("c", String.valueOf(chatType == 2 ? request.tiid : self));
                JsonObject kept = body.deepCopy();
                kept.addProperty("from", self);
                kept.addProperty("to", request.tiid);
                kept.addProperty("at", System.currentTimeMillis());
                messages.put(body.get("i").getAsString(), kept);
                for (int iid : to) {
                    LocalBackend.push(iid, new Frame(Frame.PUSH, 0x15, 2, LocalBackend.newPushId(), self, iid, 0, body.toString()));
                }
                session.reply(request, 0, "");
                break;
            }
            case 3:
                Session.push(request.tiid, 0x15, 4, self, body.toString());
                session.reply(request, 0, "");
                break;
            case 5: {
                String id = body.get("i").getAsString();
                JsonObject message = messages.get(id);
                List<Integer> to = message == null ? null : receivers(self, chatType, message.get("to").getAsInt());
                if (to == null || message.get("from").getAsInt() != self
                        || System.currentTimeMillis() - message.get("at").getAsLong() > 120000) {
                    session.reply(request, 1, "");
                    return;
                }
                messages.remove(id);
                for (int iid : to) {
                    LocalBackend.push(iid, new Frame(Frame.PUSH, 0x15, chatType == 2 ? 0x17 : 0x16, Long.parseLong(id), self,
                            iid, 0, "{}"));
                }
                session.reply(request, 0, "");
                break;
            }
            default:
                session.reply(request, 1, "");
        }
    }

    /**
     * Who gets a message of self to target: the user, or the group's other members; null when the
     * user does not exist or self is not in the group.
     */
    private static List<Integer> receivers(int self, int chatType, int target) {
        if (chatType != 2) {
            return LocalBackend.store().users.containsKey(target) ? Collections.singletonList(target) : null;
        }
        Set<Integer> members = GroupModule.members(String.valueOf(target));
        if (members == null || !members.contains(self)) {
            return null;
        }
        List<Integer> to = new ArrayList<>(members);
        to.remove(Integer.valueOf(self));
        return to;
    }
}
