// Stand-in for the app's servers: the endpoints of contacts and people. Follows (table
// "follows", itcode -> followed itcodes; following is also the app's "friend"), black lists
// ("blacklists", same shape) and visits ("visits", itcode -> visitors newest first) change for real.
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.account;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class People {

    private static final String SCHOOL = "POST api.school.example/nativeapi/";
    private static final String CAMPUS = "POST api.campus-chat.example/nativeapi/";
    private static final String SERVICE = "POST api.chat-service.example/nativeapi/";
    private static final int PAGE = 10;

    private People() {
    }

    static void register() {
        on(SCHOOL + "user_friend_list_my", (r, me) -> ok(people(me, ids("follows", me))));
        on(CAMPUS + "user_pn_list", (r, me) -> ok(people(me, match(ids("follows", me), r.str("key")))));
        on(SCHOOL + "user_get_blacklist", (r, me) -> ok(people(me, ids("blacklists", me))));
        on(CAMPUS + "user_set_blacklist", (r, me) -> mark("blacklists", me, r, true));
        on(CAMPUS + "user_unset_blacklist", (r, me) -> mark("blacklists", me, r, false));
        on(SCHOOL + "user_unset_blacklist", (r, me) -> mark("blacklists", me, r, false));
        on(CAMPUS + "user_friend_add", (r, me) -> mark("follows", me, r, true));
        on(CAMPUS + "user_friend_del", (r, me) -> mark("follows", me, r, false));
        on(CAMPUS + "user_user", (r, me) -> ok(map("userId", r.str("friendId"), "face", Feed.face(r.str("friendId")))));
        on(CAMPUS + "user_find", (r, me) -> ok(page(people(me, match(all(a -> true), r.str("key"))), r, "page", 0)));
        on("POST api.service.example/nativeapi/user_search",
                (r, me) -> ok(page(people(me, match(all(a -> !a.equals(me)), r.str("key"))), r, "page", 1)));
        on(SERVICE + "user_get_classmates", (r, me) -> {
            Object cls = account(me).get("class");
            return ok(people(me, all(a -> !a.equals(me) && cls != null && cls.equals(account(a).get("class")))));
        });
        on(SERVICE + "user_fans_list", (r, me) -> {
            String of = r.str("friendId");
            List<String> list = "fans".equals(r.str("type")) ? all(a -> ids("follows", a).contains(of)) : ids("follows", of);
            return ok(page(people(me, list), r, "pageNo", 1));
        });
        on("POST api.service.example/nativeapi/fc_visit_list", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object v : visits(r.str("friendId"))) {
                Map<String, Object> p = person(me, visitor(v));
                p.put("visit_ts", ((Map<?, ?>) v).get("ts"));
                list.add(p);
            }
            return ok(page(list, r, "pageNo", 1));
        });
        on("POST api.chat.example/nativeapi/user_detail", People::detail);
        on("POST api.chat.example/nativeapi/user_set_background_wall", (r, me) -> {
            account(me).put("background_wall", r.p.get("background_wall"));
            return ok(r.p.get("background_wall"));
        });
        on(SERVICE + "fc_search", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : posts(p -> String.valueOf(p.get("content")).contains(r.str("key")))) {
                list.add(Feed.view(p, me));
            }
            return ok(page(list, r, "page", 1));
        });
        on(CAMPUS + "group_find", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : StandInServer.<Map<String, Object>>table("groups").values()) {
                if (String.valueOf(g.get("name")).contains(r.str("key"))) {
                    list.add(map("groupId", g.get("groupId"), "name", g.get("name"), "face", g.get("face")));
                }
            }
            return ok(page(list, r, "page", 0));
        });
    }

    /** A person's page; anyone else's viewing it is recorded as a visit, and a blacklisted person's posts are left out. */
    private static Object detail(Req r, String me) throws StandInServer.Reply {
        String id = r.str("friendId");
        if (account(id) == null) {
            throw StandInServer.fail("用户不存在");
        }
        Map<String, Object> user = person(me, id);
        if (!id.equals(me)) {
            List<Object> visits = visits(id);
            visits.removeIf(v -> me.equals(visitor(v)));
            visits.add(0, map("userId", me, "ts", System.currentTimeMillis()));
        }
        boolean black = ids("blacklists", me).contains(id);
        user.put("itcode", id);
        user.put("department", classOf(id).get("department"));
        user.put("background_wall", account(id).get("background_wall"));
        user.put("friends_count", ids("follows", id).size());
        user.put("fans_count", all(a -> ids("follows", a).contains(id)).size());
        user.put("fc_visit_count", visits(id).size());
        user.put("is_friend", user.remove("friend"));
        user.put("is_blackList", black);
        List<Map<String, Object>> list = new ArrayList<>();
        if (!black && !Boolean.TRUE.equals(r.p.get("no_fc"))) {
            for (Map<String, Object> p : posts(p -> id.equals(p.get("cust_id")))) {
                list.add(Feed.view(p, me));
            }
        }
        return ok(map("user", user, "fc_msg_list", list));
    }

    /** Adds friendId to (or removes it from) the caller's list in the named table. */
    private static Object mark(String table, String me, Req r, boolean add) throws StandInServer.Reply {
        String id = r.str("friendId");
        if (account(id) == null || id.equals(me)) {
            throw StandInServer.fail("用户不存在");
        }
        List<String> list = ids(table, me);
        list.remove(id);
        if (add) {
            list.add(id);
        }
        StandInServer.<List<String>>table(table).put(me, list);
        return ok("");
    }

    private static void on(String key, Call h) {
        route(key, r -> h.handle(r, r.me()));
    }

    private interface Call {
        Object handle(Req r, String me) throws Exception;
    }

    /** Seeds an address list for s2021002 (s2021001's follows come from feed.json) and a visit to s2021001. */
    static void seed() {
        Map<String, Object> follows = table("follows");
        follows.putIfAbsent("s2021002", new ArrayList<>(Arrays.asList("t1001", "s2021101", "s2021001")));
        visits("s2021001").add(map("userId", "s2021101", "ts", System.currentTimeMillis()));
    }

    private static List<String> ids(String table, String itcode) {
        Object list = StandInServer.<Object>table(table).get(itcode);
        return list == null ? new ArrayList<>() : new ArrayList<>(StandInServer.<List<String>>cast(list));
    }

    private static List<Object> visits(String itcode) {
        return StandInServer.<List<Object>>table("visits").computeIfAbsent(itcode, k -> new ArrayList<>());
    }

    /** A visit: {userId, ts}. */
    private static String visitor(Object visit) {
        return (String) ((Map<?, ?>) visit).get("userId");
    }

    private static Map<String, Object> classOf(String itcode) {
        Map<String, Object> cls = StandInServer.<Map<String, Object>>table("classes").get(account(itcode).get("class"));
        return cls == null ? map() : cls;
    }

    private static List<String> all(Predicate<String> which) {
        List<String> list = new ArrayList<>();
        for (String itcode : StandInServer.<Map<String, Object>>table("accounts").keySet()) {
            if (which.test(itcode)) {
                list.add(itcode);
            }
        }
        return list;
    }

    /** Those whose name, English name, itcode, student number or phone contains the key. */
    private static List<String> match(List<String> ids, String key) {
        ids.removeIf(id -> key == null || !Arrays.asList("name", "firstnameen", "itcode", "studentnum", "phone_number")
                .stream().anyMatch(f -> String.valueOf(account(id).get(f)).contains(key)));
        return ids;
    }

    /** One person as the list beans read it; friend: whether the caller follows them. */
    private static Map<String, Object> person(String me, String itcode) {
        Map<String, Object> a = account(itcode);
        return map("userId", itcode, "userName", a.get("name"), "userNameEn", a.get("name"),
                "sex", a.get("sex") == null ? "" : a.get("sex"), "enterprise", StandInServer.<Map<String, Object>>cast(
                        StandInServer.state().get("school")).get("school_name"),
                "department", classOf(itcode).get("department"), "face", Feed.face(itcode),
                "friend", ids("follows", me).contains(itcode));
    }

    private static List<Map<String, Object>> people(String me, List<String> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            if (account(id) != null) {
                list.add(person(me, id));
            }
        }
        return list;
    }

    /** The feed module's posts ("posts" table), newest first. */
    private static List<Map<String, Object>> posts(Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Map<String, Object>> posts = StandInServer.cast(StandInServer.state().get("posts"));
        if (posts != null) {
            for (Map<String, Object> p : posts.values()) {
                if (which.test(p)) {
                    list.add(p);
                }
            }
        }
        list.sort((a, b) -> Long.compare(((Number) b.get("creation_date")).longValue(), ((Number) a.get("creation_date")).longValue()));
        return list;
    }

    /** Page n (counted from base) of PAGE rows. */
    private static <T> List<T> page(List<T> list, Req r, String field, int base) {
        int from = (int) Math.max(0, (Long.parseLong(String.valueOf(r.p.getOrDefault(field, base))) - base) * PAGE);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size())));
    }
}
