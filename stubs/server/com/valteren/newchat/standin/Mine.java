// Stand-in for the app's servers: the endpoints of the user's own pages and settings (issue 10): the
// user's page with its counts (user_detail), the user centre's account (birth date, address,
// picture), the head picture, signature and profile updates, the notification type, log out, the
// version check, feedback, and the user's collections (list, remove). The profile lives on the
// account in "accounts"; follows in "follows" (itcode -> followed itcodes), visitors in "visits",
// collections in "fc_collects" (by collect_id), feedback in "feedbacks", the latest app version
// under "app_version" in the state (1.0.0 when unset).
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.fail;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Reply;
import com.valteren.newchat.standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Mine {

    private static final String ACCOUNTS = "api.chat-service.example/usercenterapi/api/v1/Accounts/";

    private Mine() {
    }

    static void register() {
        on("POST api.chat.example/nativeapi/user_detail", r -> {
            r.user();
            Map<String, Object> a = account(r.str("friendId"));
            if (a == null) {
                throw fail("用户不存在");
            }
            String id = (String) a.get("itcode");
            int fans = 0;
            for (Object follows : table("follows").values()) {
                fans += ((List<?>) follows).contains(id) ? 1 : 0;
            }
            Map<String, Object> info = SignIn.userInfo(a);
            Map<String, Object> user = map("itcode", id, "userName", a.get("name"), "userNameEn", a.get("firstnameen"),
                    "sex", a.get("sex") == null ? "男" : a.get("sex"), "enterprise", info.get("school_name"),
                    "department", info.get("department"), "face", face(a),
                    "friends_count", list("follows", id).size(), "fans_count", fans,
                    "fc_visit_count", list("visits", id).size());
            return ok(map("user", user, "fc_msg_list", new ArrayList<>()));
        });
        on("GET " + ACCOUNTS + "*", r -> {
            Map<String, Object> a = own(r);
            return map("code", 200, "data", map("address", a.get("address"), "birthDate", a.get("birthDate"),
                    "gender", a.get("gender") == null ? 1 : a.get("gender"), "pictureMin", a.get("picture_min")));
        });
        on("PUT " + ACCOUNTS + "*/BirthDate", r -> {
            own(r).put("birthDate", String.valueOf(((Number) r.p.get("birthDate")).longValue()));
            return map("code", 200, "msg", "修改成功");
        });
        on("PUT " + ACCOUNTS + "*/Address", r -> {
            own(r).put("address", r.str("province") + "-" + r.str("city") + "-" + r.str("county"));
            return map("code", 200, "msg", "修改成功");
        });
        on("PUT " + ACCOUNTS + "*/Picture", r -> {
            Map<String, Object> a = own(r);
            a.put("picture", r.str("picture"));
            a.put("picture_min", r.str("pictureMin"));
            return map("code", 200, "msg", "修改成功");
        });
        on("POST api.chat.example/nativeapi/user_set_face", r -> {
            Map<String, Object> face = StandInServer.cast(Json.parse(r.str("face")));
            Map<String, Object> a = r.user();
            a.put("picture", face.get("fdfs_url"));
            a.put("picture_min", isEmpty(face.get("fdfs_url_s")) ? face.get("fdfs_url") : face.get("fdfs_url_s"));
            return ok(face);
        });
        on("POST api.chat-service.example/nativeapi/user_update", r -> {
            Map<String, Object> a = r.user();
            for (String key : new String[]{"signature", "address"}) {
                if (!isEmpty(r.p.get(key))) {
                    a.put(key, r.str(key));
                }
            }
            return ok("");
        });
        on("POST api.service.example/nativeapi/user_set_signature", r -> {
            r.user().put("signature", r.str("signature"));
            return ok("");
        });
        on("POST api.chat.example/nativeapi/app_set_notification_type", r -> {
            if (!Arrays.asList("on", "off").contains(r.str("notification_type"))) {
                throw fail("参数错误");
            }
            r.user().put("notification_type", r.str("notification_type"));
            return ok("");
        });
        on("POST api.service.example/nativeapi/app_logout", r -> ok(""));
        on("POST api.school.example/appapi/api/v1/appversions", r -> {
            String latest = (String) StandInServer.state().getOrDefault("app_version", "1.0.0");
            return map("code", 200, "data", newer(latest, r.str("version"))
                    ? map("version", latest, "appType", r.str("appType")) : "");
        });
        on("POST api.school.example/appapi/api/v1/feedbacks", r -> {
            Map<String, Object> a = r.user();
            if (isEmpty(r.p.get("message"))) {
                throw new Reply(400, map("code", 400, "msg", "反馈内容不能为空"));
            }
            table("feedbacks").put(String.valueOf(table("feedbacks").size() + 1),
                    map("itcode", a.get("itcode"), "message", r.str("message"), "contact", r.str("contact")));
            return map("code", 200, "msg", "感谢您的反馈");
        });
        // The feed (issue 9) serves these two over the same tables; this copy answers one page.
        on("POST api.chat.example/nativeapi/fc_collect_list", r -> {
            Object me = r.user().get("itcode");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : StandInServer.<Map<String, Object>>table("fc_collects").values()) {
                if (me.equals(c.get("userId")) && r.p.get("createOn").equals(0L)) {
                    out.add(c);
                }
            }
            return ok(out);
        });
        on("POST api.chat.example/nativeapi/fc_discollect", r -> {
            Map<String, Object> c = StandInServer.<Map<String, Object>>table("fc_collects").get(r.str("collect_id"));
            if (c == null || !r.user().get("itcode").equals(c.get("userId"))) {
                throw fail("收藏不存在");
            }
            table("fc_collects").remove(r.str("collect_id"));
            return ok("");
        });
    }

    /** A route whose handler sees the seeded follows, visits and collection. */
    private static void on(String key, StandInServer.Handler h) {
        route(key, r -> {
            if (StandInServer.state().putIfAbsent("mine_seed", true) == null) {
                table("follows").putIfAbsent("s2021001", new ArrayList<>(Arrays.asList("t1001")));
                table("follows").putIfAbsent("s2021002", new ArrayList<>(Arrays.asList("t1001", "s2021101", "s2021001")));
                table("visits").putIfAbsent("s2021001", new ArrayList<>(Arrays.asList("s2021101")));
                // Post 1 of the feed's seed, collected by s2021001 (the fields the collection list shows).
                table("fc_collects").put("c1", map("collect_id", "c1", "userId", "s2021001", "info_id", "1",
                        "createOn", System.currentTimeMillis(), "cust_id", "s2021002", "cust_name", "李四",
                        "content", "图书馆三楼的自习室今天开放到十点", "creation_date", System.currentTimeMillis(), "imgs", "[]"));
            }
            return h.handle(r);
        });
    }

    /** The account of the path's id, which must be the token's own. */
    private static Map<String, Object> own(Req r) throws Reply {
        Map<String, Object> a = r.user();
        if (!a.get("itcode").equals(r.args.get(0))) {
            throw new Reply(403, map("code", 403, "msg", "无权修改"));
        }
        return a;
    }

    private static Map<String, Object> account(String itcode) {
        return StandInServer.<Map<String, Object>>table("accounts").get(itcode);
    }

    private static List<?> list(String table, String itcode) {
        Object l = table(table).get(itcode);
        return l == null ? new ArrayList<>() : (List<?>) l;
    }

    /** The head picture (FaceBean fields), or null when the account has none. */
    private static Map<String, Object> face(Map<String, Object> a) {
        return isEmpty(a.get("picture")) ? null
                : map("host", "", "fdfs_url", a.get("picture"), "fdfs_url_s", a.get("picture_min"));
    }

    /** Whether the dotted version latest is after current, part by part as numbers (1.0.10 after 1.0.9). */
    static boolean newer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static boolean isEmpty(Object s) {
        return s == null || String.valueOf(s).trim().isEmpty();
    }
}
