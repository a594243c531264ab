// Stand-in for the app's group servers: groups and discussions (create, detail, members, invite,
// remove, quit, rename, owner transfer, admins, announcement, saving to my groups, discussion to
// group), their notices and collections, the school's people to pick from, and the QR image service
// (qr.liantu.com, made with zxing). State: table "groups" by groupId, each a map with name,
// group_type, owner, members (in join order), admins, saved (who keep it in my groups),
// announcement, createOn, notices and collects. Collected messages are looked up by sendTime in
// the chat module's table "chats" (the message maps with sendTime and roomId or recvId).
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.fail;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.name;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valteren.newchat.standin.StandInServer.Reply;
import com.valteren.newchat.standin.StandInServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Groups {

    private static final String SERVICE = "POST api.chat-service.example/nativeapi/";
    private static final int PAGE = 10;
    private static long lastId = 20000;

    private Groups() {
    }

    static void register() {
        route(SERVICE + "group_create", r -> {
            String me = r.me();
            if (empty(r.str("name"))) {
                throw fail("群名称不能为空");
            }
            Map<String, Object> g = map("groupId", String.valueOf(++lastId), "name", r.str("name"),
                    "group_type", "discussion".equals(r.str("group_type")) ? "discussion" : "group", "owner", me,
                    "members", new ArrayList<>(Collections.singletonList(me)), "admins", new ArrayList<>(),
                    "saved", new ArrayList<>(), "announcement", "", "createOn", System.currentTimeMillis(),
                    "notices", new ArrayList<>(), "collects", new ArrayList<>());
            join(g, r.p.get("users"));
            table("groups").put((String) g.get("groupId"), g);
            return ok(map("groupId", g.get("groupId")));
        });
        route(SERVICE + "group_detail", r -> {
            String me = r.me();
            Map<String, Object> g = StandInServer.<Map<String, Object>>table("groups").get(r.str("groupId"));
            if (g == null) {
                throw new Reply(200, map("_code", 1, "msg", "群组不存在"));
            }
            Map<String, Object> d = map("name", g.get("name"), "group_type", g.get("group_type"), "owner", g.get("owner"),
                    "ownerNameEn", name((String) g.get("owner")), "announcement", g.get("announcement"),
                    "createOn", String.valueOf(g.get("createOn")), "users_count", members(g).size(),
                    "inGroup", members(g).contains(me), "is_admin", admin(g, me), "iscollection", list(g, "saved").contains(me));
            d.put("users", users(g, 0, members(g).size()));
            return ok(d);
        });
        route(SERVICE + "group_users_list", r -> {
            Map<String, Object> g = member(r);
            int from = (int) (Long.parseLong(String.valueOf(r.p.getOrDefault("pageNo", "1"))) - 1) * PAGE;
            return ok(users(g, from, from + PAGE));
        });
        route(SERVICE + "group_adduser", r -> {
            String me = r.me();
            Map<String, Object> g = group(r);
            List<?> users = r.p.get("users") instanceof List ? (List<?>) r.p.get("users") : new ArrayList<>();
            if (!members(g).contains(me) && !Collections.singletonList(me).equals(users)) {
                throw fail("你不在该群中");
            }
            join(g, users);
            return ok(map("groupId", g.get("groupId")));
        });
        route(SERVICE + "group_kickuser", r -> {
            String me = r.me();
            Map<String, Object> g = group(r);
            List<?> users = (List<?>) r.p.get("users");
            if (!admin(g, me)) {
                throw fail("只有群主或管理员可以移除成员");
            }
            if (users.contains(g.get("owner")) || !me.equals(g.get("owner")) && !Collections.disjoint(users, list(g, "admins"))) {
                throw fail("不能移除群主或管理员");
            }
            members(g).removeAll(users);
            return ok(null);
        });
        route(SERVICE + "group_userquit", r -> {
            String me = r.me();
            Map<String, Object> g = member(r);
            if (me.equals(g.get("owner")) && members(g).size() > 1) {
                throw fail("群主请先转让群");
            }
            members(g).remove(me);
            list(g, "admins").remove(me);
            list(g, "saved").remove(me);
            if (members(g).isEmpty()) {
                table("groups").remove(g.get("groupId"));
            }
            return ok(null);
        });
        route(SERVICE + "group_update", r -> {
            Map<String, Object> g = adminOnly(r);
            if (empty(r.str("name"))) {
                throw fail("群名称不能为空");
            }
            g.put("name", r.str("name"));
            return ok(map("groupId", g.get("groupId"), "name", g.get("name")));
        });
        route(SERVICE + "group_update_creator", r -> {
            String me = r.me();
            Map<String, Object> g = member(r);
            String owner = r.str("owner");
            if (!me.equals(g.get("owner"))) {
                // an admin who quits has nothing to hand over; anyone else may not transfer
                if (Boolean.TRUE.equals(r.p.get("is_quit")) && admin(g, me)) {
                    return ok(null);
                }
                throw fail("只有群主可以转让群");
            }
            if (me.equals(owner) || !members(g).contains(owner)) {
                throw fail("只能转让给其他群成员");
            }
            g.put("owner", owner);
            list(g, "admins").remove(owner);
            return ok(null);
        });
        route(SERVICE + "group_discussion_to_group", r -> {
            Map<String, Object> g = member(r);
            if ("group".equals(g.get("group_type"))) {
                throw fail("已经是群组");
            }
            g.put("group_type", "group");
            return ok(null);
        });
        route(SERVICE + "group_collection", r -> {
            String me = r.me();
            List<Object> saved = list(member(r), "saved");
            saved.remove(me);
            if (Boolean.TRUE.equals(r.p.get("status"))) {
                saved.add(me);
            }
            return ok(null);
        });
        route(SERVICE + "group_announcement", r -> {
            adminOnly(r).put("announcement", r.str("content") == null ? "" : r.str("content"));
            return ok(null);
        });
        route("POST api.chat.example/nativeapi/mygroups", r -> {
            String me = r.me();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : StandInServer.<Map<String, Object>>table("groups").values()) {
                if (members(g).contains(me) && (admin(g, me) || list(g, "saved").contains(me))) {
                    out.add(map("groupId", g.get("groupId"), "name", g.get("name")));
                }
            }
            return ok(out);
        });
        route("POST api.chat.example/nativeapi/group_notice_list", r -> {
            Map<String, Object> g = member(r);
            List<Object> notices = new ArrayList<>(list(g, "notices"));
            Collections.reverse(notices);
            return ok(map("is_admin", admin(g, r.me()), "list", notices));
        });
        route("POST api.chat.example/nativeapi/group_notice_set", r -> {
            Map<String, Object> g = adminOnly(r);
            if (empty(r.str("notice"))) {
                throw fail("公告内容不能为空");
            }
            String url = r.str("url") == null ? "" : r.str("url");
            list(g, "notices").add(map("dt", System.currentTimeMillis(), "firstnameen", name(r.me()), "txt", r.str("notice"),
                    "url", url, "title", url, "img", ""));
            return ok(null);
        });
        route(SERVICE + "group_add_collect", r -> {
            String me = r.me();
            Map<String, Object> g = member(r);
            List<Object> content = new ArrayList<>();
            for (Object t : r.p.get("content") instanceof List ? (List<?>) r.p.get("content") : new ArrayList<>()) {
                Map<?, ?> m = message(StandInServer.state().get("chats"), g.get("groupId"), String.valueOf(t));
                if (m != null) {
                    content.add(map("itcode", m.get("userId"), "userNameEn", m.get("userNameEn"), "e", m.get("e"),
                            "contentType", m.get("contentType"), "content", m.get("content"), "sendTime", m.get("sendTime")));
                }
            }
            list(g, "collects").add(map("id", g.get("groupId") + "-" + (++lastId), "owner", me, "createOn",
                    System.currentTimeMillis(), "memo", r.str("memo"), "likes", new ArrayList<>(), "content", content));
            return ok(null);
        });
        route(SERVICE + "group_get_collect", r -> {
            String me = r.me();
            long before = Long.parseLong(String.valueOf(r.p.getOrDefault("createOn", "0")));
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> collects = StandInServer.cast(list(member(r), "collects"));
            for (int i = collects.size() - 1; i >= 0 && out.size() < PAGE; i--) {
                Map<String, Object> c = collects.get(i);
                if (before == 0 || (Long) c.get("createOn") < before) {
                    String owner = (String) c.get("owner");
                    out.add(map("id", c.get("id"), "owerName", name(owner), "face", account(owner).get("face"),
                            "createOn", c.get("createOn"), "memo", c.get("memo"), "like_count", list(c, "likes").size(),
                            "is_like", list(c, "likes").contains(me), "content", c.get("content")));
                }
            }
            return ok(out);
        });
        route(SERVICE + "group_collect_like", r -> {
            List<Object> likes = list(collect(r), "likes");
            if (likes.contains(r.me())) {
                throw fail("已经赞过了");
            }
            likes.add(r.me());
            return ok(null);
        });
        route(SERVICE + "group_collect_dislike", r -> {
            list(collect(r), "likes").remove(r.me());
            return ok(null);
        });
        route(SERVICE + "group_del_collect", r -> {
            Map<String, Object> c = collect(r);
            Map<String, Object> g = StandInServer.<Map<String, Object>>table("groups").get(r.str("collectId").split("-")[0]);
            if (!r.me().equals(c.get("owner")) && !admin(g, r.me())) {
                throw fail("只能删除自己的收集");
            }
            list(g, "collects").remove(c);
            return ok(null);
        });
        route("POST api.campus-chat.example/nativeapi/group_add_admin", r -> admins(r, true));
        route("POST api.campus-chat.example/nativeapi/group_del_admin", r -> admins(r, false));
        route(SERVICE + "myfriends", r -> {
            String me = r.me();
            Map<String, Object> g = StandInServer.<Map<String, Object>>table("groups").get(r.str("group_id"));
            List<Object> out = new ArrayList<>();
            for (String id : follows(me)) {
                out.add(map("userId", id, "userNameEn", name(id), "face", account(id).get("face"),
                        "is_group_user", g != null && members(g).contains(id)));
            }
            return ok(out);
        });
        // type "alumni" (the one the app asks for): the school, whatever the class
        route("POST api.campus-chat.example/nativeapi/user_student_list", r -> {
            String me = r.me();
            Map<String, Object> g = StandInServer.<Map<String, Object>>table("groups").get(r.str("groupId"));
            List<String> ids = new ArrayList<>(accounts().keySet());
            ids.removeIf(id -> id.equals(me) || g != null && members(g).contains(id));
            int from = (int) (Long.parseLong(String.valueOf(r.p.getOrDefault("pageIndex", 1L))) - 1) * PAGE;
            List<Object> out = new ArrayList<>();
            for (String id : ids.subList(Math.min(from, ids.size()), Math.min(from + PAGE, ids.size()))) {
                Map<String, Object> u = user(id, null);
                u.put("friend", follows(me).contains(id));
                out.add(u);
            }
            return ok(out);
        });
        route("GET qr.liantu.com/api.php", r -> {
            BitMatrix m = new QRCodeWriter().encode(r.str("text"), BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
    }

    /** Only the owner names or drops admins, among the members. */
    private static Object admins(Req r, boolean add) throws Reply {
        Map<String, Object> g = group(r);
        if (!r.me().equals(g.get("owner"))) {
            throw fail("只有群主可以设置管理员");
        }
        List<Object> admins = list(g, "admins");
        for (Object u : (List<?>) r.p.get("users")) {
            admins.remove(u);
            if (add && members(g).contains(u) && !u.equals(g.get("owner"))) {
                admins.add(u);
            }
        }
        return ok(null);
    }

    private static void join(Map<String, Object> g, Object users) {
        for (Object u : users instanceof List ? (List<?>) users : new ArrayList<>()) {
            if (accounts().containsKey(u) && !members(g).contains(u)) {
                members(g).add(u);
            }
        }
    }

    /** Members from the newest: from..to of that order. */
    private static List<Object> users(Map<String, Object> g, int from, int to) {
        List<Object> ids = new ArrayList<>(members(g));
        Collections.reverse(ids);
        List<Object> out = new ArrayList<>();
        for (Object id : ids.subList(Math.min(from, ids.size()), Math.min(to, ids.size()))) {
            out.add(user((String) id, g));
        }
        return out;
    }

    private static Map<String, Object> user(String id, Map<String, Object> g) {
        Map<String, Object> school = StandInServer.cast(StandInServer.state().get("school"));
        return map("userId", id, "userName", name(id), "userNameEn", name(id), "enterprise", school.get("school_name"),
                "face", account(id).get("face"), "admin", g != null && list(g, "admins").contains(id));
    }

    private static Map<?, ?> message(Object in, Object room, String sendTime) {
        if (in instanceof Map && sendTime.equals(String.valueOf(((Map<?, ?>) in).get("sendTime")))
                && (room.equals(((Map<?, ?>) in).get("roomId")) || room.equals(((Map<?, ?>) in).get("recvId")))) {
            return (Map<?, ?>) in;
        }
        if (in instanceof Map || in instanceof List) {
            for (Object o : in instanceof Map ? ((Map<?, ?>) in).values() : (List<?>) in) {
                Map<?, ?> m = message(o, room, sendTime);
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> group(Req r) throws Reply {
        Map<String, Object> g = StandInServer.<Map<String, Object>>table("groups").get(r.str("groupId"));
        if (g == null) {
            throw fail("群组不存在");
        }
        return g;
    }

    private static Map<String, Object> member(Req r) throws Reply {
        Map<String, Object> g = group(r);
        if (!members(g).contains(r.me())) {
            throw fail("你不在该群中");
        }
        return g;
    }

    private static Map<String, Object> adminOnly(Req r) throws Reply {
        Map<String, Object> g = group(r);
        if (!admin(g, r.me())) {
            throw fail("只有群主或管理员可以操作");
        }
        return g;
    }

    private static Map<String, Object> collect(Req r) throws Reply {
        String id = String.valueOf(r.str("collectId"));
        Map<String, Object> g = StandInServer.<Map<String, Object>>table("groups").get(id.split("-")[0]);
        if (g != null && members(g).contains(r.me())) {
            for (Object c : list(g, "collects")) {
                if (id.equals(((Map<?, ?>) c).get("id"))) {
                    return StandInServer.cast(c);
                }
            }
        }
        throw fail("收集不存在");
    }

    private static boolean admin(Map<String, Object> g, String me) {
        return me.equals(g.get("owner")) || list(g, "admins").contains(me);
    }

    private static List<Object> members(Map<String, Object> g) {
        return list(g, "members");
    }

    private static List<Object> list(Map<String, Object> m, String key) {
        return StandInServer.cast(m.get(key));
    }

    /** Whom the user follows (table "follows" of the people module): the user's friends. */
    private static List<String> follows(String me) {
        return StandInServer.<List<String>>table("follows").getOrDefault(me, new ArrayList<>());
    }

    private static Map<String, Map<String, Object>> accounts() {
        return table("accounts");
    }

    private static Map<String, Object> account(String id) {
        Map<String, Object> a = accounts().get(id);
        return a == null ? new LinkedHashMap<>() : a;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
