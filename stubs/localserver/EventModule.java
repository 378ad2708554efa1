package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.TreeSet;

/**
 * Part of the local backend (see LocalBackend): the event area (mid 0x31) from seed "event" {tabs
 * [{b name, c 1 lessons | 2 web page | 3 live, d url}], teachers [iid], votes [{b..h}]} and seed
 * "lessons" (the lesson banner, also served as /jxt/app/getHotLessons). The seed's teachers get
 * role 2. cid 6 tab list, cid 2 recommended teachers: the users of role 2 (live while they have a
 * room in QlLiveModule), cid 3 lesson banner, cid 5 vote events by page. It also serves the
 * event web pages /uxWeb/html/event/*.html, whose links call the app's "organization" bridge.
 */
public class EventModule implements Module {

    private static final int PAGE_SIZE = 10;

    public EventModule() {
        // the seed's teachers get the teacher role (2), which the friend and content areas read too
        for (JsonElement iid : LocalBackend.store().seed.getAsJsonObject("event").getAsJsonArray("teachers")) {
            LocalBackend.store().users.get(iid.getAsInt()).addProperty("role", 2);
        }
        LocalBackend.http("/uxWeb/html/event/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
                String page = "<html><head><meta charset=\"utf-8\"><title>Event " + name + "</title></head><body><h1>" + name
                        + "</h1><p>iid " + LocalBackend.query(exchange, "iid") + "</p>"
                        + "<a href=\"javascript:organization.openShare('" + name + "','','','" + url + "')\">share</a> "
                        + "<a href=\"javascript:organization.goBackActivityDetails()\">refresh</a> "
                        + "<a href=\"javascript:organization.openNextIsShareDetails('" + name + "','','','" + url
                        + "',true)\">open</a> <a href=\"javascript:organization.returnLast()\">back</a></body></html>";
                LocalBackend.respond(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    @Override
    public void handle(Session session, Frame request) {
        JsonObject body = request.body.isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject event = LocalBackend.store().seed.getAsJsonObject("event");
        JsonArray list = new JsonArray();
        switch (request.cid) {
            case 6:
                list = event.getAsJsonArray("tabs");
                break;
            case 2:
                synchronized (QlLiveModule.rooms()) {
                    for (int iid : new TreeSet<>(LocalBackend.store().users.keySet())) {
                        JsonElement role = LocalBackend.store().users.get(iid).get("role");
                        if (role == null || role.getAsInt() != 2) {
                            continue;
                        }
                        JsonObject room = QlLiveModule.rooms().get("live" + iid);
                        JsonObject teacher = new JsonObject();
                        teacher.addProperty("b", iid);
                        teacher.addProperty("c", room == null ? 0 : 1);
                        teacher.addProperty("d", room == null ? "" : room.get("d").getAsString());
                        list.add(teacher);
                    }
                }
                break;
            case 3:
                list = LocalBackend.store().seed.getAsJsonArray("lessons");
                break;
            case 5: {
                // {a page from 1}; a page past the end is an empty body
                int page = body.has("a") ? body.get("a").getAsInt() : 1;
                JsonArray votes = event.getAsJsonArray("votes");
                for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < votes.size() && list.size() < PAGE_SIZE; i++) {
                    list.add(votes.get(i));
                }
                if (list.size() == 0) {
                    session.reply(request, 0, "");
                    return;
                }
                break;
            }
            default:
                session.reply(request, 1, "");
                return;
        }
        JsonObject reply = new JsonObject();
        reply.add("a", list);
        session.reply(request, 0, reply.toString());
    }
}
