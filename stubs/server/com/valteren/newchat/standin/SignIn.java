// Stand-in for the app's sign-in services: the OAuth-style token endpoint of the user centre
// (password, SMS-code and refresh grants; JWT-shaped access tokens whose payload is the user info),
// the SMS-code sender (codes only a test can read, through StandInServer.smsCode) and the user-info upload.
package com.valteren.newchat.standin;

import static com.valteren.newchat.standin.StandInServer.fail;
import static com.valteren.newchat.standin.StandInServer.map;
import static com.valteren.newchat.standin.StandInServer.ok;
import static com.valteren.newchat.standin.StandInServer.route;
import static com.valteren.newchat.standin.StandInServer.table;

import com.valteren.newchat.standin.StandInServer.Reply;
import com.valteren.newchat.standin.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class SignIn {

    static final String CODES = "sms_codes";
    private static final String TOKENS = "access_tokens";
    private static final String REFRESH = "refresh_tokens";
    private static final int EXPIRES_IN = 7200;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] SECRET = new byte[32];

    static {
        RANDOM.nextBytes(SECRET);
    }

    private SignIn() {
    }

    static void register() {
        route("POST api.school.example/usercenterapi/connect/token", SignIn::token);
        route("POST api.school.example/usercenterapi/api/v1/accounts/ValidateCode", SignIn::validateCode);
        route("POST api.school.example/nativeapi/app_send_phone_code", SignIn::sendPhoneCode);
        route("POST api.school.example/nativeapi/app_check_phone_code", SignIn::checkPhoneCode);
        route("POST api.chat-service.example/nativeapi/user_upload_info", SignIn::uploadUserInfo);
    }

    /** Form: grant_type password (username, password), sms_code (username, code) or refresh_token. */
    private static Object token(Req r) throws Reply {
        String grant = r.str("grant_type");
        if ("refresh_token".equals(grant)) {
            String itcode = StandInServer.<String>table(REFRESH).remove(r.str("refresh_token"));
            if (itcode == null) {
                throw oauth("invalid_grant", "登录已过期，请重新登录");
            }
            return issue(StandInServer.<Map<String, Object>>table("accounts").get(itcode));
        }
        boolean byPassword = "password".equals(grant);
        if (!byPassword && !"sms_code".equals(grant)) {
            throw oauth("unsupported_grant_type", "不支持的登录方式");
        }
        Map<String, Object> account = find(r.str("username"));
        if (account == null) {
            throw oauth("invalid_grant", "账号不存在");
        }
        if (byPassword ? !account.get("password").equals(r.str("password"))
                : !takeCode((String) account.get("phone_number"), r.str("code"))) {
            throw oauth("invalid_grant", byPassword ? "密码错误" : "验证码错误");
        }
        return issue(account);
    }

    /** Form: phone, type (Login, ResetPwd: a known phone; ChangePhone: a new one). */
    private static Object validateCode(Req r) throws Reply {
        String phone = r.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Reply(400, map("code", 400, "msg", "手机号格式不正确"));
        }
        boolean known = find(phone) != null;
        if ("ChangePhone".equals(r.str("type")) == known) {
            throw new Reply(400, map("code", 400, "msg", known ? "该手机号已被使用" : "该手机号未注册"));
        }
        sendCode(phone);
        return map("code", 200, "msg", "验证码已发送");
    }

    private static Object sendPhoneCode(Req r) throws Reply {
        String phone = r.str("phone_number");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        sendCode(phone);
        return ok("验证码已发送");
    }

    /** check_code true only checks the code; false signs in with it and answers the user info with a token. */
    private static Object checkPhoneCode(Req r) throws Reply {
        String phone = r.str("phone_number");
        String code = StandInServer.<String>table(CODES).get(phone);
        if (code == null || !code.equals(r.str("phone_code"))) {
            throw fail("验证码错误");
        }
        if (Boolean.TRUE.equals(r.p.get("check_code"))) {
            return ok(null);
        }
        Map<String, Object> account = find(phone);
        if (account == null) {
            throw fail("该手机号未注册");
        }
        takeCode(phone, code);
        Map<String, Object> info = userInfo(account);
        info.putAll(issue(account));
        return ok(info);
    }

    /** Bearer token required; the body is the user info, whose itcode must be the token's user. */
    private static Object uploadUserInfo(Req r) throws Reply {
        Map<String, Object> account = r.user();
        if (!account.get("itcode").equals(r.str("itcode"))) {
            throw fail("用户信息不一致");
        }
        return ok(userInfo(account));
    }

    /** The account of a valid access token, or null. */
    static Map<String, Object> account(String accessToken) {
        Map<String, Object> t = StandInServer.<Map<String, Object>>table(TOKENS).get(accessToken);
        if (t == null || (Long) t.get("exp") < System.currentTimeMillis()) {
            return null;
        }
        return StandInServer.<Map<String, Object>>table("accounts").get(t.get("itcode"));
    }

    /** Uses up the code sent to this phone if it matches. */
    static boolean takeCode(String phone, String code) {
        Map<String, String> codes = table(CODES);
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private static void sendCode(String phone) {
        StandInServer.<String>table(CODES).put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    private static Map<String, Object> find(String phoneOrItcode) {
        for (Map<String, Object> a : StandInServer.<Map<String, Object>>table("accounts").values()) {
            if (a.get("phone_number").equals(phoneOrItcode) || a.get("itcode").equals(phoneOrItcode)) {
                return a;
            }
        }
        return null;
    }

    /** The user info of the token payload: the account with its school and class, without password. */
    static Map<String, Object> userInfo(Map<String, Object> account) {
        Map<String, Object> info = new LinkedHashMap<>(account);
        info.remove("password");
        Map<String, Object> school = StandInServer.cast(StandInServer.state().get("school"));
        info.putAll(school);
        info.put("schoolCode", school.get("school_code"));
        info.put("organization", school.get("school_name"));
        Map<String, Object> cls = StandInServer.<Map<String, Object>>table("classes").get(info.remove("class"));
        if (cls != null) {
            info.putAll(cls);
            info.put("classname", cls.get("class_name"));
        }
        info.put("firstname", account.get("name"));
        info.put("telephone", account.get("phone_number"));
        info.putIfAbsent("picture_min", "");
        return info;
    }

    static Map<String, Object> issue(Map<String, Object> account) {
        long exp = System.currentTimeMillis() + EXPIRES_IN * 1000L;
        byte[] raw = new byte[24];
        RANDOM.nextBytes(raw);
        Map<String, Object> payload = userInfo(account);
        payload.put("sub", account.get("itcode"));
        payload.put("exp", exp / 1000);
        payload.put("jti", b64(raw).substring(0, 16));
        String signed = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(Json.write(payload).getBytes(StandardCharsets.UTF_8));
        String access;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            access = signed + "." + b64(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        RANDOM.nextBytes(raw);
        String refresh = b64(raw);
        table(TOKENS).put(access, map("itcode", account.get("itcode"), "exp", exp));
        table(REFRESH).put(refresh, account.get("itcode"));
        return map("access_token", access, "token_type", "Bearer", "expires_in", EXPIRES_IN, "refresh_token", refresh);
    }

    private static Reply oauth(String error, String description) {
        return new Reply(400, map("error", error, "error_description", description));
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
