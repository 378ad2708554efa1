package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the local backend (see LocalBackend): the content area (mid 0x30). Posts (user posts,
 * club works and dynamics, ads) with their praises, collections and comments are kept in the
 * Store table "qlcontent.posts" (id → Post, in publish order); the seed key "qlcontent" holds
 * the first posts and the activity subject. Lists are newest first and paged from 1; a page past
 * the end is an empty body, which the SDK's parsers read as the end of the list.
 */
public class QLContentModule implements Module {

    static final int MID = 0x30;
    private static final int FEED_PAGE = 5;
    private static final int LIST_PAGE = 10;
    private static final int PRAISE_PAGE = 20;

    public static class Post {
        public String id;
        public String title = "";
        public String text = "";
        /** Image file ids, comma-separated. */
        public String logos = "";
        public String videoId = "";
        public String coverId = "";
        public String clubId = "";
        public String label = "";
        public String activityId = "";
        public String adName = "";
        public String adUrl = "";
        public String adLogo = "";
        public int publisher;
        /** 1 images, 2 video. */
        public int type = 1;
        /** 1 user post, 2 club work, 3 club dynamic (the publish screen's PUBLISH_TYPE). */
        public int publishType = 1;
        /** 1 post, 2 ad. */
        public int sort = 1;
        public int coverW = 720;
        public int coverH = 960;
        public long time;
        public final Set<Integer> praises = new LinkedHashSet<>();
        public final Set<Integer> collectors = new HashSet<>();
        /** Comments and replies, oldest first. */
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id;
        /** The comment this one replies to, "" for a comment on the post. */
        public String parentId = "";
        public String name = "";
        public String text = "";
        public String replyName = "";
        public int uid;
        public int replyUid;
        public long time;
        public final Set<Integer> praisedBy = new HashSet<>();
    }

    private final Store store = LocalBackend.store();
    private final Map<String, Post> posts = store.table("qlcontent.posts", LinkedHashMap::new);
    private long lastTime;

    public QLContentModule() {
        JsonObject seed = store.seed.getAsJsonObject("qlcontent");
        if (seed == null || !posts.isEmpty()) {
            return;
        }
        for (JsonElement element : seed.getAsJsonArray("posts")) {
            JsonObject o = element.getAsJsonObject();
            Post p = new Post();
            p.id = str(o, "id");
            p.publisher = num(o, "publisher");
            p.title = str(o, "title");
            p.text = str(o, "text");
            p.type = o.has("video") ? 2 : 1;
            p.logos = str(o, "logos");
            p.videoId = str(o, "video");
            p.coverId = o.has("cover") ? str(o, "cover") : p.logos.split(",")[0];
            p.clubId = str(o, "club");
            p.publishType = p.clubId.isEmpty() ? 1 : 3;
            p.sort = o.has("adUrl") ? 2 : 1;
            p.adName = str(o, "adName");
            p.adUrl = str(o, "adUrl");
            p.adLogo = str(o, "adLogo");
            p.time = o.get("time").getAsLong();
            if (o.has("praises")) {
                for (JsonElement uid : o.getAsJsonArray("praises")) {
                    p.praises.add(uid.getAsInt());
                }
            }
            if (o.has("comments")) {
                for (JsonElement c : o.getAsJsonArray("comments")) {
                    Comment comment = new Comment();
                    comment.id = "m" + store.nextId();
                    comment.uid = num(c.getAsJsonObject(), "uid");
                    comment.name = nick(comment.uid);
                    comment.text = str(c.getAsJsonObject(), "text");
                    comment.time = p.time + p.comments.size() + 1;
                    p.comments.add(comment);
                }
            }
            posts.put(p.id, p);
        }
    }

    @Override
    public synchronized void handle(Session session, Frame request) {
        String raw = request.body.trim();
        JsonObject body = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
        int iid = session.iid();
        Post post = posts.get(request.cid == 11 || request.cid == 12 ? str(body, "d") : str(body, "a"));
        // the page asked for, from 1: "b" in the feed and praise lists, "a" in the teacher list, else "c"
        JsonElement asked = body.get(request.cid == 2 || request.cid == 5 ? "b" : request.cid == 8 ? "a" : "c");
        int page = asked != null && asked.isJsonPrimitive() && asked.getAsJsonPrimitive().isNumber() ? asked.getAsInt() : 0;
        switch (request.cid) {
            case 1:
                publish(session, request, body);
                return;
            case 2: {
                // the feed: 1 everything, 2 the posts of the users one follows
                final Set<Integer> followed = num(body, "c") == 2 ? followedUsers(iid) : null;
                JsonArray ids = new JsonArray();
                for (Post p : page(select(p -> followed == null || p.sort == 1 && followed.contains(p.publisher)), page, FEED_PAGE)) {
                    JsonObject id = new JsonObject();
                    id.addProperty("b", p.id);
                    ids.add(id);
                }
                session.reply(request, 0, list(ids));
                return;
            }
            case 7: {
                final int uid = num(body, "a");
                final boolean collected = num(body, "b") == 2;
                dynamics(session, request, iid, page, p -> collected ? p.collectors.contains(uid) : p.publisher == uid && p.publishType == 1);
                return;
            }
            case 8:
                dynamics(session, request, iid, page, p -> p.sort == 1 && isTeacher(p.publisher));
                return;
            case 9:
            case 16: {
                final String clubId = str(body, "a");
                final int publishType = request.cid == 9 ? 3 : 2;
                dynamics(session, request, iid, page, p -> p.clubId.equals(clubId) && p.publishType == publishType);
                return;
            }
            case 17: {
                final Set<String> clubs = followedClubs(num(body, "a"));
                dynamics(session, request, iid, page, p -> clubs.contains(p.clubId));
                return;
            }
            case 10:
                // delete {a:[{b:id}]}: one's own posts, and club posts (the club screens offer it to the boss)
                for (JsonElement e : body.getAsJsonArray("a")) {
                    Post p = posts.get(str(e.getAsJsonObject(), "b"));
                    if (p != null && (p.publisher == iid || !p.clubId.isEmpty())) {
                        posts.remove(p.id);
                    }
                }
                session.reply(request, 0, "");
                return;
            case 13:
                praiseComment(session, request, str(body, "a"));
                return;
            case 18:
                session.reply(request, 0, store.seed.getAsJsonObject("qlcontent").get("activity").toString());
                return;
            default:
                break;
        }
        if (post == null) {
            // the content is gone
            session.reply(request, 23, "");
            return;
        }
        switch (request.cid) {
            case 3:
                session.reply(request, 0, detail(post, iid).toString());
                break;
            case 4:
            case 6: {
                // {a:id, b:1 praise|collect, else cancel}
                Set<Integer> set = request.cid == 4 ? post.praises : post.collectors;
                if (num(body, "b") == 1) {
                    set.add(iid);
                } else {
                    set.remove(iid);
                }
                session.reply(request, 0, "");
                break;
            }
            case 5: {
                List<Integer> praises = new ArrayList<>(post.praises);
                Collections.reverse(praises);
                JsonArray uids = new JsonArray();
                for (Integer uid : page(praises, page, PRAISE_PAGE)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("b", uid);
                    uids.add(o);
                }
                session.reply(request, 0, list(uids));
                break;
            }
            case 11:
                comment(session, request, body, post);
                break;
            case 12: {
                // {d:id, c:0 first page|commentTime of the last one shown, t:parent comment id}
                String parent = str(body, "t");
                long before = body.has("c") ? body.get("c").getAsLong() : 0;
                JsonArray comments = new JsonArray();
                for (int i = post.comments.size() - 1; i >= 0 && comments.size() < LIST_PAGE; i--) {
                    Comment c = post.comments.get(i);
                    if (c.parentId.equals(parent) && (before == 0 || c.time < before)) {
                        comments.add(commentJson(post, c));
                    }
                }
                session.reply(request, 0, list(comments));
                break;
            }
            default:
                session.reply(request, 1, "");
        }
    }

    /**
     * Comment praise {a:commentId} reaches here by the comment's id, not the post's.
     */
    private void praiseComment(Session session, Frame request, String commentId) {
        for (Post p : posts.values()) {
            for (Comment c : p.comments) {
                if (c.id.equals(commentId)) {
                    c.praisedBy.add(session.iid());
                    session.reply(request, 0, "");
                    return;
                }
            }
        }
        session.reply(request, 23, "");
    }

    /**
     * {c title, d [{b 1 image|3 video|7 text, d fileId, u coverId, j w, k h, c text}], m label,
     * o publishType, p clubId, q activityId}; no files is refused.
     */
    private void publish(Session session, Frame request, JsonObject body) {
        JsonArray files = body.has("d") ? body.getAsJsonArray("d") : new JsonArray();
        if (files.size() == 0) {
            session.reply(request, 1, "");
            return;
        }
        Post p = new Post();
        p.id = "c" + store.nextId();
        p.publisher = session.iid();
        p.title = str(body, "c");
        p.label = str(body, "m");
        p.publishType = body.has("o") ? num(body, "o") : 1;
        p.clubId = p.publishType == 1 ? "" : str(body, "p");
        p.activityId = str(body, "q");
        p.time = now();
        List<String> images = new ArrayList<>();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            int kind = num(f, "b");
            if (kind == 7) {
                p.text = str(f, "c");
                continue;
            }
            if (kind == 3) {
                p.type = 2;
                p.videoId = str(f, "d");
                p.coverId = str(f, "u");
            } else {
                images.add(str(f, "d"));
                if (!p.coverId.isEmpty()) {
                    continue;
                }
                p.coverId = str(f, "d");
            }
            p.coverW = num(f, "j") > 0 ? num(f, "j") : p.coverW;
            p.coverH = num(f, "k") > 0 ? num(f, "k") : p.coverH;
        }
        p.logos = String.join(",", images);
        posts.put(p.id, p);
        session.reply(request, 0, "");
    }

    /**
     * {d contentId, b text, c name, e parent comment id, f reply-to uid, g reply-to name}; blank
     * text is refused. The post's publisher gets the comment push (cid 15).
     */
    private void comment(Session session, Frame request, JsonObject body, Post post) {
        if (str(body, "b").trim().isEmpty()) {
            session.reply(request, 1, "");
            return;
        }
        Comment c = new Comment();
        c.id = "m" + store.nextId();
        c.uid = session.iid();
        c.name = body.has("c") ? str(body, "c") : nick(c.uid);
        c.text = str(body, "b");
        c.parentId = str(body, "e");
        c.replyUid = num(body, "f");
        c.replyName = str(body, "g");
        c.time = now();
        post.comments.add(c);
        session.reply(request, 0, "");
        if (post.publisher != c.uid && post.publisher != 0) {
            JsonObject push = new JsonObject();
            push.addProperty("a", post.id);
            push.addProperty("c", url(post));
            Session.push(post.publisher, MID, 15, c.uid, push.toString());
        }
    }

    private JsonObject detail(Post p, int iid) {
        JsonObject o = new JsonObject();
        o.addProperty("b", p.title);
        o.addProperty("c", p.time);
        o.addProperty("d", p.publisher);
        o.addProperty("e", p.id);
        o.addProperty("f", p.type);
        o.addProperty("g", p.logos);
        o.addProperty("h", p.videoId);
        o.addProperty("i", p.praises.size());
        JsonArray praises = new JsonArray();
        for (Integer uid : p.praises) {
            JsonObject u = new JsonObject();
            u.addProperty("b", uid);
            praises.add(u);
        }
        o.add("j", praises);
        o.addProperty("k", p.praises.contains(iid) ? 1 : 0);
        // the two newest comments on the post, and their count
        JsonArray comments = new JsonArray();
        int count = 0;
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            Comment c = p.comments.get(i);
            if (c.parentId.isEmpty() && count++ < 2) {
                JsonObject m = new JsonObject();
                m.addProperty("c", c.uid);
                m.addProperty("d", c.text);
                comments.add(m);
            }
        }
        o.addProperty("l", count);
        o.add("m", comments);
        o.addProperty("n", url(p));
        ClubModule.Club club = clubs().get(p.clubId);
        o.addProperty("o", p.clubId);
        o.addProperty("p", club == null ? "" : club.logo);
        o.addProperty("q", club == null ? "" : club.name);
        o.addProperty("v", club == null ? 0 : club.type);
        o.add("s", cover(p));
        o.addProperty("t", p.collectors.contains(iid) ? 1 : 0);
        o.addProperty("u", p.sort);
        o.addProperty("r", p.adLogo);
        o.addProperty("z", p.adName);
        o.addProperty("y", p.adUrl);
        return o;
    }

    private JsonObject commentJson(Post post, Comment c) {
        int replies = 0;
        for (Comment r : post.comments) {
            if (r.parentId.equals(c.id)) {
                replies++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("a", c.id);
        o.addProperty("b", c.time);
        o.addProperty("c", c.uid);
        o.addProperty("e", c.text);
        o.addProperty("f", c.praisedBy.size());
        o.addProperty("g", replies);
        o.addProperty("h", c.replyUid);
        o.addProperty("i", c.name);
        o.addProperty("j", c.replyName);
        return o;
    }

    /**
     * The dynamics lists (cids 7, 8, 9, 16, 17): {a:[{b title, c time, d publisher, e type,
     * f cover, g praises, h praised, i url, o id, p video, t collected}]}.
     */
    private void dynamics(Session session, Frame request, int iid, int page, Predicate<Post> filter) {
        JsonArray items = new JsonArray();
        for (Post p : page(select(filter), page, LIST_PAGE)) {
            JsonObject o = new JsonObject();
            o.addProperty("b", p.title);
            o.addProperty("c", p.time);
            o.addProperty("d", p.publisher);
            o.addProperty("e", p.type);
            o.add("f", cover(p));
            o.addProperty("g", p.praises.size());
            o.addProperty("h", p.praises.contains(iid) ? 1 : 0);
            o.addProperty("i", url(p));
            o.addProperty("o", p.id);
            o.addProperty("p", p.videoId);
            o.addProperty("t", p.collectors.contains(iid) ? 1 : 0);
            items.add(o);
        }
        session.reply(request, 0, list(items));
    }

    /**
     * The posts that pass, newest first.
     */
    private List<Post> select(Predicate<Post> filter) {
        List<Post> selected = new ArrayList<>();
        for (Post p : posts.values()) {
            if (filter.test(p)) {
                selected.add(p);
            }
        }
        selected.sort((a, b) -> Long.compare(b.time, a.time));
        return selected;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    /**
     * {a:[...]}, or an empty body when there is nothing (the end of a list).
     */
    private static String list(JsonArray items) {
        if (items.size() == 0) {
            return "";
        }
        JsonObject o = new JsonObject();
        o.add("a", items);
        return o.toString();
    }

    private static JsonObject cover(Post p) {
        JsonObject s = new JsonObject();
        s.addProperty("a", p.coverId);
        s.addProperty("j", p.coverW);
        s.addProperty("k", p.coverH);
        return s;
    }

    /**
     * The post's web page, served by LocalBackend's /uxWeb/ pages.
     */
    private static String url(Post p) {
        return "http://127.0.0.1:9050/uxWeb/html/content/" + p.id + ".html?id=" + p.id;
    }

    /**
     * Strictly increasing, so comment times page without ties.
     */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private String nick(int uid) {
        JsonObject user = store.users.get(uid);
        return user == null ? "" : str(user, "nick");
    }

    /**
     * FriendModule's follows (follower → followed).
     */
    private Set<Integer> followedUsers(int iid) {
        Map<Integer, Set<Integer>> follows = store.table("friend.follows", HashMap::new);
        Set<Integer> followed = follows.get(iid);
        return followed == null ? new HashSet<Integer>() : followed;
    }

    /**
     * The clubs whose fans (ClubModule) the user is among.
     */
    private Set<String> followedClubs(int iid) {
        Set<String> clubs = new HashSet<>();
        for (ClubModule.Club club : clubs().values()) {
            if (club.fans.contains(iid)) {
                clubs.add(club.id);
            }
        }
        return clubs;
    }

    private Map<String, ClubModule.Club> clubs() {
        return store.table("club", ClubModule.Data::new).clubs;
    }

    private boolean isTeacher(int uid) {
        JsonObject user = store.users.get(uid);
        return user != null && num(user, "role") == 2;
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static int num(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty() ? 0 : value.getAsInt();
    }
}
