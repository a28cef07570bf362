/*
 * The back-end replacement's "Mine" part (part of the server stand-in, see JalvetecServer): the
 * user's cloud materials (files uploaded with their details, kept under the state folder and listed
 * by kind: pictures, music, recordings, videos among the works, and deleted by ids), the devices bound by a scanned code, and
 * the user's own lessons and activities (those signed up for, from the lesson college's sign-ups).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(JalvetecServer s) {
        s.route("/upload/fileWithUser", call -> uploadWithUser(s, call));
        s.route("/user/pic", call -> page(s.list(call.user(s), "pic"), call));
        s.route("/user/music", call -> music(s, call));
        // the cloud materials' delete (ids joined by commas): the user's items of those ids go, answered [the number removed]
        s.routePrefix("/user/pic/", call -> removed(s, call, "pic", "id"));
        s.routePrefix("/user/music/", call -> removed(s, call, "music", "id"));
        // a scanned code (a device's uid) is bound to the user
        s.route("/huapin/bindUser", call -> {
            String user = call.user(s), uid = call.param("uid", "");
            if (uid.isEmpty()) throw new JalvetecServer.Failure(400, "二维码无效");
            synchronized (s) {
                JsonArray bound = s.list(user, "huapin");
                if (!bound.contains(new com.google.gson.JsonPrimitive(uid))) bound.add(uid);
                s.save(user, "huapin", bound);
            }
            return null;
        });
        s.routePrefix("/lessonCollege/lessons/myCollege/", call -> myLessons(s, call));
    }

    /** A file of the user's cloud materials: stored as /upload/file stores it, then listed under its kind ("type"). */
    private static Object uploadWithUser(JalvetecServer s, JalvetecServer.Call call) throws Exception {
        String user = call.user(s);
        JsonObject stored = (JsonObject) s.handler("/upload/file").handle(call);
        String kind = call.param("type", "pic");
        if (!kind.equals("pic") && !kind.equals("music") && !kind.equals("video")) {
            throw new JalvetecServer.Failure(AccountEndpoints.BAD_DATA, "不支持的文件类型");
        }
        // a cloud material's video (sent with its title) is kept among the user's works, which user/video
        // lists (the cloud materials' 视频 tab too); a bare upload (the competition's entry) stays a file
        String name = kind.equals("video") && call.param("title") != null ? "works" : kind;
        synchronized (s) {
            JsonArray list = s.list(user, name);
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(System.nanoTime()));
            item.addProperty("url", stored.get("filename").getAsString());
            item.addProperty("thumbnailUrl", call.param("thumbnailUrl", stored.get("filename").getAsString()));
            item.addProperty("title", call.param("title", ""));
            item.addProperty("duration", call.intParam("duration", 0));
            item.addProperty("during", call.intParam("duration", 0));
            item.addProperty("musicType", call.intParam("musicType", 0));
            item.addProperty("author", call.param("author"));
            item.addProperty("createTime", System.currentTimeMillis() / 1000);
            list.add(item);
            s.save(user, name, list);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", item.get("url").getAsString());
            answer.addProperty("thumbnailUrl", item.get("thumbnailUrl").getAsString());
            return answer;
        }
    }

    /** The user's music of the asked types ("musicType": one number or a comma list; 0 music, 1 and 2 recordings). */
    private static Object music(JalvetecServer s, JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        List<String> types = new ArrayList<>();
        for (String t : call.param("musicType", "0").split(",")) types.add(t.trim());
        JsonArray of = new JsonArray();
        for (JsonElement e : s.list(call.user(s), "music")) {
            if (types.contains(e.getAsJsonObject().get("musicType").getAsString())) of.add(e);
        }
        return page(of, call);
    }

    /** Removes the user's items of a list whose field is one of the path's last segment's ids (comma list): [n]. */
    static JsonArray removed(JalvetecServer s, JalvetecServer.Call call, String name, String field) throws Exception {
        if (!"DELETE".equals(call.method)) throw new JalvetecServer.Failure(404, "no such endpoint: " + call.path);
        String user = call.user(s);
        List<String> ids = List.of(call.path.substring(call.path.lastIndexOf('/') + 1).split(","));
        synchronized (s) {
            JsonArray items = s.list(user, name), kept = new JsonArray();
            for (JsonElement e : items) if (!ids.contains(e.getAsJsonObject().get(field).getAsString())) kept.add(e);
            s.save(user, name, kept);
            JsonArray answer = new JsonArray();
            answer.add(items.size() - kept.size());
            return answer;
        }
    }

    /** The tutorials, lessons and activities the user signed up for, of the asked types ("type": "[1001, 1003]"). */
    private static Object myLessons(JalvetecServer s, JalvetecServer.Call call) throws IOException, JalvetecServer.Failure {
        String user = call.user(s);
        List<String> types = new ArrayList<>();
        for (String t : call.param("type", "").replaceAll("[\\[\\]\\s]", "").split(",")) if (!t.isEmpty()) types.add(t);
        List<String> mine = signedUp(s, user);
        JsonArray lessons = new JsonArray(), all = s.dataJson("template/tutorials.json").getAsJsonArray();
        // a lesson of the lessons (signed up on its page by its id) is listed as an online course (1001); an offline
        // activity (1002, signed up on its page by its id, the tutorials' uid) is listed as an activity
        for (JsonElement e : s.dataJson("template/lessons.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("type").getAsInt() != 1002) e.getAsJsonObject().addProperty("type", 1001);
            all.add(e);
        }
        for (JsonElement e : all) {
            JsonObject lesson = e.getAsJsonObject().deepCopy();
            if (!mine.contains(lesson.get("id").getAsString())) continue;
            if (!types.isEmpty() && !types.contains(lesson.get("type").getAsString())) continue;
            lesson.addProperty("lessonSynposisUserAssociation", 1);
            lessons.add(lesson);
        }
        return page(lessons, call);
    }

    /** The ids of the lessons and activities this user signed up for (as lessonCollege/apply keeps them). */
    static List<String> signedUp(JalvetecServer s, String user) throws IOException {
        List<String> mine = new ArrayList<>();
        for (JsonElement e : s.list("all", "signups")) {
            JsonObject signUp = e.getAsJsonObject();
            if (signUp.has("user") && !signUp.get("user").isJsonNull() && user.equals(signUp.get("user").getAsString())) {
                mine.add(signUp.get("lessonId").getAsString());
            }
        }
        return mine;
    }

    private static JalvetecServer.Page page(JsonArray all, JalvetecServer.Call call) {
        int size = Math.max(1, call.intParam("sOfPage", 30));
        int from = Math.max(0, call.intParam("pIndex", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        return new JalvetecServer.Page(page, all.size());
    }
}
