/*
 * The back-end replacement's accounts (part of the server stand-in, see JalvetecServer): register
 * and log in by phone or email and password, or by a code that is printed on the server's console
 * (there is no SMS or mail gateway) and kept in its state ("codes"); sessions (the session cookie and the bearer token that the
 * app's interceptors send; one device at a time, see JalvetecServer.Call.login); user info, avatar
 * and file uploads (kept under the state folder), messages, log out, bind phone/email, account
 * deletion. Passwords are kept as salted PBKDF2 hashes. The app encrypts phone numbers and passwords
 * with the back end's RSA public key: this server makes its own key pair and points the app at its
 * public key (jalvetec.server.publicKey).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AccountEndpoints {

    public static final String PUBLIC_KEY_PROPERTY = "jalvetec.server.publicKey";
    /** The app's codes: account missing, account exists, wrong password, bad data. */
    static final int NO_ACCOUNT = 2000, ACCOUNT_EXISTS = 2001, WRONG_PASSWORD = 416, BAD_DATA = 412;
    /** Lifetime of the bearer token, in seconds. */
    static final long TOKEN_SECONDS = 7 * 24 * 3600;

    private static final SecureRandom RANDOM = new SecureRandom();
    private final JalvetecServer s;
    private final PrivateKey privateKey;
    private final byte[] tokenSecret = new byte[32];

    private AccountEndpoints(JalvetecServer s) {
        this.s = s;
        KeyPairGenerator gen;
        try {
            gen = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        privateKey = pair.getPrivate();
        RANDOM.nextBytes(tokenSecret);
        System.setProperty(PUBLIC_KEY_PROPERTY, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
    }

    static void register(JalvetecServer s) {
        AccountEndpoints a = new AccountEndpoints(s);
        s.route("/verify/new", a::sendCode);
        s.route("/verify/phoneCode", call -> a.checkCode(a.plain(call.param("phone")), call.param("code")));
        s.route("/verify", call -> a.checkCode(call.param("email"), call.param("code")));
        s.route("/register/account", a::accountCheck);
        s.route("/register", a::register);
        s.route("/login", a::login);
        s.route("/login/phone", a::codeLogin);
        s.route("/login/platform", call -> { throw new JalvetecServer.Failure(BAD_DATA, "第三方登录不可用"); });
        s.route("/login/jiguang", call -> { throw new JalvetecServer.Failure(BAD_DATA, "一键登录不可用"); });
        s.route("/session/new", call -> a.session(call));
        s.route("/vinabot/token", a::token);
        s.route("/logout", call -> { s.sessions.remove(call.session); return null; });
        s.route("/user/info", a::userInfo);
        s.route("/user/password", a::password);
        s.route("/user/phone", a::bind);
        s.route("/user/info/platform", a::unbindPlatform);
        s.route("/user/account/info/deleteUser", a::deleteUser);
        s.route("/upload/file", a::upload);
        s.route("/user/message", a::messages);
        s.routePrefix("/user/message/", a::messageRead);
    }

    // ---- users ----

    private JsonArray users() throws IOException {
        return s.list("all", "accounts");
    }

    private JsonObject find(JsonArray users, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(key) && value.equals(u.get(key).getAsString())) return u;
        }
        return null;
    }

    private JsonObject byAccount(JsonArray users, String account) {
        JsonObject u = find(users, "phone", account);
        return u != null ? u : find(users, "mailAddr", account);
    }

    private JsonObject me(JalvetecServer.Call call, JsonArray users) throws JalvetecServer.Failure {
        JsonObject u = find(users, "id", call.user(s));
        if (u == null) throw new JalvetecServer.Failure(JalvetecServer.NOT_LOGGED_IN, "请先登录");
        return u;
    }

    private JsonObject newUser(JsonArray users, String phone, String email) throws IOException {
        long id = 1;
        for (JsonElement e : users) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(id));
        u.addProperty("newId", id);
        if (phone != null) u.addProperty("phone", phone);
        if (email != null) u.addProperty("mailAddr", email);
        String tail = phone != null && phone.length() > 4 ? phone.substring(phone.length() - 4) : String.valueOf(id);
        u.addProperty("nickname", "用户" + tail);
        u.addProperty("sex", 0);
        u.addProperty("headImgUrl", "");
        u.addProperty("regtime", System.currentTimeMillis());
        users.add(u);
        addMessage(s, String.valueOf(id), 1, "欢迎", "账号已创建，欢迎使用", null);
        return u;
    }

    /** The user as the app reads it (UserEntity): no secrets, every non-null field filled. */
    private JsonObject entity(JsonObject u, boolean firstLogin) {
        JsonObject e = new JsonObject();
        for (Map.Entry<String, JsonElement> f : u.entrySet()) {
            if (!f.getKey().equals("hash") && !f.getKey().equals("salt")) e.add(f.getKey(), f.getValue());
        }
        e.addProperty("id", u.get("id").getAsLong());
        e.addProperty("acc", u.has("phone") ? u.get("phone").getAsString() : u.has("mailAddr") ? u.get("mailAddr").getAsString() : "");
        e.addProperty("notPwd", u.has("hash") ? 0 : 1);
        e.addProperty("isFirstLogin", firstLogin);
        e.addProperty("loginType", "");
        e.addProperty("levelName", "");
        e.addProperty("guidance", "");
        e.addProperty("eduEmail", "");
        e.addProperty("address", "");
        e.addProperty("pro", "");
        // AI points are bought (AiEndpoints gives none): a user has none, unless a test's own call set them
        if (!u.has("aiPoints")) e.addProperty("aiPoints", 0);
        e.addProperty("username", u.get("nickname").getAsString());
        return e;
    }

    private Object startSession(JalvetecServer.Call call, JsonObject u, boolean firstLogin) {
        call.login(s, u.get("id").getAsString());
        return entity(u, firstLogin);
    }

    // ---- the fields the app encrypts ----

    /** A field the app encrypted with the public key, in plain text; text that is no cipher stays as it is. */
    String plain(String value) {
        if (value == null || value.isEmpty()) return value;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) {
            return value;
        }
    }

    private static String hash(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 20000, 256);
            return Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setPassword(JsonObject u, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        String s64 = Base64.getEncoder().encodeToString(salt);
        u.addProperty("salt", s64);
        u.addProperty("hash", hash(password, s64));
    }

    private static boolean passwordMatches(JsonObject u, String password) {
        return u.has("hash") && password != null && hash(password, u.get("salt").getAsString()).equals(u.get("hash").getAsString());
    }

    // ---- codes ----

    private Object sendCode(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        String phone = plain(call.param("phone", ""));
        // the app sends "millis:phone"
        if (phone.contains(":")) phone = phone.substring(phone.indexOf(':') + 1);
        String to = !phone.isEmpty() ? phone : call.param("email", "");
        if (to.isEmpty()) throw new JalvetecServer.Failure(BAD_DATA, "请输入手机号或邮箱");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (s) {
            JsonArray codes = s.list("all", "codes");
            JsonObject sent = sentCode(codes, to);
            if (sent == null) {
                sent = new JsonObject();
                sent.addProperty("to", to);
                codes.add(sent);
            }
            sent.addProperty("code", code);
            s.save("all", "codes", codes);
        }
        System.out.println("JalvetecServer: verification code for " + to + ": " + code);
        return null;
    }

    /** The code last sent to a phone or address (kept in the state's "codes" list: {to, code}). */
    private static JsonObject sentCode(JsonArray codes, String to) {
        for (JsonElement e : codes) if (e.getAsJsonObject().get("to").getAsString().equals(to)) return e.getAsJsonObject();
        return null;
    }

    private Object checkCode(String to, String code) throws IOException, JalvetecServer.Failure {
        return checkCode(s, to, code);
    }

    private void useCode(String to, String code) throws IOException, JalvetecServer.Failure {
        useCode(s, to, code);
    }

    static Object checkCode(JalvetecServer s, String to, String code) throws IOException, JalvetecServer.Failure {
        JsonObject sent = to == null ? null : sentCode(s.list("all", "codes"), to);
        if (sent == null || code == null || !code.equals(sent.get("code").getAsString())) throw new JalvetecServer.Failure(BAD_DATA, "验证码错误");
        return null;
    }

    /** Uses up the code last sent to a phone or address (an activity's sign-up too, TemplateEndpoints); 412 验证码错误 otherwise. */
    static void useCode(JalvetecServer s, String to, String code) throws IOException, JalvetecServer.Failure {
        checkCode(s, to, code);
        synchronized (s) {
            JsonArray codes = s.list("all", "codes");
            codes.remove(sentCode(codes, to));
            s.save("all", "codes", codes);
        }
    }

    // ---- register, log in, sessions ----

    private Object accountCheck(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        if (byAccount(users(), plain(call.param("acc"))) == null) throw new JalvetecServer.Failure(NO_ACCOUNT, null);
        throw new JalvetecServer.Failure(ACCOUNT_EXISTS, null);
    }

    private Object register(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        synchronized (s) {
            String email = call.param("email", "");
            String phone = plain(call.param("phone", ""));
            String to = !phone.isEmpty() ? phone : email;
            String psw = plain(call.param("psw", ""));
            if (to.isEmpty()) throw new JalvetecServer.Failure(BAD_DATA, "请输入账号");
            if (psw.length() < 6) throw new JalvetecServer.Failure(BAD_DATA, "密码至少6位");
            JsonArray users = users();
            if (byAccount(users, to) != null) throw new JalvetecServer.Failure(ACCOUNT_EXISTS, null);
            useCode(to, call.param("code"));
            JsonObject u = newUser(users, phone.isEmpty() ? null : phone, email.isEmpty() ? null : email);
            setPassword(u, psw);
            s.save("all", "accounts", users);
            return null;
        }
    }

    private Object login(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        JsonObject u = byAccount(users(), plain(call.param("account")));
        if (u == null) throw new JalvetecServer.Failure(NO_ACCOUNT, null);
        if (!passwordMatches(u, plain(call.param("psw")))) throw new JalvetecServer.Failure(WRONG_PASSWORD, "账号或密码错误");
        return startSession(call, u, false);
    }

    /** Logs in with a code sent to the phone; an unknown phone gets a new account. */
    private Object codeLogin(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        synchronized (s) {
            String phone = plain(call.param("phone"));
            useCode(phone, call.param("code"));
            JsonArray users = users();
            JsonObject u = find(users, "phone", phone);
            boolean first = u == null;
            if (first) {
                u = newUser(users, phone, null);
                s.save("all", "accounts", users);
            }
            return startSession(call, u, first);
        }
    }

    private Object session(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        return entity(me(call, users()), false);
    }

    /** A signed token (JWT form, HS256) for the session's user; the app sends it back as Authorization. */
    private Object token(JalvetecServer.Call call) throws Exception {
        String user = call.user(s);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        long exp = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        String body = b64.encodeToString(("{\"uid\":\"" + user + "\",\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(tokenSecret, "HmacSHA256"));
        String token = head + "." + body + "." + b64.encodeToString(mac.doFinal((head + "." + body).getBytes(StandardCharsets.UTF_8)));
        s.sessions.put(token, user);
        return token;
    }

    // ---- user info ----

    private Object userInfo(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        synchronized (s) {
            JsonArray users = users();
            JsonObject u = me(call, users);
            if ("PUT".equals(call.method)) {
                for (String key : new String[]{"nickname", "headImgUrl", "birth", "professionName"}) {
                    String v = call.param(key);
                    if (v != null) u.addProperty(key, v);
                }
                if (call.param("nickname") != null && call.param("nickname").trim().isEmpty()) throw new JalvetecServer.Failure(BAD_DATA, "昵称不能为空");
                if (call.param("sex") != null) u.addProperty("sex", call.intParam("sex", 0));
                s.save("all", "accounts", users);
                return null;
            }
            return entity(u, false);
        }
    }

    private Object password(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        synchronized (s) {
            JsonArray users = users();
            String psw = plain(call.param("psw", ""));
            if (psw.length() < 6) throw new JalvetecServer.Failure(BAD_DATA, "密码至少6位");
            JsonObject u;
            if ("edit".equals(call.param("action"))) {
                u = me(call, users);
                if (u.has("hash") && !passwordMatches(u, plain(call.param("oldpsw")))) throw new JalvetecServer.Failure(WRONG_PASSWORD, "原密码错误");
            } else {
                String phone = plain(call.param("phone", ""));
                String to = !phone.isEmpty() ? phone : call.param("email", "");
                u = byAccount(users, to);
                if (u == null) throw new JalvetecServer.Failure(NO_ACCOUNT, null);
                useCode(to, call.param("code"));
            }
            setPassword(u, psw);
            s.save("all", "accounts", users);
            return null;
        }
    }

    /** Binds or unbinds the phone (or, with an empty phone, the email) after checking its code. */
    private Object bind(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        synchronized (s) {
            JsonArray users = users();
            JsonObject u = me(call, users);
            String phone = plain(call.param("phone", ""));
            String key = !phone.isEmpty() ? "phone" : "mailAddr";
            String to = !phone.isEmpty() ? phone : call.param("email", "");
            if ("bind".equals(call.param("action"))) {
                JsonObject other = find(users, key, to);
                if (other != null && other != u) throw new JalvetecServer.Failure(ACCOUNT_EXISTS, null);
                useCode(to, call.param("code"));
                u.addProperty(key, to);
            } else {
                if (!u.has(key) || !u.get(key).getAsString().equals(to)) throw new JalvetecServer.Failure(BAD_DATA, "账号不符");
                useCode(to, call.param("code"));
                u.remove(key);
            }
            s.save("all", "accounts", users);
            return null;
        }
    }

    private Object unbindPlatform(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        synchronized (s) {
            JsonArray users = users();
            me(call, users).remove(call.param("platform", "") + "Id");
            s.save("all", "accounts", users);
            return null;
        }
    }

    private Object deleteUser(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        synchronized (s) {
            JsonArray users = users();
            JsonObject u = me(call, users);
            useCode(u.has("phone") ? u.get("phone").getAsString() : "", call.param("code"));
            users.remove(u);
            s.save("all", "accounts", users);
            s.sessions.values().removeIf(u.get("id").getAsString()::equals);
            return null;
        }
    }

    // ---- uploads ----

    /** Keeps the file part of a multipart body under the state folder; answers its path (UploadData). */
    private Object upload(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        String user = call.user(s);
        String type = String.valueOf(call.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) throw new JalvetecServer.Failure(BAD_DATA, "no file");
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("filename=")) continue;
            String head = part.substring(0, headEnd);
            int f = head.indexOf("filename=\"") + 10;
            String name = new File(head.substring(f, head.indexOf('"', f))).getName().replaceAll("[^A-Za-z0-9._-]", "_");
            String content = part.substring(headEnd + 4, part.length() - 2);
            String rel = "uploads/" + user + "/" + System.currentTimeMillis() + "_" + name;
            File out = new File(s.stateDir, rel);
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject data = new JsonObject();
            data.addProperty("filename", rel);
            // a picture's thumbnail: a copy at most 300 px wide beside it (other files have none)
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(out);
            String thumb = picture == null ? null : rel + "_thumb.png";
            if (picture != null) {
                int w = Math.min(300, picture.getWidth()), h = Math.max(1, picture.getHeight() * w / picture.getWidth());
                java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
                small.createGraphics().drawImage(picture, 0, 0, w, h, null);
                javax.imageio.ImageIO.write(small, "png", new File(s.stateDir, thumb));
            }
            data.addProperty("thumbnailName", thumb);
            return data;
        }
        throw new JalvetecServer.Failure(BAD_DATA, "no file");
    }

    // ---- messages, complaints ----

    /** GET: a page of the user's messages of one type (MsgBean); POST: the count of unread ones (MsgUnReadBean). */
    private Object messages(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        String user = call.user(s);
        int type = call.intParam("type", 1);
        JsonArray all = s.list(user, "messages");
        JsonArray ofType = new JsonArray();
        int unread = 0;
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("type").getAsInt() != type) continue;
            ofType.add(m);
            if (!m.get("read").getAsBoolean()) unread++;
        }
        if ("POST".equals(call.method)) {
            JsonObject count = new JsonObject();
            count.addProperty("sumNUm", unread);
            return count;
        }
        int size = Math.max(1, call.intParam("sOfPage", 20));
        int from = Math.max(0, call.intParam("pIndex", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(ofType.size(), from + size); i++) page.add(ofType.get(i));
        return new JalvetecServer.Page(page, ofType.size());
    }

    /** PUT user/message/{type}: marks the user's messages of that type read. */
    private Object messageRead(JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        String user = call.user(s);
        String type = call.path.substring("/user/message/".length());
        synchronized (s) {
            JsonArray all = s.list(user, "messages");
            for (JsonElement e : all) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("type").getAsString().equals(type)) m.addProperty("read", true);
            }
            s.save(user, "messages", all);
        }
        return null;
    }

    /** Adds a message to a user's message center (the server's own notices). */
    static void addMessage(JalvetecServer s, String user, int type, String title, String content, String link) throws IOException {
        synchronized (s) {
            JsonArray all = s.list(user, "messages");
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(all.size() + 1));
            m.addProperty("type", type);
            m.addProperty("title", title);
            m.addProperty("content", content);
            m.addProperty("link", link);
            m.addProperty("createTime", System.currentTimeMillis() / 1000);
            m.addProperty("read", false);
            all.add(m);
            s.save(user, "messages", all);
        }
    }
}
