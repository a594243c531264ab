// Stand-in for the app's chat servers: messages stored per user and delivered for real,
// by history pull and as pushes that the push service stand-in queues per alias (GET 127.0.0.1/jpush/<alias>,
// fetched by the JPush client stand-in in stubs/lib); recall, delete, forward, history detail, group entry,
// link titles, faces, dynamic notices (fc_*) and the alias binding. Chat groups live in table "groups"
// (groupId -> name, group_type group|discussion, members), seeded here with one group and one discussion.
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.fail;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Chats {

    /** itcode -> that user's copies of messages, oldest first. */
    private static final String CHATS = "chats";
    /** alias -> pushes waiting, each encoded as the app's PrepostUtil does. */
    private static final String PUSHES = "pushes";
    private static final long RECALL_MS = 120000L;
    private static final String CS = "POST api.chat-service.example/nativeapi/";
    private static final String CH = "POST api.chat.example/nativeapi/";

    private Chats() {
    }

    static void register() {
        route("GET 127.0.0.1/jpush/*", r -> {
            List<Object> out = new ArrayList<>();
            List<Object> queued = StandInServer.<List<Object>>table(PUSHES).remove(r.args.get(0));
            return queued == null ? out : queued;
        });
        route("POST api.service.example/nativeapi/app_bind_jpush", r -> {
            table("jpush").put(r.me(), r.str("jid"));
            return ok("绑定成功");
        });
        route(CS + "push_chat", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> content = map("type", r.str("contentType"), "txt", r.str("txt"));
            Map<String, Object> m = message(u, r.str("recvId"), r.str("recvType"), r.str("contentType"), content,
                    r.p.get("file") == null ? null : Json.parse(r.str("file")), ts());
            m.put("client_ts", r.p.get("client_ts"));
            m.put("anonymous", Boolean.TRUE.equals(r.p.get("anonymous")));
            if ("g".equals(m.get("recvType")) && !members(m).contains(u.get("itcode"))) {
                throw fail("你不在该群中");
            }
            deliver(m);
            return ok(map("msg", m));
        });
        route(CS + "push_reprint_msg", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> src = find((String) u.get("itcode"), Long.parseLong(r.str("msgSendTime")));
            if (src == null) {
                throw fail("消息不存在");
            }
            long ts = ts();
            Map<String, Object> m = message(u, r.str("recvId"), r.str("recvType"), (String) src.get("contentType"),
                    src.get("content"), src.get("url"), ts);
            m.put("client_ts", ts);
            deliver(m);
            return ok(m);
        });
        route(CS + "app_recall_history_msg", r -> {
            recall(r.user(), ((Number) r.p.get("sendTime")).longValue());
            return ok("撤回成功");
        });
        route(CS + "app_del_history_msg", r -> {
            String me = r.me();
            List<?> del = (List<?>) r.p.get("del_ts");
            List<Map<String, Object>> mine = StandInServer.<List<Map<String, Object>>>table(CHATS).getOrDefault(me, new ArrayList<>());
            mine.removeIf(m -> del == null ? room(m, me).equals(r.str("recvId"))
                    : del.contains(((Number) m.get("sendTime")).longValue()));
            return ok("删除成功");
        });
        route(CS + "chat_history_detail", r -> {
            String me = r.me();
            long before = Long.parseLong(r.str("ts"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : StandInServer.<List<Map<String, Object>>>table(CHATS).getOrDefault(me, new ArrayList<>())) {
                if (room(m, me).equals(r.str("recvId")) && ((Number) m.get("sendTime")).longValue() < before
                        && "txt".equals(m.get("contentType"))) {
                    out.add(map("date", m.get("sendTime"), "userId", m.get("userId"), "name", m.get("userNameEn"),
                            "recvId", m.get("recvId"), "recvName", m.get("recvNameEn"), "recvType", m.get("recvType"),
                            "e", m.get("e"), "g_t", m.get("g_t"), "msg_source", m.get("msg_source"),
                            "message", ((Map<?, ?>) m.get("content")).get("txt")));
                }
            }
            return ok(out.subList(Math.max(0, out.size() - 10), out.size()));
        });
        route(CS + "group_entry", r -> {
            r.user();
            Map<String, Object> g = groups().get(r.str("groupId"));
            if (g == null) {
                throw fail("群不存在");
            }
            return ok(map("user_count", String.valueOf(((List<?>) g.get("members")).size())));
        });
        route(CS + "fetch_url_info", r -> {
            r.user();
            String url = r.str("url");
            Matcher at = Pattern.compile("https?://portal\\.example/([^/]+)/([^/?#]+)([?#].*)?").matcher(url);
            byte[] page = at.matches() ? Apps.page(at.group(1), at.group(2)) : null;
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(page == null ? "" : new String(page, StandardCharsets.UTF_8));
            return ok(map("url", url, "title", title.find() ? title.group(1) : "", "img", ""));
        });
        route(CH + "app_chat_history_pull", r -> {
            String me = r.me();
            long prev = r.p.get("prev_ts") == null ? 0 : ((Number) r.p.get("prev_ts")).longValue();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : StandInServer.<List<Map<String, Object>>>table(CHATS).getOrDefault(me, new ArrayList<>())) {
                if (((Number) m.get("sendTime")).longValue() > prev) {
                    out.add(m);
                }
            }
            return ok(out);
        });
        route(CH + "user_get_face", r -> {
            r.user();
            List<Object> users = new ArrayList<>();
            List<Object> groups = new ArrayList<>();
            for (Object id : (List<?>) r.p.getOrDefault("itcodes", new ArrayList<>())) {
                Map<String, Object> a = StandInServer.<Map<String, Object>>table("accounts").get(id);
                users.add(map("itcode", id, "id", id, "face", face(a == null ? null : (String) a.get("picture_min"))));
            }
            for (Object id : (List<?>) r.p.getOrDefault("group_ids", new ArrayList<>())) {
                groups.add(map("itcode", id, "id", id, "face", face(null)));
            }
            return ok(map("user", users, "group", groups));
        });
    }

    /** For tests: the other end says txt to a user ("u") or group ("g") at sendTime (0: now); answers the sendTime. */
    public static long say(String from, String to, String recvType, String txt, long sendTime) {
        synchronized (StandInServer.state()) {
            sendTime = sendTime == 0 ? ts() : sendTime;
            Map<String, Object> m = message(StandInServer.<Map<String, Object>>table("accounts").get(from), to, recvType,
                    "txt", map("type", "txt", "txt", txt), null, sendTime);
            m.put("client_ts", sendTime);
            deliver(m);
            return sendTime;
        }
    }

    /** For tests: the approval system (outside the app) notifies a user of an approval. */
    public static void approval(String itcode, String title, String msg, String url) {
        synchronized (StandInServer.state()) {
            push(itcode, sys("sys_msg", map("type", "approval", "title", title, "msg", msg, "status", 0,
                    "option", map("url", url))));
        }
    }

    /** For tests: the other end recalls a message it sent. */
    public static void recall(String itcode, long sendTime) throws Reply {
        synchronized (StandInServer.state()) {
            recall(StandInServer.<Map<String, Object>>table("accounts").get(itcode), sendTime);
        }
    }

    /** Takes back the user's message, sent less than two minutes ago, and tells the other members by push. */
    private static void recall(Map<String, Object> u, long sendTime) throws Reply {
        String me = (String) u.get("itcode");
        Map<String, Object> m = find(me, sendTime);
        if (m == null || !me.equals(m.get("userId"))) {
            throw fail("消息不存在");
        }
        if (System.currentTimeMillis() - sendTime >= RECALL_MS) {
            throw fail("超过两分钟的消息不能撤回");
        }
        Map<String, Object> recall = map("sendTime", sendTime, "msgType", "chat", "recvType", m.get("recvType"),
                "userId", me, "userNameEn", u.get("name"), "recvId", m.get("recvId"));
        for (String who : members(m)) {
            StandInServer.<List<Map<String, Object>>>table(CHATS).getOrDefault(who, new ArrayList<>()).remove(find(who, sendTime));
            if (!who.equals(me)) {
                push(who, sys("recall_msg", recall));
            }
        }
    }

    /** The next server time, strictly increasing so that sendTime keys each message (kept in the shared state). */
    static long ts() {
        long ts = Math.max(System.currentTimeMillis(), (Long) StandInServer.state().getOrDefault("chat_ts", 0L) + 1);
        StandInServer.state().put("chat_ts", ts);
        return ts;
    }

    private static Map<String, Object> message(Map<String, Object> from, String to, String recvType, String contentType,
                                               Object content, Object url, long ts) {
        Map<String, Object> g = "g".equals(recvType) ? groups().get(to) : null;
        Map<String, Object> recv = StandInServer.<Map<String, Object>>table("accounts").get(to);
        Map<String, Object> m = map("sendTime", ts, "msgType", "chat", "msg_source", "cochat", "userId", from.get("itcode"),
                "userNameEn", from.get("name"), "recvId", to, "recvType", recvType,
                "recvNameEn", g != null ? g.get("name") : recv != null ? recv.get("name") : to,
                "e", ((Map<?, ?>) StandInServer.state().get("school")).get("school_name"), "contentType", contentType,
                "content", content, "g_t", g == null ? 0 : "group".equals(g.get("group_type")) ? 1 : 2, "anonymous", false);
        if (url instanceof Map) {
            Map<String, Object> file = new LinkedHashMap<>(StandInServer.<Map<String, Object>>cast(url));
            file.remove("local");
            file.remove("ts");
            m.put("url", file);
        }
        return m;
    }

    /** Stores a copy for the sender and every receiver (unread for them) and pushes it to the receivers. */
    private static void deliver(Map<String, Object> m) {
        for (String who : members(m)) {
            Map<String, Object> copy = new LinkedHashMap<>(m);
            boolean mine = who.equals(m.get("userId"));
            copy.put("unRead", mine ? 0 : 1);
            StandInServer.<List<Object>>table(CHATS).computeIfAbsent(who, k -> new ArrayList<>()).add(copy);
            if (!mine) {
                push(who, m);
            }
        }
    }

    /** The users a message belongs to: sender and receiver, or the group's members. */
    private static List<String> members(Map<String, Object> m) {
        if ("g".equals(m.get("recvType"))) {
            Map<String, Object> g = groups().get(m.get("recvId"));
            return g == null ? new ArrayList<>() : StandInServer.cast(g.get("members"));
        }
        return Arrays.asList((String) m.get("userId"), (String) m.get("recvId"));
    }

    /** The room of a message as seen by a user: the other party, or the group. */
    private static String room(Map<String, Object> m, String me) {
        return "u".equals(m.get("recvType")) && me.equals(m.get("recvId")) ? (String) m.get("userId") : (String) m.get("recvId");
    }

    private static Map<String, Object> find(String who, long sendTime) {
        for (Map<String, Object> m : StandInServer.<List<Map<String, Object>>>table(CHATS).getOrDefault(who, new ArrayList<>())) {
            if (((Number) m.get("sendTime")).longValue() == sendTime) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> sys(String api, Map<String, Object> options) {
        return map("msgType", "sys", "sendTime", ts(), "content", map("api", api, "options", Json.write(options)));
    }

    /** Queues a push for the user's alias (the one bound by app_bind_jpush, else made from the itcode as the app does). */
    private static void push(String itcode, Map<String, Object> message) {
        String alias = StandInServer.<String>table("jpush").getOrDefault(itcode,
                itcode.replace("@", "_").replace(".", "_").replace("-", "_"));
        StandInServer.<List<Object>>table(PUSHES).computeIfAbsent(alias, k -> new ArrayList<>()).add(
                Base64.getEncoder().encodeToString(Json.write(message).getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> face(String url) {
        return map("host", "", "fdfs_url", url == null ? "" : url, "fdfs_url_s", url == null ? "" : url);
    }

    /** The chat groups. */
    private static Map<String, Map<String, Object>> groups() {
        return table("groups");
    }

    /** Seeds one group and one discussion (the stand-in's start calls it). */
    static void seed() {
        table("groups").put("g1001", group("g1001", "计算机2101班群", "group", "s2021001", "s2021002", "t1001"));
        table("groups").put("d1001", group("d1001", "课程讨论组", "discussion", "s2021001", "s2021002", "s2021101"));
    }

    /** A group in the shape the groups module keeps; the first member owns it. */
    private static Map<String, Object> group(String id, String name, String type, String... members) {
        return map("groupId", id, "name", name, "group_type", type, "owner", members[0],
                "members", new ArrayList<>(Arrays.asList(members)), "admins", new ArrayList<>(),
                "saved", new ArrayList<>(), "announcement", "", "createOn", System.currentTimeMillis(),
                "notices", new ArrayList<>(), "collects", new ArrayList<>());
    }
}
