package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the local backend (see LocalBackend): the club area (mid 0x29). Clubs, their members
 * (premission 1 boss, 2 helper with a post, 3 member), join requests, fans, albums and photos are
 * kept in the Store, seeded from seed.json "club" {covers, clubs (with an id each)}. A new club gets the four team
 * albums (show, tour, life, other) and its creator as boss. A join request is pushed to the boss
 * (cid 7); the boss's answer (cid 10) makes the member and is pushed to the applicant (cid 11).
 * Errors: 1 bad request or not allowed, 23 no such club, 51 no such album, 53 repeated request,
 * 54 already a member, 98 club name taken, 99 too many clubs.
 */
public class ClubModule implements Module {

    private static final int MID = 0x29;
    private static final int MAX_OWN_CLUBS = 5;
    private static final String[] ALBUMS = {"展示", "旅行", "生活", "其他"};

    static class Member {
        int uid;
        int premission;
        String post = "";
    }

    static class Album {
        String id;
        String clubId;
        String name;
        String face = "";
        long ts;
        List<String[]> photos = new ArrayList<>(); // {photoId, ts}, newest first
    }

    static class Club {
        String id;
        long ts;
        int boss;
        String name, logo, desc, face, time;
        int type;
        Map<Integer, Member> members = new LinkedHashMap<>();
        Set<Integer> fans = new LinkedHashSet<>();
        List<Album> albums = new ArrayList<>();
    }

    static class Apply {
        String id;
        String clubId;
        int uid;
        String name;
        long ts;
    }

    static class Data {
        final Map<String, Club> clubs = new LinkedHashMap<>();
        final Map<String, Album> albums = new LinkedHashMap<>();
        final Map<String, Apply> applies = new LinkedHashMap<>();
        final List<String> covers = new ArrayList<>();
    }

    private final Data data;

    public ClubModule() {
        final Store store = LocalBackend.store();
        data = store.table("club", Data::new);
        JsonObject seed = store.seed.getAsJsonObject("club");
        if (seed == null || !data.clubs.isEmpty()) {
            return;
        }
        for (JsonElement cover : seed.getAsJsonArray("covers")) {
            data.covers.add(cover.getAsString());
        }
        for (JsonElement element : seed.getAsJsonArray("clubs")) {
            JsonObject c = element.getAsJsonObject();
            Club club = newClub(store, str(c, "id"), c.get("boss").getAsInt(), str(c, "name"), str(c, "logo"), str(c, "desc"),
                    str(c, "face"), str(c, "time"), c.get("type").getAsInt());
            for (JsonElement uid : c.getAsJsonArray("members")) {
                member(club, uid.getAsInt(), 3);
            }
            for (JsonElement uid : c.getAsJsonArray("fans")) {
                club.fans.add(uid.getAsInt());
            }
        }
    }

    @Override
    public void handle(Session session, Frame request) {
        JsonObject body = request.body.isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
        int self = session.iid();
        synchronized (data) {
            int error = handle(session, request, body, self);
            if (error != 0) {
                session.reply(request, error, "");
            }
        }
    }

    /**
     * Answers the request and returns 0, or returns the error code to answer with.
     */
    private int handle(Session session, Frame request, JsonObject body, int self) {
        Store store = LocalBackend.store();
        switch (request.cid) {
            case 1: {
                // list {a page, b 1 all | 2 the clubs user d is in or asks to join, c name part};
                // a search by name (c) looks through all clubs
                List<Club> found = new ArrayList<>();
                boolean own = num(body, "b") == 2 && str(body, "c").isEmpty();
                for (Club club : data.clubs.values()) {
                    if ((!own || club.members.containsKey(num(body, "d")) || applyOf(club.id, num(body, "d")) != null)
                            && club.name.contains(str(body, "c"))) {
                        found.add(club);
                    }
                }
                Collections.reverse(found);
                JsonArray list = new JsonArray();
                for (Club club : page(found, num(body, "a"), 6)) {
                    list.add(clubJson(club, self, false));
                }
                session.reply(request, 0, listBody("a", list, num(body, "a")));
                return 0;
            }
            case 2: {
                // create {a name, b logo, c desc, d face, e time, f type}
                String name = str(body, "a").trim();
                if (name.isEmpty() || num(body, "f") == 0) {
                    return 1;
                }
                if (byName(name) != null) {
                    return 98;
                }
                int own = 0;
                for (Club club : data.clubs.values()) {
                    own += club.boss == self ? 1 : 0;
                }
                if (own >= MAX_OWN_CLUBS) {
                    return 99;
                }
                Club club = newClub(store, "", self, name, str(body, "b"), str(body, "c"), str(body, "d"), str(body, "e"), num(body, "f"));
                session.reply(request, 0, "");
                JsonObject result = new JsonObject();
                result.addProperty("a", club.id);
                result.addProperty("b", club.name);
                result.addProperty("c", 1);
                Session.push(self, MID, 3, 0, result.toString());
                return 0;
            }
            case 4: {
                Club club = data.clubs.get(str(body, "a"));
                if (club == null) {
                    return 23;
                }
                session.reply(request, 0, clubJson(club, self, true).toString());
                return 0;
            }
            case 5: {
                // members {a club, b page}; past the last page there is no "a", which ends paging
                Club club = data.clubs.get(str(body, "a"));
                if (club == null) {
                    return 23;
                }
                JsonArray list = new JsonArray();
                for (Member member : page(new ArrayList<>(club.members.values()), num(body, "b"), 20)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("b", member.uid);
                    m.addProperty("c", member.premission);
                    m.addProperty("d", nick(store, member.uid));
                    m.addProperty("e", member.post);
                    list.add(m);
                }
                session.reply(request, 0, list.size() == 0 ? "{}" : listBody("a", list, 1));
                return 0;
            }
            case 6: {
                // join {a club, b message (the applicant's name), c 1}
                Club club = data.clubs.get(str(body, "a"));
                if (club == null) {
                    return 23;
                }
                if (club.members.containsKey(self)) {
                    return 54;
                }
                if (applyOf(club.id, self) != null) {
                    return 53;
                }
                Apply apply = new Apply();
                apply.id = String.valueOf(store.nextId());
                apply.clubId = club.id;
                apply.uid = self;
                apply.name = str(body, "b").isEmpty() ? nick(store, self) : str(body, "b");
                apply.ts = System.currentTimeMillis();
                data.applies.put(apply.id, apply);
                session.reply(request, 0, "");
                JsonObject push = new JsonObject();
                push.addProperty("b", apply.id);
                push.addProperty("c", apply.uid);
                push.addProperty("d", apply.name);
                push.addProperty("e", club.id);
                push.addProperty("f", club.name);
                push.addProperty("g", apply.ts);
                for (Member member : club.members.values()) {
                    if (member.premission != 3) {
                        Session.push(member.uid, MID, 7, self, push.toString());
                    }
                }
                return 0;
            }
            case 10: {
                // examine {a apply, b 1 agree | other refuse}, by the boss or a helper
                Apply apply = data.applies.get(str(body, "a"));
                Club club = apply == null ? null : data.clubs.get(apply.clubId);
                if (club == null || !manages(club, self)) {
                    return 1;
                }
                data.applies.remove(apply.id);
                if (num(body, "b") == 1) {
                    member(club, apply.uid, 3);
                }
                session.reply(request, 0, "");
                JsonObject push = new JsonObject();
                push.addProperty("a", club.id);
                push.addProperty("b", club.name);
                push.addProperty("c", num(body, "b"));
                Session.push(apply.uid, MID, 11, self, push.toString());
                return 0;
            }
            case 12: {
                // set helper {a uid, b club, c 1 set | 2 cancel, d post}, by the boss
                Club club = data.clubs.get(str(body, "b"));
                Member member = club == null ? null : club.members.get(num(body, "a"));
                if (member == null || club.boss != self || member.premission == 1) {
                    return 1;
                }
                boolean set = num(body, "c") == 1;
                member.premission = set ? 2 : 3;
                member.post = set ? str(body, "d") : "";
                session.reply(request, 0, "");
                return 0;
            }
            case 15: {
                // delete member {a club, b uid}, by the boss
                Club club = data.clubs.get(str(body, "a"));
                if (club == null || club.boss != self || num(body, "b") == self || club.members.remove(num(body, "b")) == null) {
                    return 1;
                }
                session.reply(request, 0, "");
                return 0;
            }
            case 20:
            case 28: {
                // selected: the clubs with most members; banner: the newest clubs
                List<Club> clubs = new ArrayList<>(data.clubs.values());
                Collections.reverse(clubs);
                if (request.cid == 20) {
                    clubs.sort((l, r) -> r.members.size() - l.members.size());
                }
                JsonArray list = new JsonArray();
                for (Club club : clubs.subList(0, Math.min(request.cid == 20 ? 3 : 5, clubs.size()))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("b", club.id);
                    c.addProperty("c", club.time);
                    c.addProperty("d", club.name);
                    c.addProperty("e", club.members.size());
                    c.addProperty("f", club.desc);
                    c.addProperty("g", club.face);
                    list.add(c);
                }
                session.reply(request, 0, listBody("a", list, 1));
                return 0;
            }
            case 22: {
                Club club = data.clubs.get(str(body, "a"));
                if (club == null) {
                    return 23;
                }
                JsonArray list = new JsonArray();
                for (Album album : club.albums) {
                    JsonObject a = new JsonObject();
                    a.addProperty("b", album.id);
                    a.addProperty("c", album.ts);
                    a.addProperty("d", album.name);
                    a.addProperty("e", album.face);
                    a.addProperty("f", album.photos.size());
                    list.add(a);
                }
                session.reply(request, 0, listBody("a", list, 1));
                return 0;
            }
            case 23: {
                // album cover {a album, b photo}, by the boss
                Album album = data.albums.get(str(body, "a"));
                if (album == null) {
                    return 51;
                }
                if (data.clubs.get(album.clubId).boss != self || indexOf(album, str(body, "b")) < 0) {
                    return 1;
                }
                album.face = str(body, "b");
                session.reply(request, 0, "");
                return 0;
            }
            case 24: {
                // photos {a album, b last timestamp, 0 from the newest}
                Album album = data.albums.get(str(body, "a"));
                if (album == null) {
                    return 51;
                }
                long last = body.has("b") ? body.get("b").getAsLong() : 0;
                JsonArray list = new JsonArray();
                for (String[] photo : album.photos) {
                    if ((last == 0 || Long.parseLong(photo[1]) < last) && list.size() < 30) {
                        JsonObject p = new JsonObject();
                        p.addProperty("b", photo[0]);
                        p.addProperty("c", Long.parseLong(photo[1]));
                        list.add(p);
                    }
                }
                session.reply(request, 0, list.size() == 0 ? "{}" : listBody("a", list, 1));
                return 0;
            }
            case 25: {
                // photos {a album, b 1 add | 2 delete, c [{d photo}]}, by the boss
                Album album = data.albums.get(str(body, "a"));
                if (album == null) {
                    return 51;
                }
                if (data.clubs.get(album.clubId).boss != self || !body.has("c")) {
                    return 1;
                }
                long ts = System.currentTimeMillis();
                for (JsonElement element : body.getAsJsonArray("c")) {
                    String id = str(element.getAsJsonObject(), "d");
                    int index = indexOf(album, id);
                    if (num(body, "b") == 1 && index < 0 && !id.isEmpty()) {
                        album.photos.add(0, new String[]{id, String.valueOf(ts++)});
                    } else if (num(body, "b") == 2 && index >= 0) {
                        album.photos.remove(index);
                    }
                }
                if (indexOf(album, album.face) < 0) {
                    album.face = album.photos.isEmpty() ? "" : album.photos.get(0)[0];
                }
                session.reply(request, 0, "");
                return 0;
            }
            case 27: {
                // follow {a club, b 1 follow | 2 unfollow}
                Club club = data.clubs.get(str(body, "a"));
                if (club == null) {
                    return 23;
                }
                if (num(body, "b") == 1) {
                    club.fans.add(self);
                } else {
                    club.fans.remove(self);
                }
                session.reply(request, 0, "");
                return 0;
            }
            case 29: {
                // modify {g club, one of a name, b logo, c desc, d face, e time, f type}, by the boss
                Club club = data.clubs.get(str(body, "g"));
                if (club == null) {
                    return 23;
                }
                if (club.boss != self) {
                    return 1;
                }
                if (body.has("a")) {
                    Club other = byName(str(body, "a").trim());
                    if (str(body, "a").trim().isEmpty() || other != null && other != club) {
                        return str(body, "a").trim().isEmpty() ? 1 : 98;
                    }
                    club.name = str(body, "a").trim();
                }
                club.logo = body.has("b") ? str(body, "b") : club.logo;
                club.desc = body.has("c") ? str(body, "c") : club.desc;
                club.face = body.has("d") ? str(body, "d") : club.face;
                club.time = body.has("e") ? str(body, "e") : club.time;
                club.type = body.has("f") ? num(body, "f") : club.type;
                session.reply(request, 0, "");
                return 0;
            }
            case 30: {
                JsonArray list = new JsonArray();
                for (String cover : data.covers) {
                    JsonObject c = new JsonObject();
                    c.addProperty("b", cover);
                    list.add(c);
                }
                session.reply(request, 0, listBody("a", list, 1));
                return 0;
            }
            case 31: {
                // followed clubs {a page}: {s [{a name, b logo, c desc, d id}]}
                List<Club> followed = new ArrayList<>();
                for (Club club : data.clubs.values()) {
                    if (club.fans.contains(self)) {
                        followed.add(club);
                    }
                }
                JsonArray list = new JsonArray();
                for (Club club : page(followed, num(body, "a"), 10)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("a", club.name);
                    c.addProperty("b", club.logo);
                    c.addProperty("c", club.desc);
                    c.addProperty("d", club.id);
                    list.add(c);
                }
                session.reply(request, 0, listBody("s", list, num(body, "a")));
                return 0;
            }
            default:
                return 1;
        }
    }

    private Club newClub(Store store, String id, int boss, String name, String logo, String desc, String face, String time, int type) {
        Club club = new Club();
        club.id = id.isEmpty() ? String.valueOf(store.nextId()) : id;
        club.ts = System.currentTimeMillis();
        club.boss = boss;
        club.name = name;
        club.logo = logo;
        club.desc = desc;
        club.face = face;
        club.time = time;
        club.type = type;
        member(club, boss, 1);
        for (String albumName : ALBUMS) {
            Album album = new Album();
            album.id = String.valueOf(store.nextId());
            album.clubId = club.id;
            album.name = albumName;
            album.ts = club.ts;
            club.albums.add(album);
            data.albums.put(album.id, album);
        }
        data.clubs.put(club.id, club);
        return club;
    }

    private static void member(Club club, int uid, int premission) {
        Member member = new Member();
        member.uid = uid;
        member.premission = premission;
        club.members.put(uid, member);
    }

    private static boolean manages(Club club, int uid) {
        Member member = club.members.get(uid);
        return member != null && member.premission != 3;
    }

    private Club byName(String name) {
        for (Club club : data.clubs.values()) {
            if (club.name.equals(name)) {
                return club;
            }
        }
        return null;
    }

    private Apply applyOf(String clubId, int uid) {
        for (Apply apply : data.applies.values()) {
            if (apply.clubId.equals(clubId) && apply.uid == uid) {
                return apply;
            }
        }
        return null;
    }

    private static int indexOf(Album album, String photoId) {
        for (int i = 0; i < album.photos.size(); i++) {
            if (album.photos.get(i)[0].equals(photoId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The club as list entries (b..m) show it, with the detail keys (n..v) when detail; join
     * state k, premission l and attention v are the asking user's; works g and actions u count
     * the club's posts of publish type 2 and 3 (QLContentModule).
     */
    private JsonObject clubJson(Club club, int self, boolean detail) {
        Member member = club.members.get(self);
        Map<String, QLContentModule.Post> posts = LocalBackend.store().table("qlcontent.posts", LinkedHashMap::new);
        int[] counts = new int[4];
        for (QLContentModule.Post post : posts.values()) {
            counts[post.clubId.equals(club.id) ? post.publishType : 0]++;
        }
        JsonObject c = new JsonObject();
        c.addProperty("b", club.id);
        c.addProperty("c", club.ts);
        c.addProperty("d", club.boss);
        c.addProperty("e", club.name);
        c.addProperty("f", club.members.size());
        c.addProperty("g", counts[2]);
        c.addProperty("h", club.logo);
        c.addProperty("i", club.desc);
        c.addProperty("j", "http://127.0.0.1:9050/uxWeb/html/club/" + club.id + ".html");
        c.addProperty("k", member != null ? "2" : applyOf(club.id, self) != null ? "1" : "0");
        c.addProperty("l", member == null ? 0 : member.premission);
        c.addProperty("m", 0);
        if (detail) {
            List<String> recent = new ArrayList<>();
            int photos = 0;
            for (Album album : club.albums) {
                photos += album.photos.size();
                for (String[] photo : album.photos) {
                    recent.add(photo[0]);
                }
            }
            c.addProperty("n", club.face);
            c.addProperty("o", club.type);
            c.addProperty("p", club.time);
            c.addProperty("q", photos);
            c.addProperty("s", String.join(",", recent.subList(0, Math.min(4, recent.size()))));
            c.addProperty("t", club.fans.size());
            c.addProperty("u", counts[3]);
            c.addProperty("v", club.fans.contains(self) ? 1 : 0);
        }
        return c;
    }

    /**
     * {key: list}; an empty page after the first has no key, which the parsers read as the end.
     */
    private static String listBody(String key, JsonArray list, int page) {
        JsonObject reply = new JsonObject();
        if (list.size() > 0 || page <= 1) {
            reply.add(key, list);
        }
        return reply.toString();
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static String nick(Store store, int uid) {
        JsonObject user = store.users.get(uid);
        return user == null ? "" : str(user, "nick");
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
