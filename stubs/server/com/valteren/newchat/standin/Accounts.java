// Stand-in for the app's servers: the account endpoints (old password login, forgotten
// and changed passwords, binding a school roster entry to a phone, changing the phone, logout),
// changing the shared "accounts" table for real.
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.fail;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Reply;
import com.valteren.newchat.standin.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {

    /** The school roster entry not yet bound to an app account; id_code is its ID number's last six. */
    private static final Map<String, Object> UNBOUND = map("itcode", "s2021003", "name", "王五",
            "firstnameen", "Wang Wu", "class", "c1", "studentnum", "2021003", "position", "学生",
            "ad_type", "student", "id_code", "20031X");

    private Accounts() {
    }

    static void register() {
        route("POST api.school.example/nativeapi/app_login", Accounts::login);
        route("POST api.service.example/nativeapi/app_set_pwd", Accounts::resetPwd);
        route("POST api.school.example/nativeapi/app_set_pwd", Accounts::changePwd);
        route("POST api.school.example/nativeapi/app_check_bind_account", Accounts::checkBind);
        route("POST api.school.example/nativeapi/app_bind_account", Accounts::bind);
        route("PUT api.chat-service.example/usercenterapi/api/v1/Accounts/Password", Accounts::foundPwd);
        route("PUT api.service.example/usercenterapi/api/v1/accounts/*/password", Accounts::setPassword);
        route("PUT api.school.example/usercenterapi/api/v1/accounts/*/Phone", Accounts::changePhone);
        route("POST api.service.example/nativeapi/app_logout", Accounts::logout);
    }

    /** iphone_tel, password: the user info, with the password as the app keeps it (base64) and a token. */
    private static Object login(Req r) throws Reply {
        Map<String, Object> a = byPhone(r.str("iphone_tel"));
        if (a == null) {
            throw fail("账号不存在");
        }
        if (!a.get("password").equals(r.str("password"))) {
            throw fail("密码错误");
        }
        Map<String, Object> info = SignIn.userInfo(a);
        info.put("pwd", Base64.getEncoder().encodeToString(((String) a.get("password")).getBytes(StandardCharsets.UTF_8)));
        info.putAll(SignIn.issue(a));
        return ok(info);
    }

    /** Forgotten password, after the SMS code was checked: userId (the phone), pwd; uses up the code. */
    private static Object resetPwd(Req r) throws Reply {
        String phone = r.str("userId");
        Map<String, Object> a = byPhone(phone);
        if (a == null) {
            throw fail("账号不存在");
        }
        if (table(SignIn.CODES).remove(phone) == null) {
            throw fail("请先验证手机号");
        }
        a.put("password", r.str("pwd"));
        return ok("密码已重置");
    }

    /** The signed-in user's change: userId (itcode), oldPwd, pwd. */
    private static Object changePwd(Req r) throws Reply {
        Map<String, Object> a = r.user();
        if (!a.get("itcode").equals(r.str("userId"))) {
            throw fail("用户信息不一致");
        }
        if (!a.get("password").equals(r.str("oldPwd"))) {
            throw fail("原密码错误");
        }
        a.put("password", r.str("pwd"));
        return ok("密码已修改");
    }

    /** enterprise, studentnum, pwd (ID number's last six): the itcode of an unbound roster entry. */
    private static Object checkBind(Req r) throws Reply {
        String num = r.str("studentnum");
        for (Map<String, Object> a : StandInServer.<Map<String, Object>>table("accounts").values()) {
            if (a.get("studentnum").equals(num)) {
                throw fail("该学籍号已绑定账号");
            }
        }
        if (!UNBOUND.get("studentnum").equals(num) || !UNBOUND.get("id_code").equals(r.str("pwd"))) {
            throw fail("学籍号或身份证号不正确");
        }
        return ok(UNBOUND.get("itcode"));
    }

    /**
     * userId, mobile, phone_code, pwd: binds the roster entry to the phone with the password, or
     * (signed in as userId, no pwd) moves the user's account to the new phone.
     */
    private static Object bind(Req r) throws Reply {
        String itcode = r.str("userId");
        String phone = r.str("mobile");
        Map<String, Map<String, Object>> accounts = table("accounts");
        Map<String, Object> a = accounts.get(itcode);
        if (a != null && !r.user().get("itcode").equals(itcode)) {
            throw fail("用户信息不一致");
        }
        if (a == null && (!UNBOUND.get("itcode").equals(itcode) || r.str("pwd") == null)) {
            throw fail("绑定信息不完整");
        }
        if (byPhone(phone) != null) {
            throw fail("该手机号已被使用");
        }
        if (!SignIn.takeCode(phone, r.str("phone_code"))) {
            throw fail("验证码错误");
        }
        if (a == null) {
            a = new LinkedHashMap<>(UNBOUND);
            a.remove("id_code");
            a.put("password", r.str("pwd"));
            accounts.put(itcode, a);
        }
        a.put("phone_number", phone);
        return ok("绑定成功");
    }

    /** Forgotten password from the new login screen: phone, password, validateCode. */
    private static Object foundPwd(Req r) throws Reply {
        Map<String, Object> a = byPhone(r.str("phone"));
        if (a == null) {
            return map("code", 400, "msg", "账号不存在");
        }
        if (!SignIn.takeCode(r.str("phone"), r.str("validateCode"))) {
            return map("code", 400, "msg", "验证码错误");
        }
        a.put("password", r.str("password"));
        return map("code", 200, "msg", "密码已重置");
    }

    /** The signed-in user's new password, by their phone: phone, password. */
    private static Object setPassword(Req r) throws Reply {
        Map<String, Object> a = r.user();
        if (!a.get("phone_number").equals(r.args.get(0))) {
            return map("code", 403, "msg", "用户信息不一致");
        }
        a.put("password", r.str("password"));
        return map("code", 200, "msg", "密码已设置");
    }

    /** The signed-in user's phone (in the path) becomes newPhone, whose SMS code is validateCode. */
    private static Object changePhone(Req r) throws Reply {
        Map<String, Object> a = r.user();
        String phone = r.str("newPhone");
        if (!a.get("phone_number").equals(r.args.get(0))) {
            return map("code", 403, "msg", "用户信息不一致");
        }
        if (byPhone(phone) != null) {
            return map("code", 400, "msg", "该手机号已被使用");
        }
        if (!SignIn.takeCode(phone, r.str("validateCode"))) {
            return map("code", 400, "msg", "验证码错误");
        }
        a.put("phone_number", phone);
        return map("code", 200, "msg", "手机号已修改");
    }

    /** userId, jid: the bearer token sent ends here. */
    private static Object logout(Req r) {
        String auth = r.exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            table("access_tokens").remove(auth.substring(7).trim());
        }
        return ok(null);
    }

    private static Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> a : StandInServer.<Map<String, Object>>table("accounts").values()) {
            if (a.get("phone_number").equals(phone)) {
                return a;
            }
        }
        return null;
    }
}
