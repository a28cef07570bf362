/*
 * The video part's endpoints of the back-end replacement: the music library (categories and tracks
 * listed from stubs/server/data/video/, short audio files made for it), the user's own music,
 * video drafts (user/draftSoom) kept per user, and the subtitle service. Speech recognition is an
 * outside service that cannot be had: /common/caption/* is a plain stand-in that takes the sliced
 * upload and answers one untranscribed subtitle line per three seconds of the audio's duration.
 * The video creative screens' templates (platform 13) are listed from data/video/templates.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class VideoEndpoints {

    /** The material and category type of music. */
    static final String MUSIC = "5";
    /** The platform of the video creative screens' templates. */
    static final String VIDEO_PLATFORM = "13";
    /** Length of one stand-in subtitle line, in milliseconds. */
    static final long CAPTION_LINE_MS = 3000;

    private VideoEndpoints() {
    }

    static void register(JalvetecServer s) {
        // music shares /home/category and /common/material with other areas: calls of type 5 are
        // answered here, the others go on to the handler registered before
        JalvetecServer.Handler categories = s.handler("/home/category");
        s.route("/home/category", call -> MUSIC.equals(call.param("type")) ? s.dataJson("video/music-categories.json")
                : VIDEO_PLATFORM.equals(call.param("platform")) ? byDirection(s.dataJson("video/template-categories.json").getAsJsonArray(), call)
                : categories == null ? new JsonArray() : categories.handle(call));
        // video templates (platform 13): their lists, and each one's package, a zip of its folder under
        // data/video/templates/ (a "...package" folder holding its template.json), made when asked
        JalvetecServer.Handler templates = s.handler("/home/template");
        s.route("/home/template", call -> VIDEO_PLATFORM.equals(call.param("platform"))
                ? page(TemplateEndpoints.filter(s.dataJson("video/templates.json").getAsJsonArray(), call), call) : templates.handle(call));
        JalvetecServer.Handler templateData = s.handler("/common/material/templateData");
        s.route("/common/material/templateData", call -> {
            if (!VIDEO_PLATFORM.equals(call.param("platform"))) return templateData.handle(call);
            for (JsonElement e : s.dataJson("video/templates.json").getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("id").getAsString().equals(call.param("id"))) continue;
                JsonObject answer = new JsonObject();
                answer.addProperty("id", t.get("id").getAsString());
                answer.addProperty("data", "files/video/templates/" + t.get("id").getAsString() + ".zip");
                answer.add("updateTime", t.get("updateTime"));
                answer.add("payType", t.get("payType"));
                return answer;
            }
            return null;
        });
        s.routePrefix("/files/video/templates/", call -> {
            File dir = new File(s.dataDir, "video/templates/" + new File(call.path).getName().replace(".zip", ""));
            if (!dir.isDirectory()) throw new JalvetecServer.Failure(404, "no such file");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir.toPath())) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    zip.putNextEntry(new ZipEntry(dir.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
                    zip.write(Files.readAllBytes(file));
                    zip.closeEntry();
                }
            }
            return new JalvetecServer.Raw(bytes.toByteArray(), "application/zip");
        });
        JalvetecServer.Handler materials = s.handler("/common/material");
        s.route("/common/material", call -> {
            if (MUSIC.equals(call.param("type"))) return page(music(s, call), call);
            if (materials == null) throw new JalvetecServer.Failure(404, "内容不存在");
            return materials.handle(call);
        });
        s.route("/user/music", call -> page(s.list(call.user(s), "music"), call));
        s.routePrefix("/files/music/", call -> {
            File file = new File(s.dataDir, "video/music/" + new File(call.path).getName());
            if (!file.isFile()) throw new JalvetecServer.Failure(404, "no such file");
            return new JalvetecServer.Raw(Files.readAllBytes(file.toPath()), "audio/mpeg");
        });

        // video drafts: list, detail (by id), create or update, copy, title, delete
        s.route("/user/draftSoom", call -> {
            String user;
            try {
                user = call.user(s);
            } catch (JalvetecServer.Failure f) {
                // the draft list answers a guest 403: the app then lists the drafts kept on the device
                if (f.code == JalvetecServer.NOT_LOGGED_IN && !"POST".equals(call.method)) throw new JalvetecServer.Failure(403, f.getMessage());
                throw f;
            }
            synchronized (s) {
                JsonArray drafts = s.list(user, "videoDrafts");
                if ("POST".equals(call.method)) return saveDraft(s, user, drafts, call);
                String id = call.param("id");
                if (id != null) return find(drafts, id);
                return page(drafts, call);
            }
        });
        s.route("/user/draftSoom/copy", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "videoDrafts");
                JsonObject copy = find(drafts, call.param("id")).deepCopy();
                copy.addProperty("id", UUID.randomUUID().toString());
                copy.addProperty("updateTime", System.currentTimeMillis());
                drafts.add(copy);
                s.save(user, "videoDrafts", drafts);
            }
            return null;
        });
        s.route("/user/draftSoom/updateTitle", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "videoDrafts");
                find(drafts, call.param("id")).addProperty("title", call.param("title"));
                s.save(user, "videoDrafts", drafts);
            }
            return null;
        });
        s.routePrefix("/user/draftSoom/", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "videoDrafts");
                drafts.remove(find(drafts, call.path.substring("/user/draftSoom/".length())));
                s.save(user, "videoDrafts", drafts);
            }
            return null;
        });

        // subtitles: the daily limit and the sliced upload of the audio to recognise
        s.route("/common/limit", call -> {
            JsonObject limit = new JsonObject();
            limit.addProperty("limit", 10);
            limit.addProperty("used", s.list(call.user(s), "captions").size());
            return limit;
        });
        Map<String, JsonObject> tasks = new ConcurrentHashMap<>();
        s.route("/common/caption/prepare", call -> {
            JsonObject task = new JsonObject();
            task.addProperty("slicenum", call.intParam("slicenum", 1));
            task.addProperty("duration", Long.parseLong(call.param("duration", "0")));
            task.addProperty("uploaded", 0);
            String id = UUID.randomUUID().toString();
            tasks.put(id, task);
            return id;
        });
        s.route("/common/caption/upload", call -> {
            JsonObject task = task(tasks, multipartField(call, "taskid"));
            task.addProperty("uploaded", task.get("uploaded").getAsInt() + 1);
            return "ok";
        });
        s.route("/common/caption/getResult", call -> {
            JsonObject task = task(tasks, call.param("taskid"));
            if (task.get("uploaded").getAsInt() < task.get("slicenum").getAsInt())
                throw new JalvetecServer.Failure(500, "音频未上传完整");
            String user = call.user(s);
            synchronized (s) {
                JsonArray done = s.list(user, "captions");
                done.add(call.param("taskid"));
                s.save(user, "captions", done);
            }
            return captions(task.get("duration").getAsLong());
        });

        // the illustrate editor's display board styles of a board type (0 text, 1 picture, 2 video), from the data folder
        s.route("/user/board/boardinfo", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.dataJson("video/board_styles.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("type").getAsString().equals(call.param("type", "0"))) out.add(e);
            }
            return out;
        });
        // a track of the music library by id, else by url (the report's and the draft's check that it is still on sale):
        // an unknown one answers null
        s.route("/common/material/getMaterials", call -> {
            String id = call.param("id", ""), url = call.param("url", "");
            for (JsonElement e : music(s, call)) {
                JsonObject track = e.getAsJsonObject();
                String trackUrl = track.get("url").getAsString();
                if (!id.isEmpty() ? id.equals(track.get("id").getAsString()) : !url.isEmpty() && (url.equals(trackUrl) || url.endsWith("/" + trackUrl))) return track;
            }
            return null;
        });
    }

    /** The music tracks of the data folder, of one category or matching a keyword. */
    static JsonArray music(JalvetecServer s, JalvetecServer.Call call) throws Exception {
        String category = call.param("category");
        String keyword = call.param("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.dataJson("video/music.json").getAsJsonArray()) {
            JsonObject track = e.getAsJsonObject().deepCopy();
            if (category != null && !category.equals(track.get("category").getAsString())) continue;
            if (keyword != null && !track.get("title").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
            File file = new File(s.dataDir, "video/music/" + track.remove("file").getAsString());
            // a path under the resource URL (this server), as the app downloads it
            track.addProperty("url", "files/music/" + file.getName());
            track.addProperty("size", file.length());
            out.add(track);
        }
        return out;
    }

    /** One subtitle line per CAPTION_LINE_MS of the duration (milliseconds), times as the app reads them. */
    static JsonArray captions(long durationMs) {
        JsonArray lines = new JsonArray();
        for (long start = 0; start < durationMs; start += CAPTION_LINE_MS) {
            JsonObject line = new JsonObject();
            line.addProperty("bg", String.valueOf(start));
            line.addProperty("ed", String.valueOf(Math.min(durationMs, start + CAPTION_LINE_MS)));
            line.addProperty("onebest", "字幕" + (lines.size() + 1));
            line.addProperty("speaker", "0");
            lines.add(line);
        }
        return lines;
    }

    private static JsonObject saveDraft(JalvetecServer s, String user, JsonArray drafts, JalvetecServer.Call call)
            throws Exception {
        String id = call.param("id");
        JsonObject draft = id == null ? null : findOrNull(drafts, id);
        if (draft == null) {
            draft = new JsonObject();
            draft.addProperty("id", id == null ? UUID.randomUUID().toString() : id);
            drafts.add(draft);
        }
        for (Map.Entry<String, String> p : call.params.entrySet()) {
            if (!p.getKey().equals("id")) draft.addProperty(p.getKey(), p.getValue());
        }
        long now = System.currentTimeMillis();
        draft.addProperty("updateTime", now);
        s.save(user, "videoDrafts", drafts);
        JsonObject answer = new JsonObject();
        answer.addProperty("projectId", draft.get("id").getAsString());
        answer.addProperty("updateTime", now);
        answer.addProperty("thumbnail", draft.has("thumbnailUrl") ? draft.get("thumbnailUrl").getAsString() : "");
        answer.addProperty("id", draft.get("id").getAsString());
        return answer;
    }

    private static JsonObject task(Map<String, JsonObject> tasks, String id) throws JalvetecServer.Failure {
        JsonObject task = id == null ? null : tasks.get(id);
        if (task == null) throw new JalvetecServer.Failure(404, "任务不存在");
        return task;
    }

    /** A plain text part of a multipart/form-data body. */
    static String multipartField(JalvetecServer.Call call, String name) {
        String body = new String(call.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) return call.param(name);
        int start = body.indexOf("\r\n\r\n", at);
        int end = body.indexOf("\r\n--", start + 4);
        return start < 0 || end < 0 ? null : body.substring(start + 4, end).trim();
    }

    /** The entries of [all] whose direction is the call's (all of them when it names none). */
    private static JsonArray byDirection(JsonArray all, JalvetecServer.Call call) {
        String direction = call.param("direction");
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (direction == null || direction.equals(e.getAsJsonObject().get("direction").getAsString())) out.add(e);
        return out;
    }

    static JalvetecServer.Page page(JsonArray all, JalvetecServer.Call call) {
        int size = Math.max(1, call.intParam("sOfPage", 20));
        int from = (Math.max(1, call.intParam("pIndex", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return new JalvetecServer.Page(out, all.size());
    }

    private static JsonObject findOrNull(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String id) throws JalvetecServer.Failure {
        JsonObject found = findOrNull(list, id);
        if (found == null) throw new JalvetecServer.Failure(404, "内容不存在");
        return found;
    }
}
