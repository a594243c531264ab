// Stand-in for the app's servers: the app tab's apps and banners
// (api.school.example appapi), the web apps' pages and the policy page (portal.example, files under
// stubs/server/portal), the team templates and team creation (api.chat-service.example), the place
// name of a location, and the service numbers: subscriptions, detail, follow/cancel, blocking their
// messages, their message lists and search (api.campus-chat.example). Seeded from stubs/server/apps.json.
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.fail;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Reply;
import com.valteren.newchat.standin.StandInServer.Req;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Apps {

    private static final String NATIVE = "POST api.campus-chat.example/nativeapi/";
    private static final String FOLLOWS = "pn_follows";
    private static final String SCREENED = "pn_screened";

    private Apps() {
    }

    static void register() {
        route("GET api.school.example/appapi/api/v1/apps", r -> list(r, "tags"));
        route("GET api.school.example/appapi/api/v1/slides", r -> list(r, "slides"));
        route("POST api.school.example/nativeapi/app_get_app_tags", r -> {
            r.user();
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> t : Apps.<Map<String, Object>>seed("tags")) {
                tags.add(map("name", t.get("name")));
            }
            return ok(tags);
        });
        route("POST api.school.example/nativeapi/app_get_my_app_all", r -> {
            r.user();
            List<Object> apps = new ArrayList<>();
            for (Map<String, Object> t : Apps.<Map<String, Object>>seed("tags")) {
                for (Map<String, Object> a : StandInServer.<List<Map<String, Object>>>cast(t.get("apps"))) {
                    Map<String, Object> app = new LinkedHashMap<>(a);
                    app.put("id", String.valueOf(apps.size() + 1));
                    apps.add(app);
                }
            }
            return ok(apps);
        });
        route("GET api.school.example/nativeapi/app_local_name", r -> {
            try {
                Double.parseDouble(r.str("longitude"));
                Double.parseDouble(r.str("latitude"));
            } catch (RuntimeException e) {
                return map("code", 400, "msg", "经纬度不正确");
            }
            return map("code", 200, "data", StandInServer.<Map<String, Object>>cast(StandInServer.state().get("school"))
                    .get("school_name") + "附近");
        });
        route("GET portal.example/apps/img/*", r -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(r.args.get(0).hashCode() & 0xffffff));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            r.exchange.getResponseHeaders().set("Content-Type", "image/png");
            return out.toByteArray();
        });
        route("GET portal.example/*/*", r -> {
            byte[] page = page(r.args.get(0), r.args.get(1));
            if (page == null) {
                throw new Reply(404, map("code", 404, "msg", "页面不存在"));
            }
            r.exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            return page;
        });

        route("GET api.chat-service.example/nativeapi/team_describe_templates", r -> list(r, "templates"));
        route("POST api.chat-service.example/nativeapi/team_create", r -> {
            Map<String, Object> user = r.user();
            if (isEmpty(r.str("Picture"))) {
                throw fail("请添加图片");
            }
            if (isEmpty(r.str("Describe"))) {
                throw fail("请填写组局描述");
            }
            if (!(r.p.get("MemberLimit") instanceof Long) || (Long) r.p.get("MemberLimit") < 1) {
                throw fail("人数不正确");
            }
            if (!(r.p.get("EntryDeadline") instanceof Long) || (Long) r.p.get("EntryDeadline") < System.currentTimeMillis() - 60000) {
                throw fail("报名截止时间已过");
            }
            Map<String, Object> team = new LinkedHashMap<>(r.p);
            team.remove("imei");
            team.put("TeamLeaderId", user.get("itcode"));
            Map<String, Object> teams = table("teams");
            team.put("Id", String.valueOf(teams.size() + 1));
            teams.put((String) team.get("Id"), team);
            return ok(team);
        });

        route(NATIVE + "pn_list_my", r -> {
            List<Object> mine = new ArrayList<>();
            for (String pn : follows(r)) {
                mine.add(number(r, pn));
            }
            return ok(mine);
        });
        route(NATIVE + "pn_pn", r -> ok(number(r, r.str("pn"))));
        route(NATIVE + "pn_follow", r -> {
            Map<String, Object> number = number(r, r.str("pn"));
            if (!follows(r).contains(number.get("pn"))) {
                follows(r).add((String) number.get("pn"));
            }
            return ok(map("welcome", number.get("welcome")));
        });
        route(NATIVE + "pn_cancel", r -> {
            number(r, r.str("pn"));
            follows(r).remove(r.str("pn"));
            return ok("已取消关注");
        });
        route(NATIVE + "pn_screen", r -> screen(r, true));
        route(NATIVE + "pn_unscreen", r -> screen(r, false));
        route(NATIVE + "pn_msg_list", r -> {
            number(r, r.str("pn"));
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> messages = StandInServer.cast(Apps.<Map<String, Object>>seed("messages").get(0).get(r.str("pn")));
            long before = r.p.containsKey("before") ? Long.parseLong(r.str("before")) : Long.MAX_VALUE;
            long after = r.p.containsKey("after") ? Long.parseLong(r.str("after")) : 0;
            for (Map<String, Object> m : messages == null ? new ArrayList<Map<String, Object>>() : messages) {
                long at = (Long) m.get("push_date");
                if (at > after && at < before) {
                    out.add(m);
                }
            }
            return ok(out);
        });
        route(NATIVE + "pn_find", r -> {
            r.user();
            String key = r.str("key") == null ? "" : r.str("key").trim();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> n : Apps.<Map<String, Object>>seed("numbers")) {
                if (!key.isEmpty() && (((String) n.get("name")).contains(key) || ((String) n.get("pn")).contains(key))) {
                    found.add(map("pn", n.get("pn"), "name", n.get("name"), "type", n.get("type"), "photo", n.get("photo")));
                }
            }
            return ok(found);
        });
    }

    private static Object list(Req r, String name) throws Reply {
        r.user();
        return map("code", 200, "data", seed(name));
    }

    /** The service number with this user's follow and block state, or a failure. */
    private static Map<String, Object> number(Req r, String pn) throws Reply {
        List<String> follows = follows(r);
        for (Map<String, Object> n : Apps.<Map<String, Object>>seed("numbers")) {
            if (n.get("pn").equals(pn)) {
                Map<String, Object> out = new LinkedHashMap<>(n);
                out.put("attention", follows.contains(pn));
                out.put("is_screen", mine(SCREENED, r).contains(pn));
                return out;
            }
        }
        throw fail("服务号不存在");
    }

    private static Object screen(Req r, boolean on) throws Reply {
        String pn = (String) number(r, r.str("pn")).get("pn");
        List<String> screened = mine(SCREENED, r);
        screened.remove(pn);
        if (on) {
            screened.add(pn);
        }
        return ok(on ? "已屏蔽消息" : "已接收消息");
    }

    private static List<String> follows(Req r) throws Reply {
        return mine(FOLLOWS, r);
    }

    /** This user's list in a table keyed by itcode (the follows start from the seed). */
    private static List<String> mine(String name, Req r) throws Reply {
        String itcode = r.me();
        Map<String, List<String>> t = table(name);
        if (!t.containsKey(itcode)) {
            List<String> seeded = StandInServer.cast(Apps.<Map<String, Object>>seed("follows").get(0).get(itcode));
            t.put(itcode, new ArrayList<>(FOLLOWS.equals(name) && seeded != null ? seeded : new ArrayList<String>()));
        }
        return t.get(itcode);
    }

    /** A part of apps.json (an object part comes as a one-element list), read once. */
    private static <T> List<T> seed(String name) {
        Map<String, Object> s = StandInServer.state();
        if (!s.containsKey("apps_seed")) {
            try {
                s.put("apps_seed", Json.parse(new String(StandInServer.read(new FileInputStream(new File(dir(), "apps.json"))),
                        StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Object part = StandInServer.<Map<String, Object>>cast(s.get("apps_seed")).get(name);
        if (part instanceof Map) {
            List<Object> one = new ArrayList<>();
            one.add(part);
            part = one;
        }
        return StandInServer.cast(part);
    }

    /** The page served at portal.example/folder/name (a file under stubs/server/portal), or null. */
    static byte[] page(String folder, String name) throws IOException {
        File page = new File(dir(), "portal/" + folder + "/" + name);
        return name.endsWith(".html") && page.isFile() ? StandInServer.read(new FileInputStream(page)) : null;
    }

    private static File dir() {
        return new File(System.getProperty("standin.seed", "stubs/server/seed.json")).getAbsoluteFile().getParentFile();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
