// Stand-in for the app's servers: one JDK-only program serving every host the app names on
// 127.0.0.1:80 (http) and 127.0.0.1:443 (https, keystore from the pom), routed by method, Host and
// path, with its state in memory seeded from stubs/server/seed.json.
// Tests start it once per JVM (start()); main() runs it as its own process.
package com.valteren.newchat.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements HttpHandler {

    /** One endpoint: returns the body of a 200 reply, or throws a Reply for any other. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final Map<Pattern, Handler> ROUTES = new LinkedHashMap<>();
    /**
     * The state lives in a system property as plain JDK maps, so that every Robolectric sandbox
     * (each has its own copy of these classes) sees the one running server's data.
     */
    private static final String STATE = "standin.state";

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in serving on 127.0.0.1:80 and 127.0.0.1:443");
    }

    /** Starts the servers once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(STATE) != null) {
            return;
        }
        Map<String, Object> seed = cast(Json.parse(new String(read(new FileInputStream(
                System.getProperty("standin.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8)));
        Map<String, Object> state = new HashMap<>(seed);
        Map<String, Object> accounts = new LinkedHashMap<>();
        for (Object a : (List<?>) seed.get("accounts")) {
            accounts.put((String) ((Map<?, ?>) a).get("itcode"), a);
        }
        state.put("accounts", accounts);

        SignIn.register();
        Files.register();
        Accounts.register();
        Chats.register();
        Groups.register();
        People.register();
        Feed.register();
        Mine.register();
        Apps.register();

        String dir = System.getProperty("standin.dir", "target/standin");
        char[] pw = System.getProperty("standin.password", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir + "/keystore.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = bind(HttpServer.create(), 80);
        bind(https, 443);
        System.getProperties().put(STATE, state);
        Chats.seed();
        Feed.seed();
        People.seed();
        http.start();
        https.start();
    }

    private static HttpServer bind(HttpServer server, int port) throws IOException {
        try {
            server.bind(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            throw new IllegalStateException("stand-in: cannot bind 127.0.0.1:" + port + " (" + e.getMessage()
                    + "): another stand-in or server holds the port, or this is not run as root", e);
        }
        server.createContext("/", new StandInServer());
        return server;
    }

    /** Adds an endpoint, e.g. "POST api.school.example/nativeapi/x"; "*" stands for one path segment. */
    public static void route(String key, Handler h) {
        StringBuilder re = new StringBuilder();
        String[] parts = key.split("\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            re.append(i > 0 ? "([^/]+)" : "").append(Pattern.quote(parts[i]));
        }
        ROUTES.put(Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE), h);
    }

    /** The whole state; lock on it while reading or changing it. */
    public static Map<String, Object> state() {
        return cast(System.getProperties().get(STATE));
    }

    /** A named table of the state (made on first use), e.g. "accounts" keyed by itcode. */
    public static <V> Map<String, V> table(String name) {
        Map<String, Object> s = state();
        if (!s.containsKey(name)) {
            s.put(name, new HashMap<String, Object>());
        }
        return cast(s.get(name));
    }

    /** An account by itcode, or null. */
    static Map<String, Object> account(String itcode) {
        return StandInServer.<Map<String, Object>>table("accounts").get(itcode);
    }

    /** An account's name, or the itcode where there is none. */
    static String name(String itcode) {
        Map<String, Object> a = account(itcode);
        return a == null || a.get("name") == null ? itcode : (String) a.get("name");
    }

    /** For tests only: the SMS code last sent to this phone, or null. */
    public static String smsCode(String phone) {
        synchronized (state()) {
            return StandInServer.<String>table(SignIn.CODES).get(phone);
        }
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        Reply out;
        Req r = null;
        try {
            r = new Req(x);
            Handler h = null;
            String key = r.method + " " + r.host + r.path;
            for (Map.Entry<Pattern, Handler> e : ROUTES.entrySet()) {
                Matcher m = e.getKey().matcher(key);
                if (m.matches()) {
                    for (int i = 1; i <= m.groupCount(); i++) {
                        r.args.add(m.group(i));
                    }
                    h = e.getValue();
                    break;
                }
            }
            if (h == null) {
                System.err.println("stand-in: no route for " + key);
                throw new Reply(404, map("_code", 404, "code", 404, "msg", "接口不存在"));
            }
            synchronized (state()) {
                out = new Reply(200, h.handle(r));
            }
        } catch (Reply e) {
            out = e;
        } catch (Exception e) {
            e.printStackTrace();
            out = new Reply(500, map("_code", 500, "_data", "服务器错误", "code", 500, "msg", "服务器错误"));
        }
        boolean wrapped = r != null && r.wrapped;
        byte[] bytes;
        if (out.body instanceof byte[]) {
            bytes = (byte[]) out.body;
            x.getResponseHeaders().putIfAbsent("Content-Type", java.util.Collections.singletonList("application/octet-stream"));
        } else {
            String text = Json.write(out.body);
            bytes = (wrapped ? Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) : text)
                    .getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", wrapped ? "text/plain;charset=utf-8" : "application/json;charset=utf-8");
        }
        x.sendResponseHeaders(out.status, bytes.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * A request: p holds the query, form or JSON body fields (a {"value": base64} body is unwrapped
     * and its reply wrapped the same way); args the path parts matched by "*".
     */
    public static final class Req {
        public final String method;
        public final String host;
        public final String path;
        public final HttpExchange exchange;
        public final byte[] body;
        /** The file parts of a multipart body, in order: name, filename, bytes. */
        public final List<Object[]> files = new ArrayList<>();
        public final Map<String, Object> p = new LinkedHashMap<>();
        public final List<String> args = new ArrayList<>();
        public Object json;
        public boolean wrapped;

        Req(HttpExchange x) throws IOException {
            exchange = x;
            method = x.getRequestMethod();
            String h = x.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            path = x.getRequestURI().getRawPath();
            body = read(x.getRequestBody());
            form(x.getRequestURI().getRawQuery());
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(text);
            } else if (type.startsWith("multipart/form-data")) {
                multipart(type.substring(type.indexOf("boundary=") + 9));
            } else if (text.startsWith("{") || text.startsWith("[")) {
                json = Json.parse(text);
                if (json instanceof Map && ((Map<?, ?>) json).size() == 1 && ((Map<?, ?>) json).get("value") instanceof String) {
                    json = Json.parse(new String(Base64.getDecoder().decode((String) ((Map<?, ?>) json).get("value")),
                            StandardCharsets.UTF_8));
                    wrapped = true;
                }
                if (json instanceof Map) {
                    p.putAll(StandInServer.<Map<String, Object>>cast(json));
                }
            }
        }

        private void multipart(String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                String value = part.substring(head + 4, part.length() - 2);
                if (!name.find()) {
                    continue;
                }
                if (file.find()) {
                    files.add(new Object[]{name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8), value.getBytes(StandardCharsets.ISO_8859_1)});
                } else {
                    p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }

        public String str(String key) {
            Object v = p.get(key);
            return v == null ? null : String.valueOf(v);
        }

        /** The itcode of the bearer token's account, or a 401 reply. */
        public String me() throws Reply {
            return (String) user().get("itcode");
        }

        /** The account of the bearer token sent in Authorization, or a 401 reply. */
        public Map<String, Object> user() throws Reply {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Map<String, Object> account = auth != null && auth.startsWith("Bearer ")
                    ? SignIn.account(auth.substring(7).trim()) : null;
            if (account == null) {
                throw new Reply(200, map("_code", 401, "code", 401, "msg", "登录已过期"));
            }
            return account;
        }
    }

    /** A reply other than the handler's plain 200. */
    public static final class Reply extends Exception {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** A JSON object from key, value, key, value ... */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The nativeapi answers: {"_code":200,"_data":...,"_time":...} and {"_code":400,"msg":...}. */
    public static Map<String, Object> ok(Object data) {
        return map("_code", 200, "_data", data, "_time", System.currentTimeMillis());
    }

    public static Reply fail(String msg) {
        return new Reply(200, map("_code", 400, "msg", msg));
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
