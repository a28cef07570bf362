/*
 * Replacement for the app's own HTTP back end, which cannot be had here: a small working server on
 * the JDK's HttpServer, on a free loopback port. It answers in the envelope the app's converters read
 * (`{"code":200,"msg":..,"data":..,"total":..}`, see ResultData), from its own state kept under a
 * folder of its own and from the data folder stubs/server/data. Each area of endpoints is one class
 * beside this one with a `static void register(JalvetecServer)`; start() registers them all.
 * start() also sets the system property jalvetec.server.url, which points the app's services here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class JalvetecServer {

    /** The app's success code (LhErrorCode.SUCCESS). */
    public static final int SUCCESS = 200;
    public static final String SESSION_COOKIE = "EGG_SESS";

    /** One endpoint: answers the data of the envelope, or throws {@link Failure}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer that is not a success: its code and message go into the envelope. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A list answer: its items as data, and the total count of the whole list in the envelope. */
    public static final class Page {
        public final Object list;
        public final int total;

        public Page(Object list, int total) {
            this.list = list;
            this.total = total;
        }
    }

    /** An answer written as it is, outside the envelope (files, or a text/event-stream). */
    public static final class Raw {
        public final byte[] bytes;
        public final String contentType;
        /** The HTTP status (200; 404 for a file that is not there). */
        public final int status;

        public Raw(byte[] bytes, String contentType) {
            this(200, bytes, contentType);
        }

        public Raw(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        public Raw(String contentType, String body) {
            this(body.getBytes(StandardCharsets.UTF_8), contentType);
        }
    }

    /** One request: path, parameters (query, form or the top-level fields of a JSON body), body, session. */
    public static final class Call {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final JsonObject json;
        final Map<String, String> headers = new LinkedHashMap<>();
        String session;
        String setSession;

        Call(String method, String path, byte[] body, JsonObject json) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.json = json;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public double doubleParam(String name, double fallback) {
            try {
                return Double.parseDouble(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The user id of this call's session, or null when the caller is not logged in. */
        public String userOrNull(JalvetecServer server) {
            String user = session == null ? null : server.sessions.get(session);
            return user == null || user.startsWith(ELSEWHERE) ? null : user;
        }

        /**
         * The user id of this call's session; not logged in is refused with the app's "log in again"
         * code, a session ended by a login on another device with the app's "logged in elsewhere" code.
         */
        public String user(JalvetecServer server) throws Failure {
            String user = session == null ? null : server.sessions.get(session);
            if (user != null && user.startsWith(ELSEWHERE)) throw new Failure(LOGGED_IN_ELSEWHERE, "账号已在其他设备登录");
            if (user == null) throw new Failure(NOT_LOGGED_IN, "请先登录");
            return user;
        }

        /**
         * Starts a session for the user: the answer sets the session cookie. The user's sessions on
         * other devices end (one device at a time).
         */
        public void login(JalvetecServer server, String user) {
            server.sessions.replaceAll((k, v) -> v.equals(user) ? ELSEWHERE + user : v);
            setSession = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
            server.sessions.put(setSession, user);
            session = setSession;
        }
    }

    /** The code with which the app's interceptors treat the session as expired. */
    public static final int NOT_LOGGED_IN = 401;
    /** The code with which the app tells the user that the account logged in on another device. */
    public static final int LOGGED_IN_ELSEWHERE = 4001;
    /** Marks a session that a login on another device ended. */
    static final String ELSEWHERE = "elsewhere:";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Where the server keeps its state (users, uploads, drafts, ...). */
    public final File stateDir;
    /** The server's data folder (categories, templates, materials made for it). */
    public final File dataDir;

    private JalvetecServer(File stateDir, File dataDir) throws IOException {
        this.stateDir = stateDir;
        this.dataDir = dataDir;
        stateDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "jalvetec-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
    }

    /**
     * Starts the server on a free loopback port, registers every area and points the app at it
     * (system property jalvetec.server.url).
     */
    public static JalvetecServer start(File stateDir) throws IOException {
        JalvetecServer server = new JalvetecServer(stateDir, findDataDir());
        // each area of endpoints registers itself here
        StartEndpoints.register(server);
        PayEndpoints.register(server);
        AccountEndpoints.register(server);
        TemplateEndpoints.register(server);
        CreativeEndpoints.register(server);
        VideoEndpoints.register(server);
        AiEndpoints.register(server);
        DesignEndpoints.register(server);
        DesignEditorEndpoints.register(server);
        MattingEndpoints.register(server);
        DocumentEndpoints.register(server);
        MineEndpoints.register(server);
        TalkingPhotoEndpoints.register(server);
        server.http.start();
        System.setProperty("jalvetec.server.url", server.url());
        System.out.println("JalvetecServer: " + server.url() + " (state in " + stateDir + ")");
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers calls of exactly this path (without the query). */
    public void route(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** The handler of exactly this path so far, or null (an area that shares a path hands on to it). */
    public Handler handler(String path) {
        return exact.get(path);
    }

    /** Answers calls of every path that starts with this prefix (when no exact route matches). */
    public void routePrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    static File findDataDir() {
        String prop = System.getProperty("jalvetec.server.data");
        if (prop != null) return new File(prop);
        File dir = new File("stubs/server/data").getAbsoluteFile();
        return dir;
    }

    /** A file of the data folder, read as text. */
    public String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** A file of the data folder, read as JSON. */
    public JsonElement dataJson(String name) throws IOException {
        return JsonParser.parseString(data(name));
    }

    /** A list the server keeps for one user (or for everyone, user "all"), read from its state folder. */
    public synchronized com.google.gson.JsonArray list(String user, String name) throws IOException {
        File f = new File(stateDir, "users/" + user + "/" + name + ".json");
        if (!f.exists()) return new com.google.gson.JsonArray();
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /**
     * Keeps a user's list in the state folder. Calls are answered on several threads: a route that saves a list it
     * read holds the server (synchronized (s)) from the read to the save, so that two calls at once both keep theirs.
     */
    public synchronized void save(String user, String name, com.google.gson.JsonArray items) throws IOException {
        File f = new File(stateDir, "users/" + user + "/" + name + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), GSON.toJson(items).getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        JsonObject json = null;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && body.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        Call call = new Call(ex.getRequestMethod(), path, body, json);
        ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        if (type.contains("x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        if (json != null) json.entrySet().forEach(e -> call.params.put(e.getKey(),
                e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        String cookie = call.header("Cookie");
        if (cookie != null) for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) call.session = kv[1];
        }
        // the bearer token that the app's interceptors send (see AccountEndpoints' vinabot/token)
        if (call.session == null) call.session = call.header("Authorization");
        Handler handler = exact.get(path);
        if (handler == null) {
            String best = null;
            for (String p : prefixes.keySet()) if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            if (best != null) handler = prefixes.get(best);
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        if (handler == null) {
            System.out.println("JalvetecServer: no endpoint for " + ex.getRequestMethod() + " " + path);
            envelope.addProperty("code", 404);
            envelope.addProperty("msg", "no such endpoint: " + path);
            status = 404;
        } else {
            try {
                Object data = handler.handle(call);
                if (data instanceof Raw) {
                    Raw raw = (Raw) data;
                    ex.getResponseHeaders().set("Content-Type", raw.contentType);
                    // a HEAD asks only whether the file is there: no body
                    boolean head = "HEAD".equals(ex.getRequestMethod()) || raw.bytes.length == 0;
                    ex.sendResponseHeaders(raw.status, head ? -1 : raw.bytes.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        if (!head) os.write(raw.bytes);
                    }
                    return;
                }
                envelope.addProperty("code", SUCCESS);
                envelope.addProperty("msg", "success");
                if (data instanceof Page) {
                    envelope.add("data", GSON.toJsonTree(((Page) data).list));
                    envelope.addProperty("total", ((Page) data).total);
                } else {
                    envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                }
            } catch (Failure f) {
                envelope.addProperty("code", f.code);
                envelope.addProperty("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                envelope.addProperty("code", 500);
                envelope.addProperty("msg", String.valueOf(e));
            }
        }
        if (call.setSession != null) ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + call.setSession + "; Path=/");
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IllegalArgumentException | IOException ignored) {
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
