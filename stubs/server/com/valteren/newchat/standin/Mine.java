// Stand-in for the app's servers: the endpoints of the user's own pages and settings: the
// user centre's account (birth date, address, picture), the head picture, signature and profile
// updates, the notification type, the version check and feedback. The profile lives on the account
// in "accounts", feedback in "feedbacks", the latest app version under "app_version" in the state
// (1.0.0 when unset). The user's page (user_detail) is People's, log out is Accounts', the
// collections (fc_collect_list, fc_discollect) are Feed's.
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.fail;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Reply;
import com.valteren.newchat.standin.StandInServer.Req;

import java.util.Arrays;
import java.util.Map;

final class Mine {

    private static final String ACCOUNTS = "api.chat-service.example/usercenterapi/api/v1/Accounts/";

    private Mine() {
    }

    static void register() {
        route("GET " + ACCOUNTS + "*", r -> {
            Map<String, Object> a = own(r);
            return map("code", 200, "data", map("address", a.get("address"), "birthDate", a.get("birthDate"),
                    "gender", a.get("gender") == null ? 1 : a.get("gender"), "pictureMin", a.get("picture_min")));
        });
        route("PUT " + ACCOUNTS + "*/BirthDate", r -> {
            own(r).put("birthDate", String.valueOf(((Number) r.p.get("birthDate")).longValue()));
            return map("code", 200, "msg", "修改成功");
        });
        route("PUT " + ACCOUNTS + "*/Address", r -> {
            own(r).put("address", r.str("province") + "-" + r.str("city") + "-" + r.str("county"));
            return map("code", 200, "msg", "修改成功");
        });
        route("PUT " + ACCOUNTS + "*/Picture", r -> {
            Map<String, Object> a = own(r);
            a.put("picture", r.str("picture"));
            a.put("picture_min", r.str("pictureMin"));
            return map("code", 200, "msg", "修改成功");
        });
        route("POST api.chat.example/nativeapi/user_set_face", r -> {
            Map<String, Object> face = StandInServer.cast(Json.parse(r.str("face")));
            Map<String, Object> a = r.user();
            a.put("picture", face.get("fdfs_url"));
            a.put("picture_min", isEmpty(face.get("fdfs_url_s")) ? face.get("fdfs_url") : face.get("fdfs_url_s"));
            return ok(face);
        });
        route("POST api.chat-service.example/nativeapi/user_update", r -> {
            Map<String, Object> a = r.user();
            for (String key : new String[]{"signature", "address"}) {
                if (!isEmpty(r.p.get(key))) {
                    a.put(key, r.str(key));
                }
            }
            return ok("");
        });
        route("POST api.service.example/nativeapi/user_set_signature", r -> {
            r.user().put("signature", r.str("signature"));
            return ok("");
        });
        route("POST api.chat.example/nativeapi/app_set_notification_type", r -> {
            if (!Arrays.asList("on", "off").contains(r.str("notification_type"))) {
                throw fail("参数错误");
            }
            r.user().put("notification_type", r.str("notification_type"));
            return ok("");
        });
        route("POST api.school.example/appapi/api/v1/appversions", r -> {
            String latest = (String) StandInServer.state().getOrDefault("app_version", "1.0.0");
            return map("code", 200, "data", newer(latest, r.str("version"))
                    ? map("version", latest, "appType", r.str("appType")) : "");
        });
        route("POST api.school.example/appapi/api/v1/feedbacks", r -> {
            Map<String, Object> a = r.user();
            if (isEmpty(r.p.get("message"))) {
                throw new Reply(400, map("code", 400, "msg", "反馈内容不能为空"));
            }
            table("feedbacks").put(String.valueOf(table("feedbacks").size() + 1),
                    map("itcode", a.get("itcode"), "message", r.str("message"), "contact", r.str("contact")));
            return map("code", 200, "msg", "感谢您的反馈");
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
