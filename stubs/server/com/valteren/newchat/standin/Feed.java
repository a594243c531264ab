// Stand-in for the app's feed servers: the weather of a city (from stubs/server/feed.json), the
// alumni circle, the followed users' posts and the discover (external) list; publishing, deleting,
// likes, comments and their likes, collections, the likers list, reports and the notices of likes
// and comments on one's posts. State: tables "weather" (by city), "posts" (by info_id), "fc_collects"
// (by collect_id), "follows" (itcode -> list of followed itcodes), "reports".
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.account;
import static com.valteren.newchat.standin.StandInServer.fail;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.name;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Feed {

    private static final String CHAT = "POST api.chat.example/nativeapi/";
    private static final int PAGE = 10;
    private static long lastId;

    private Feed() {
    }

    static void register() {
        route(CHAT + "app_weather", r -> {
            Object w = StandInServer.<Object>table("weather").get(r.str("city"));
            if (w == null) {
                throw fail("暂无该城市的天气");
            }
            return ok(w);
        });
        route(CHAT + "fc_external_list", r -> {
            String me = r.me();
            long after = num(r, "creation_date");
            List<Map<String, Object>> list = select(p -> p.get("url") != null && (Long) p.get("creation_date") > after);
            list.sort(Comparator.comparing(p -> (Long) p.get("creation_date")));
            return ok(views(list, me));
        });
        route(CHAT + "fc_list", r -> ok(page(r, p -> p.get("url") == null)));
        route(CHAT + "fc_my_focus_list", r -> {
            List<?> follows = (List<?>) table("follows").get(r.me());
            return ok(page(r, p -> follows != null && follows.contains(p.get("cust_id"))));
        });
        route(CHAT + "fc_msg", r -> ok(view(find(r), r.me())));
        route("POST api.campus-chat.example/nativeapi/fc_msg_publish", r -> {
            List<Object> imgs = r.p.get("imgs") instanceof List ? StandInServer.cast(r.p.get("imgs")) : new ArrayList<>();
            if (isEmpty(r.str("content")) && imgs.isEmpty()) {
                throw fail("内容不能为空");
            }
            Map<String, Object> p = post(r.me(), r.str("content"), imgs, System.currentTimeMillis());
            add(p);
            return ok(map("info_id", p.get("info_id")));
        });
        route(CHAT + "fc_msg_del", r -> {
            Map<String, Object> p = find(r);
            if (!r.me().equals(p.get("cust_id"))) {
                throw fail("只能删除自己的动态");
            }
            table("posts").remove(p.get("info_id"));
            return ok("");
        });
        route(CHAT + "fc_like", r -> like(r, true));
        route(CHAT + "fc_dislike", r -> like(r, false));
        route("POST api.campus-chat.example/nativeapi/fc_like_list", r -> {
            Map<String, Object> p = find(r);
            List<Object> likers = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Object l : list(p, "likes")) {
                String id = (String) ((Map<?, ?>) l).get("cust_id");
                ids.add(id);
                likers.add(map("cust_id", id, "cust_name", name(id), "cust_enterprise", school()));
            }
            return ok(map("like_list", likers, "face", faces(ids)));
        });
        route(CHAT + "fc_reply", r -> {
            String me = r.me();
            Map<String, Object> p = find(r);
            if (isEmpty(r.str("content"))) {
                throw fail("评论不能为空");
            }
            Map<String, Object> reply = comment(me, r.str("source_cust_id"), r.str("source_cust_name"), r.str("content"),
                    System.currentTimeMillis());
            list(p, "replies").add(0, reply);
            return ok(reply(reply, me));
        });
        route(CHAT + "fc_reply_del", r -> {
            String me = r.me();
            if (!list(find(r), "replies").removeIf(x -> x.get("reply_id").equals(r.str("reply_id")) && me.equals(x.get("cust_id")))) {
                throw fail("评论不存在");
            }
            return ok("");
        });
        route(CHAT + "fc_reply_like", r -> replyLike(r, true));
        route(CHAT + "fc_reply_dislike", r -> replyLike(r, false));
        route(CHAT + "fc_collect", r -> {
            String me = r.me();
            Map<String, Object> p = find(r);
            Map<String, Object> c = collect(me, (String) p.get("info_id"));
            if (c == null) {
                c = map("collect_id", String.valueOf(++lastId), "userId", me, "info_id", p.get("info_id"),
                        "createOn", System.currentTimeMillis());
                table("fc_collects").put((String) c.get("collect_id"), c);
            }
            return ok(c.get("collect_id"));
        });
        route(CHAT + "fc_discollect", r -> {
            Map<String, Object> c = StandInServer.<Map<String, Object>>table("fc_collects").get(r.str("collect_id"));
            if (c == null || !r.me().equals(c.get("userId"))) {
                throw fail("收藏不存在");
            }
            table("fc_collects").remove(r.str("collect_id"));
            return ok("");
        });
        route(CHAT + "fc_collect_list", r -> {
            String me = r.me();
            long before = num(r, "createOn");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : StandInServer.<Map<String, Object>>table("fc_collects").values()) {
                Map<String, Object> p = StandInServer.<Map<String, Object>>table("posts").get(c.get("info_id"));
                if (me.equals(c.get("userId")) && p != null && (before <= 0 || (Long) p.get("creation_date") < before)) {
                    out.add(view(p, me));
                }
            }
            out.sort(Comparator.comparing(v -> -(Long) v.get("creation_date")));
            return ok(out.subList(0, Math.min(PAGE, out.size())));
        });
        route("POST api.service.example/nativeapi/app_report", r -> {
            r.me();
            if (isEmpty(r.str("reportContent"))) {
                throw fail("选择一个举报内容");
            }
            table("reports").put(String.valueOf(++lastId), new LinkedHashMap<>(r.p));
            return ok(map("msg", "举报成功"));
        });
        route(CHAT + "fc_new_msg_count", r -> {
            String me = r.me();
            List<Map<String, Object>> all = notices(me, 0);
            Object seen = table("fc_notice_seen").get(me);
            long count = all.stream().filter(n -> seen == null || (Long) n.get("creation_date") > (Long) seen).count();
            long ts = all.isEmpty() ? 0 : (Long) all.get(0).get("creation_date");
            String msg = all.isEmpty() ? "" : all.get(0).get("cust_name") + ("like".equals(all.get(0).get("reply_type"))
                    ? "赞了你的动态" : "评论了你的动态");
            return ok(map("count", count, "msg", msg, "ts", ts, "fc_notify_upper_ts", ts));
        });
        route(CHAT + "fc_new_msg_list", r -> {
            String me = r.me();
            List<Map<String, Object>> all = notices(me, num(r, "ts"));
            table("fc_notice_seen").put(me, System.currentTimeMillis());
            int from = (int) Math.min(all.size(), num(r, "page") * 20);
            List<String> ids = new ArrayList<>();
            all.forEach(n -> ids.add((String) n.get("cust_id")));
            return ok(map("data", all.subList(from, Math.min(all.size(), from + 20)), "face", faces(ids)));
        });
        route("GET api.chat.example/fc/*", r -> {
            Map<String, Object> p = StandInServer.<Map<String, Object>>table("posts").get(r.args.get(0).replace(".html", ""));
            return ("<html><body><p>" + (p == null ? "动态不存在" : p.get("content")) + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
    }

    /** Loads feed.json into the state (the stand-in's start calls it). */
    static void seed() throws Exception {
        Map<String, Object> state = StandInServer.state();
        Map<String, Object> seed = StandInServer.cast(Json.parse(new String(StandInServer.read(new FileInputStream(
                System.getProperty("standin.feed", "stubs/server/feed.json"))), StandardCharsets.UTF_8)));
        state.put("weather", seed.get("weather"));
        for (Map.Entry<String, Object> f : StandInServer.<Map<String, Object>>cast(seed.get("follows")).entrySet()) {
            table("follows").putIfAbsent(f.getKey(), f.getValue());
        }
        long now = System.currentTimeMillis();
        for (Object o : (List<?>) seed.get("alumni")) {
            Map<String, Object> p = StandInServer.cast(o);
            List<Object> imgs = new ArrayList<>();
            for (long i = 0; p.get("photos") != null && i < (Long) p.get("photos"); i++) {
                imgs.add(photo());
            }
            Map<String, Object> post = post((String) p.get("cust_id"), (String) p.get("content"), imgs, now - 60000L * (Long) p.get("age"));
            for (Object c : p.get("comments") == null ? new ArrayList<>() : (List<?>) p.get("comments")) {
                Map<String, Object> x = StandInServer.cast(c);
                list(post, "replies").add(comment((String) x.get("cust_id"), null, null, (String) x.get("content"),
                        now - 60000L * (Long) x.get("age")));
            }
            for (Object who : p.get("collectors") == null ? new ArrayList<>() : (List<?>) p.get("collectors")) {
                String id = "c" + post.get("info_id");
                table("fc_collects").put(id, map("collect_id", id, "userId", who, "info_id", post.get("info_id"), "createOn", now));
            }
            add(post);
        }
        for (Object o : (List<?>) seed.get("external")) {
            Map<String, Object> e = StandInServer.cast(o);
            Map<String, Object> p = post(null, (String) e.get("content"), new ArrayList<>(), now - 60000L * (Long) e.get("age"));
            p.put("cust_name", e.get("name"));
            p.put("url", "http://api.chat.example/fc/" + p.get("info_id") + ".html");
            add(p);
        }
    }

    /** A small picture kept by the file service (ImageContentBean fields). */
    private static Map<String, Object> photo() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = Files.store(new Object[]{"file", "campus.png", png.toByteArray()});
        return map("fdfs_url", url, "fdfs_url_s", url, "width", 64, "height", 48);
    }

    private static Map<String, Object> post(String custId, String content, List<Object> imgs, long time) {
        return map("info_id", String.valueOf(++lastId), "cust_id", custId, "content", content == null ? "" : content,
                "creation_date", time, "imgs", imgs, "msg_type", "1", "likes", new ArrayList<>(), "replies", new ArrayList<>());
    }

    /** A comment on a post, or with a source the reply to that user's comment. */
    private static Map<String, Object> comment(String custId, String sourceId, String sourceName, String content, long time) {
        return map("reply_id", String.valueOf(++lastId), "cust_id", custId,
                "source_cust_id", isEmpty(sourceId) ? "" : sourceId, "source_cust_name", isEmpty(sourceId) ? "" : sourceName,
                "reply_content", content, "creation_date", time, "likers", new ArrayList<>());
    }

    private static void add(Map<String, Object> p) {
        table("posts").put((String) p.get("info_id"), p);
    }

    private static Map<String, Object> find(Req r) throws Exception {
        Map<String, Object> p = StandInServer.<Map<String, Object>>table("posts").get(r.str("info_id"));
        if (p == null) {
            throw fail("动态不存在");
        }
        return p;
    }

    private static List<Map<String, Object>> select(java.util.function.Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : StandInServer.<Map<String, Object>>table("posts").values()) {
            if (which.test(p)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Newest first, PAGE posts older than the cursor creation_date ("0": the newest). */
    private static List<Object> page(Req r, java.util.function.Predicate<Map<String, Object>> which) throws Exception {
        String me = r.me();
        long before = num(r, "creation_date");
        List<Map<String, Object>> list = select(p -> which.test(p) && (before <= 0 || (Long) p.get("creation_date") < before));
        list.sort(Comparator.comparing(p -> -(Long) p.get("creation_date")));
        return views(list.subList(0, Math.min(PAGE, list.size())), me);
    }

    private static List<Object> views(List<Map<String, Object>> posts, String me) {
        List<Object> out = new ArrayList<>();
        posts.forEach(p -> out.add(view(p, me)));
        return out;
    }

    /** A post as the user me sees it (HomePageBean / ExternalCircleBean fields). */
    static Map<String, Object> view(Map<String, Object> p, String me) {
        List<String> likers = new ArrayList<>();
        list(p, "likes").forEach(l -> likers.add((String) l.get("cust_id")));
        List<Object> likeList = new ArrayList<>();
        likers.forEach(id -> likeList.add(map("cust_id", id, "cust_name", name(id))));
        List<Object> replies = new ArrayList<>();
        List<String> people = new ArrayList<>(likers);
        for (Map<String, Object> x : list(p, "replies")) {
            replies.add(reply(x, me));
            people.add((String) x.get("cust_id"));
        }
        String author = (String) p.get("cust_id");
        Map<String, Object> c = collect(me, (String) p.get("info_id"));
        List<?> imgs = (List<?>) p.get("imgs");
        Map<String, Object> v = map("info_id", p.get("info_id"), "content", p.get("content"),
                "creation_date", p.get("creation_date"), "imgs", Json.write(imgs), "imgs_count", imgs.size(),
                "is_like", likers.contains(me) ? 1 : 0, "like_count", likers.size(), "reply_count", replies.size(),
                "like_list", likeList, "reply_list", replies, "msg_type", p.get("msg_type"),
                "collect_id", c == null ? "0" : c.get("collect_id"), "isShare", c != null, "cust_sex", "男",
                "cust_enterprise", school());
        if (author == null) {
            v.put("cust_name", p.get("cust_name"));
            v.put("cust_face", "");
            v.put("url", p.get("url"));
        } else {
            people.add(author);
            Map<String, Object> acc = account(author);
            v.put("cust_id", author);
            v.put("cust_name", name(author));
            v.put("cust_sex", acc != null && acc.get("sex") != null ? acc.get("sex") : "男");
            v.put("cust_face", face(author) == null ? "" : Json.write(face(author)));
        }
        v.put("_face", faces(people));
        return v;
    }

    private static Map<String, Object> reply(Map<String, Object> x, String me) {
        String id = (String) x.get("cust_id");
        List<?> likers = (List<?>) x.get("likers");
        return map("reply_id", x.get("reply_id"), "cust_id", id, "cust_name", name(id), "cust_enterprise", school(),
                "reply_content", x.get("reply_content"), "source_cust_id", x.get("source_cust_id"),
                "source_cust_name", x.get("source_cust_name"), "creation_date", x.get("creation_date"),
                "like_count", likers.size(), "is_like", likers.contains(me));
    }

    private static Object like(Req r, boolean on) throws Exception {
        String me = r.me();
        List<Map<String, Object>> likes = list(find(r), "likes");
        boolean liked = likes.removeIf(l -> me.equals(l.get("cust_id")));
        if (on) {
            likes.add(0, map("cust_id", me, "creation_date", System.currentTimeMillis()));
        } else if (!liked) {
            throw fail("还没有点赞");
        }
        return ok("");
    }

    private static Object replyLike(Req r, boolean on) throws Exception {
        String me = r.me();
        for (Map<String, Object> p : StandInServer.<Map<String, Object>>table("posts").values()) {
            for (Map<String, Object> x : list(p, "replies")) {
                if (x.get("reply_id").equals(r.str("reply_id"))) {
                    List<Object> likers = StandInServer.cast(x.get("likers"));
                    likers.remove(me);
                    if (on) {
                        likers.add(me);
                    }
                    return ok("");
                }
            }
        }
        throw fail("评论不存在");
    }

    private static Map<String, Object> collect(String me, String infoId) {
        for (Map<String, Object> c : StandInServer.<Map<String, Object>>table("fc_collects").values()) {
            if (me.equals(c.get("userId")) && infoId.equals(c.get("info_id"))) {
                return c;
            }
        }
        return null;
    }

    /** Likes and comments by others on me's posts, newest first; ts > 0 keeps those up to ts. */
    private static List<Map<String, Object>> notices(String me, long ts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : select(p -> me.equals(p.get("cust_id")))) {
            List<?> imgs = (List<?>) p.get("imgs");
            Map<String, Object> base = map("info_id", p.get("info_id"), "content", p.get("content"),
                    "img", imgs.isEmpty() ? null : imgs.get(0), "source_cust_id", me, "source_cust_name", name(me));
            for (Map<String, Object> l : list(p, "likes")) {
                out.add(notice(base, "like", l, null));
            }
            for (Map<String, Object> x : list(p, "replies")) {
                out.add(notice(base, "reply", x, x));
            }
        }
        out.removeIf(n -> me.equals(n.get("cust_id")) || ts > 0 && (Long) n.get("creation_date") > ts);
        out.sort(Comparator.comparing(n -> -(Long) n.get("creation_date")));
        return out;
    }

    private static Map<String, Object> notice(Map<String, Object> base, String type, Map<String, Object> by, Map<String, Object> reply) {
        Map<String, Object> n = new LinkedHashMap<>(base);
        String id = (String) by.get("cust_id");
        n.putAll(map("reply_type", type, "cust_id", id, "cust_name", name(id), "cust_enterprise", school(),
                "creation_date", by.get("creation_date")));
        if (reply != null) {
            n.put("reply_id", reply.get("reply_id"));
            n.put("reply_content", reply.get("reply_content"));
            if (!isEmpty((String) reply.get("source_cust_id"))) {
                n.put("source_cust_id", reply.get("source_cust_id"));
                n.put("source_cust_name", reply.get("source_cust_name"));
            }
        }
        return n;
    }

    private static String school() {
        return (String) StandInServer.<Object>table("school").get("school_name");
    }

    /** The head picture of an account (FaceBean fields), or null when it has none; other modules answer it too. */
    static Map<String, Object> face(String itcode) {
        Map<String, Object> acc = account(itcode);
        if (acc == null || isEmpty((String) acc.get("picture"))) {
            return null;
        }
        return map("host", "", "fdfs_url", acc.get("picture"),
                "fdfs_url_s", isEmpty((String) acc.get("picture_min")) ? acc.get("picture") : acc.get("picture_min"));
    }

    /** JSON text of {itcode: face} for the given accounts that have a head picture. */
    private static String faces(List<String> ids) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String id : ids) {
            if (face(id) != null) {
                out.put(id, face(id));
            }
        }
        return Json.write(out);
    }

    private static List<Map<String, Object>> list(Map<String, Object> p, String key) {
        return StandInServer.cast(p.get(key));
    }

    private static long num(Req r, String key) {
        String v = r.str(key);
        return isEmpty(v) ? 0 : (long) Double.parseDouble(v);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
