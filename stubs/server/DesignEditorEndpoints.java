package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The design editor's endpoints: the material components of the canvas's sheets by type and keyword
 * (data/design/components.json, their files served by DesignEndpoints); the check of a design's materials before it opens or exports (which of
 * them are paid materials the user has not bought), over the paid materials in data/design/editor_materials.json.
 * Purchases answer unpaid, so every paid material comes back not bought. The business card's information (the
 * tags' contents as one JSON string), kept per user. The report export's watermark: none only for a digital human
 * VIP. The meta report's and the talking photo's voice-over (user/audioAI/createForBroadcast):
 * speech from the request's text is an outside service, made as the creative part's plain stand-in makes it (a WAV
 * of the text's length, kept as the user's upload), answered as the file's URL, which the report downloads. The
 * digital human's video (digitalhuman/create, progress) is an outside generator: a plain stand-in makes, from the
 * task's request, a video of the requested size as long as its voice (driving_input), with that voice: a plain
 * figure of a colour of the digital human's id, and its mask (alpha: the figure white on black), encoded by the
 * ffmpeg executable that the app's ffmpeg stand-in runs ("ffmpeg.path", FFMPEG_PATH or the PATH; the voice's length
 * read by the ffprobe beside it); the progress of a
 * task answers the two videos (or the task failed when they could not be made).
 * The text's fonts (data/design/fonts.json; the font files the creative part serves, a preview picture of each written
 * in its font). The materials that a user keeps among the favourites and those put on the canvas, kept per user, which
 * the canvas's material sheets (the components here, the backgrounds of MattingEndpoints) list on their 收藏 and 最近使用
 * tabs. The AI report's backgrounds: the library's (the matting data's backgrounds) and the user's own, kept per user.
 * task answers the two videos (or the task failed when they could not be made). The canvas's 我的 (the user's
 * pictures and videos, the upload rules) and the uploads in pieces that its videos and the animation editor's big
 * works take (see myMaterials).
 */
final class DesignEditorEndpoints {

    static final String BUSINESS_CARD = "design_business_card";
    static final String HUMAN_TASKS = "design_digital_human_tasks";

    static void register(JalvetecServer s) {
        s.route("/user/audioAI/createForBroadcast", call -> {
            JsonObject speech = CreativeEndpoints.speech(s, call.user(s), call.param("text", ""), call.param("speaker", ""), call.doubleParam("speed", 5));
            speech.addProperty("filename", s.url() + "/" + speech.get("filename").getAsString());
            return speech;
        });
        // the payload: driving_input (the voice's URL), video_synthesis_param (digital_human_id, resolution "WxH")
        s.route("/digitalhuman/create", call -> {
            String user = call.user(s);
            JsonObject video = JsonParser.parseString(call.param("video_synthesis_param", "{}")).getAsJsonObject();
            String[] size = (video.has("resolution") ? video.get("resolution").getAsString() : "1080x1920").split("x");
            String human = video.has("digital_human_id") ? video.get("digital_human_id").getAsString() : "";
            String id = java.util.UUID.randomUUID().toString();
            String rel = "uploads/" + user + "/human_" + id;
            String figure = String.format("drawbox=x=iw/4:y=ih/4:w=iw/2:h=ih*3/4:t=fill:color=0x%06X", human.hashCode() & 0xFFFFFF);
            boolean made = ffmpeg(s, rel + ".mp4", size, "gray", figure, call.param("driving_input", ""))
                    && ffmpeg(s, rel + "_alpha.mp4", size, "black", "drawbox=x=iw/4:y=ih/4:w=iw/2:h=ih*3/4:t=fill:color=white", call.param("driving_input", ""));
            synchronized (s) {
                JsonArray tasks = s.list(user, HUMAN_TASKS);
                JsonObject task = new JsonObject();
                task.addProperty("task_id", id);
                task.addProperty("made", made);
                task.addProperty("file", rel);
                tasks.add(task);
                s.save(user, HUMAN_TASKS, tasks);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("message", "ok");
            answer.addProperty("task_id", id);
            return answer;
        });
        s.route("/digitalhuman/progress", call -> {
            JsonObject progress = new JsonObject();
            JsonArray media = new JsonArray();
            for (JsonElement t : s.list(call.user(s), HUMAN_TASKS)) {
                JsonObject task = t.getAsJsonObject();
                if (!task.get("task_id").getAsString().equals(call.param("task_id")) || !task.get("made").getAsBoolean()) continue;
                for (String type : new String[]{"video", "alpha"}) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", type);
                    item.addProperty("url", s.url() + "/" + task.get("file").getAsString() + ("alpha".equals(type) ? "_alpha.mp4" : ".mp4"));
                    media.add(item);
                }
            }
            progress.add("media", media);
            progress.addProperty("progress", media.size() == 0 ? "0" : "100");
            progress.addProperty("duration", 0);
            progress.addProperty("code", media.size() == 0 ? -1 : 0);
            progress.addProperty("message", media.size() == 0 ? "数字人视频生成失败" : "ok");
            return progress;
        });
        // the export's watermark: none only for a digital human VIP (chartletLevel > 0; purchases answer unpaid)
        s.route("/chartlet/checkBroadcastWatermark", call -> {
            String user = call.user(s);
            boolean vip = false;
            for (JsonElement a : s.list("all", "accounts")) {
                JsonObject account = a.getAsJsonObject();
                if (account.get("id").getAsString().equals(user) && account.has("chartletLevel")) vip = account.get("chartletLevel").getAsInt() > 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("noWatermark", vip);
            return answer;
        });
        // GET: the user's saved card info (empty before any save); POST info: saves it
        s.route("/chartlet/userInfo", call -> {
            String user = call.user(s);
            JsonArray card = s.list(user, BUSINESS_CARD);
            if ("POST".equals(call.method)) {
                JsonArray saved = new JsonArray();
                saved.add(call.param("info", ""));
                s.save(user, BUSINESS_CARD, saved);
                return new JsonObject();
            }
            return card.size() == 0 ? "" : card.get(0).getAsString();
        });
        // the canvas's material sheets: the components of a type (2001 text, 2004 line, 2005 illustration, 2006 photo,
        // 2017 frame...) whose title holds the keyword, from data/design/components.json, paged
        s.route("/laiiva/component/search", call -> {
            String type = call.param("type", ""), keyword = call.param("keyword", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.dataJson("design/components.json").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (type.equals(c.get("type").getAsString()) && c.get("title").getAsString().contains(keyword)) found.add(c);
            }
            return DesignEndpoints.page(marked(s, call, type, found), call.intParam("pIndex", 1), call.intParam("sOfPage", 24));
        });
        // dataList: the design's materials as [{"id": sid, "type": ...}]
        s.route("/laiiva/user/material/checkMaterial", call -> {
            JsonArray used = JsonParser.parseString(call.param("dataList", "[]")).getAsJsonArray();
            JsonArray paid = s.dataJson("design/editor_materials.json").getAsJsonArray();
            JsonArray payList = new JsonArray();
            double total = 0;
            for (JsonElement u : used) {
                JsonElement id = u.getAsJsonObject().get("id");
                if (id == null || id.isJsonNull()) continue;
                for (JsonElement p : paid) {
                    JsonObject material = p.getAsJsonObject();
                    if (!id.getAsString().equals(material.get("id").getAsString())) continue;
                    JsonObject item = material.deepCopy();
                    item.addProperty("count", 1);
                    item.addProperty("allCast", String.valueOf(material.get("price").getAsDouble()));
                    item.addProperty("isBought", 0);
                    payList.add(item);
                    total += material.get("price").getAsDouble();
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", total);
            result.add("payList", payList);
            return result;
        });
        // the text's fonts (TextFontBean) from data/design/fonts.json, by keyword, paged: url is the font's file, which the
        // creative part serves (/font/); fontUrl its preview, the font's title written in the font
        s.route("/laiiva/font", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.dataJson("design/fonts.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("title").getAsString().contains(call.param("keyword", ""))) found.add(e);
            }
            return DesignEndpoints.page(found, call.intParam("pIndex", 1), call.intParam("sOfPage", 20));
        });
        s.routePrefix("/files/design/fonts/", call -> {
            for (JsonElement e : s.dataJson("design/fonts.json").getAsJsonArray()) {
                JsonObject font = e.getAsJsonObject();
                if (!call.path.endsWith("/" + font.get("id").getAsString() + ".png")) continue;
                BufferedImage preview = new BufferedImage(400, 60, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = preview.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 400, 60);
                g.setColor(Color.BLACK);
                g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File(s.dataDir, "creative/" + font.get("url").getAsString())).deriveFont(32f));
                g.drawString(font.get("title").getAsString(), 10, 42);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(preview, "png", png);
                return new JalvetecServer.Raw(png.toByteArray(), "image/png");
            }
            throw new JalvetecServer.Failure(404, "no such file");
        });
        // the materials a user keeps among the favourites (a sheet item's or a canvas element's 收藏) and those put on
        // the canvas (a guest's are not kept), each {type, id}, the latest first; listed by marked() on the 收藏 and
        // 最近使用 tabs
        s.route("/laiiva/material/favorites", call -> mark(s, call.user(s), call, MATERIAL_FAVORITES, true));
        s.route("/laiiva/material/cancelFavorites", call -> mark(s, call.user(s), call, MATERIAL_FAVORITES, false));
        s.route("/laiiva/material/uses", call -> mark(s, call.userOrNull(s), call, MATERIAL_USES, true));
        // the AI report's backgrounds (BgUsageBean): the library's (isPrivate 1: the matting data's backgrounds), then
        // the user's own of the asked use (isPrivate 0), the latest first; POST adds one of the user's, DELETE /{id}
        // removes it
        s.route("/user/bg/getByUsage", call -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : MattingEndpoints.files(s, "matting/backgrounds.json")) all.add(background(s, e.getAsJsonObject(), 1));
            String user = call.userOrNull(s);
            for (JsonElement e : user == null ? new JsonArray() : s.list(user, USER_BACKGROUNDS)) {
                JsonObject bg = e.getAsJsonObject();
                if (bg.get("type").getAsString().equals(call.param("type", "3")) && bg.get("usageType").getAsString().equals(call.param("usageType", "1"))) {
                    all.add(background(s, bg, 0));
                }
            }
            return DesignEndpoints.page(all, call.intParam("pIndex", 1), call.intParam("sOfPage", 1000));
        });
        s.route("/user/bg", call -> {
            String user = call.user(s);
            JsonObject bg = new JsonObject();
            bg.addProperty("id", String.valueOf(System.nanoTime()));
            for (String field : new String[]{"url", "thumbnailUrl", "title"}) bg.addProperty(field, call.param(field, ""));
            bg.addProperty("type", call.param("type", "3"));
            bg.addProperty("usageType", call.param("usageType", "1"));
            JsonArray kept = new JsonArray();
            kept.add(bg);
            synchronized (s) {
                kept.addAll(s.list(user, USER_BACKGROUNDS));
                s.save(user, USER_BACKGROUNDS, kept);
            }
            return background(s, bg, 0);
        });
        s.routePrefix("/user/bg/", call -> {
            String user = call.user(s), id = call.path.substring("/user/bg/".length());
            synchronized (s) {
                JsonArray kept = new JsonArray(), all = s.list(user, USER_BACKGROUNDS);
                for (JsonElement e : all) if (!id.equals(e.getAsJsonObject().get("id").getAsString())) kept.add(e);
                if (kept.size() == all.size()) throw new JalvetecServer.Failure(404, "背景不存在");
                s.save(user, USER_BACKGROUNDS, kept);
                return new JsonObject();
            }
        });
        myMaterials(s);
        registerChartsAndVideoExport(s);
    }

    static final String MATERIAL_FAVORITES = "design_material_favorites", MATERIAL_USES = "design_material_uses";
    static final String USER_BACKGROUNDS = "design_user_backgrounds";

    /**
     * The materials of a type as the user sees them, each with isFavorited (1 among the user's favourites): only the
     * favourites when the call asks favorite=1, only those put on the canvas (the latest first) when it asks used=1.
     */
    static JsonArray marked(JalvetecServer s, JalvetecServer.Call call, String type, JsonArray all) throws IOException {
        String user = call.userOrNull(s);
        List<String> favourites = ids(s, user, MATERIAL_FAVORITES, type), used = ids(s, user, MATERIAL_USES, type);
        List<JsonElement> listed = new ArrayList<>();
        for (JsonElement e : all) {
            String id = e.getAsJsonObject().get("id").getAsString();
            if ("1".equals(call.param("favorite")) && !favourites.contains(id) || "1".equals(call.param("used")) && !used.contains(id)) continue;
            e.getAsJsonObject().addProperty("isFavorited", favourites.contains(id) ? 1 : 0);
            listed.add(e);
        }
        if ("1".equals(call.param("used"))) listed.sort(Comparator.comparingInt(e -> used.indexOf(e.getAsJsonObject().get("id").getAsString())));
        JsonArray out = new JsonArray();
        listed.forEach(out::add);
        return out;
    }

    /** The ids of a type in a user's list of materials, in its order (none for a guest). */
    private static List<String> ids(JalvetecServer s, String user, String name, String type) throws IOException {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : user == null ? new JsonArray() : s.list(user, name)) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** Puts the call's material ({type, id}) first in the user's list, or takes it out. */
    private static Object mark(JalvetecServer s, String user, JalvetecServer.Call call, String name, boolean on) throws IOException {
        if (user == null) return new JsonObject();
        JsonObject material = new JsonObject();
        material.addProperty("type", call.param("type", ""));
        material.addProperty("id", call.param("id", ""));
        JsonArray kept = new JsonArray();
        if (on) kept.add(material);
        synchronized (s) {
            for (JsonElement e : s.list(user, name)) if (!e.equals(material)) kept.add(e);
            s.save(user, name, kept);
        }
        return new JsonObject();
    }

    /** A background as the report reads it (BgUsageBean), its files' paths made this server's URLs. */
    private static JsonObject background(JalvetecServer s, JsonObject from, int isPrivate) {
        JsonObject bg = new JsonObject();
        for (String field : new String[]{"id", "title", "url", "thumbnailUrl"}) {
            String value = from.get(field).getAsString();
            bg.addProperty(field, field.endsWith("rl") && !value.startsWith("http") ? s.url() + "/" + value.replaceFirst("^/", "") : value);
        }
        bg.addProperty("isPrivate", isPrivate);
        bg.addProperty("fileType", 0);
        bg.addProperty("direction", 0);
        return bg;
    }

    static final String EXPORT_WORKS = "design_export_works";

    /**
     * The chart sheet and the server's video export of a design. Charts: the chart components (type 2009 in
     * data/design/components.json, fileType 108, url: the chart style JSON beside it) of a category
     * (componentCategory, the categories of type 2009 in data/design/chart_categories.json) whose title holds the
     * keyword, paged; the sheet's 收藏 and 最近使用 pages are the component search's. The export (laiiva/works) of a
     * design the device cannot encode (one with a chart) is an outside renderer on the real back end: a plain stand-in
     * task makes, with the ffmpeg executable, a video of the design's size (white, three seconds a page of its
     * draftData), kept per user; its progress answers 1 (made) or -2 (failed), its key the video's path.
     */
    static void registerChartsAndVideoExport(JalvetecServer s) {
        JalvetecServer.Handler categories = s.handler("/laiiva/category");
        s.route("/laiiva/category", call -> "2009".equals(call.param("type")) ? s.dataJson("design/chart_categories.json") : categories.handle(call));
        s.route("/laiiva/chart/search", call -> {
            call.params.put("type", "2009");
            if (call.param("favorite") != null || call.param("used") != null) return s.handler("/laiiva/component/search").handle(call);
            String category = call.param("category", ""), keyword = call.param("keyword", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.dataJson("design/components.json").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (!"2009".equals(c.get("type").getAsString()) || !c.get("title").getAsString().contains(keyword)) continue;
                if (category.isEmpty() || category.equals(c.getAsJsonObject("componentCategory").get("categoryId").getAsString())) found.add(c);
            }
            return DesignEndpoints.page(found, call.intParam("pIndex", 1), call.intParam("sOfPage", 24));
        });
        // draftData: the design (its struct lists its pages); width, height: the video's size
        s.route("/laiiva/works", call -> {
            String user = call.user(s), id = java.util.UUID.randomUUID().toString();
            JsonObject draft = JsonParser.parseString(call.param("draftData", "{}")).getAsJsonObject();
            int pages = draft.has("struct") ? Math.max(1, draft.getAsJsonArray("struct").size()) : 1;
            String rel = "uploads/" + user + "/works/" + id + ".mp4";
            File out = new File(s.stateDir, rel);
            out.getParentFile().mkdirs();
            boolean made;
            try {
                String exe = System.getProperty("ffmpeg.path", System.getenv().getOrDefault("FFMPEG_PATH", "ffmpeg"));
                made = new ProcessBuilder(exe, "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i",
                        "color=c=white:s=" + (call.intParam("width", 1080) & ~1) + "x" + (call.intParam("height", 1920) & ~1) + ":r=25",
                        "-t", String.valueOf(3 * pages), "-pix_fmt", "yuv420p", out.getAbsolutePath()).inheritIO().start().waitFor() == 0 && out.length() > 0;
            } catch (java.io.IOException noFfmpeg) {
                made = false;
            }
            synchronized (s) {
                JsonArray works = s.list(user, EXPORT_WORKS);
                JsonObject work = new JsonObject();
                work.addProperty("taskId", id);
                work.addProperty("made", made);
                work.addProperty("newkey", rel);
                works.add(work);
                s.save(user, EXPORT_WORKS, works);
                JsonObject answer = work.deepCopy();
                answer.remove("made");
                return answer;
            }
        });
        s.route("/laiiva/works/getProgress", call -> {
            for (JsonElement w : s.list(call.user(s), EXPORT_WORKS)) {
                JsonObject work = w.getAsJsonObject();
                if (work.get("taskId").getAsString().equals(call.param("taskId"))) return work.get("made").getAsBoolean() ? 1 : -2;
            }
            throw new JalvetecServer.Failure(404, "任务不存在");
        });
        // DELETE laiiva/works/{id}: the task and its video
        s.routePrefix("/laiiva/works/", call -> {
            String user = call.user(s), id = call.path.substring("/laiiva/works/".length());
            synchronized (s) {
                JsonArray kept = new JsonArray();
                for (JsonElement w : s.list(user, EXPORT_WORKS)) {
                    if (!w.getAsJsonObject().get("taskId").getAsString().equals(id)) kept.add(w);
                    else new File(s.stateDir, w.getAsJsonObject().get("newkey").getAsString()).delete();
                }
                s.save(user, EXPORT_WORKS, kept);
                return new JsonObject();
            }
        });
    }


    /**
     * The canvas's 我的 (my materials): the user's pictures and videos (UserMaterialBean), kept per user, newest
     * first, paged; one is added from the path of the user's upload and deleted by its id. The upload rules' sizes
     * of each user level (data/design/size_info.json, in MB; 999999 is no limit). A file uploaded in pieces
     * (upload/fileBlock: the file part named by the file, the query's index; the first piece's answer names it for
     * the rest): each piece is kept under the user's uploads until upload/mergeBlock (filename, chunkNumber) joins
     * pieces 0 to chunkNumber-1 into one file, answered as upload/file answers.
     */
    static void myMaterials(JalvetecServer s) {
        for (String kind : new String[]{"pic", "video"}) {
            String name = "design_user_" + kind;
            s.route("/laiiva/user/" + kind, call -> {
                String user = call.user(s);
                synchronized (s) {
                    JsonArray items = s.list(user, name);
                    if (!"POST".equals(call.method)) return DesignEndpoints.page(items, call.intParam("pIndex", 1), call.intParam("sOfPage", 24));
                    String url = call.param("url", "");
                    File file = new File(s.stateDir, url);
                    if (!url.startsWith("uploads/" + user + "/") || url.contains("..") || !file.isFile()) throw new JalvetecServer.Failure(400, "文件不存在");
                    JsonObject item = new JsonObject();
                    item.addProperty("id", java.util.UUID.randomUUID().toString());
                    item.addProperty("userId", user);
                    item.addProperty("url", url);
                    item.addProperty("thumbnailUrl", call.param("thumbnailUrl", url));
                    item.addProperty("fileType", "video".equals(kind) ? 107 : url.toLowerCase().endsWith(".gif") ? 106 : 100);
                    item.addProperty("duration", "video".equals(kind) ? seconds(file) : 0);
                    item.addProperty("createTime", System.currentTimeMillis() / 1000);
                    JsonArray newest = new JsonArray();
                    newest.add(item);
                    newest.addAll(items);
                    s.save(user, name, newest);
                    return item;
                }
            });
            s.routePrefix("/laiiva/user/" + kind + "/", call -> {
                String user = call.user(s), id = call.path.substring(call.path.lastIndexOf('/') + 1);
                synchronized (s) {
                    JsonArray items = s.list(user, name);
                    for (JsonElement e : items) {
                        if (!id.equals(e.getAsJsonObject().get("id").getAsString())) continue;
                        items.remove(e);
                        s.save(user, name, items);
                        return null;
                    }
                    throw new JalvetecServer.Failure(404, "素材不存在");
                }
            });
        }
        s.route("/laiiva/common/sizeInfo", call -> s.dataJson("design/size_info.json"));
        s.route("/upload/fileBlock", call -> {
            String user = call.user(s), type = String.valueOf(call.header("Content-Type"));
            String body = new String(call.body, StandardCharsets.ISO_8859_1);
            int head = body.indexOf("filename=\""), start = body.indexOf("\r\n\r\n", Math.max(head, 0));
            int end = body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), Math.max(start, 0));
            if (head < 0 || start < 0 || end < 0 || !type.contains("boundary=")) throw new JalvetecServer.Failure(AccountEndpoints.BAD_DATA, "no file");
            String file = pieceName(new String(body.substring(head + 10, body.indexOf('"', head + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            File piece = new File(s.stateDir, "uploads/" + user + "/blocks/" + file + "/" + call.intParam("index", 0));
            piece.getParentFile().mkdirs();
            Files.write(piece.toPath(), body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject data = new JsonObject();
            data.addProperty("filename", file);
            return data;
        });
        s.route("/upload/mergeBlock", call -> {
            String user = call.user(s), file = pieceName(call.param("filename", ""));
            File pieces = new File(s.stateDir, "uploads/" + user + "/blocks/" + file);
            int count = call.intParam("chunkNumber", 0);
            for (int i = 0; i < Math.max(count, 1); i++) {
                if (!new File(pieces, String.valueOf(i)).isFile()) throw new JalvetecServer.Failure(AccountEndpoints.BAD_DATA, "分片" + i + "未上传");
            }
            String rel = "uploads/" + user + "/" + System.currentTimeMillis() + "_" + file;
            try (java.io.OutputStream out = Files.newOutputStream(new File(s.stateDir, rel).toPath())) {
                for (int i = 0; i < count; i++) Files.copy(new File(pieces, String.valueOf(i)).toPath(), out);
            }
            for (File piece : pieces.listFiles()) piece.delete();
            pieces.delete();
            JsonObject data = new JsonObject();
            data.addProperty("filename", rel);
            data.add("thumbnailName", null);
            return data;
        });
    }

    /** A pieced file's name as the server keeps it (a folder name under the user's uploads). */
    private static String pieceName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_").replace("..", "__");
    }

    /** A video's length in whole seconds, as ffprobe (beside ffmpeg) reads it; 0 when it cannot. */
    private static int seconds(File video) throws InterruptedException {
        String exe = System.getProperty("ffmpeg.path", System.getenv().getOrDefault("FFMPEG_PATH", "ffmpeg"));
        try {
            Process probe = new ProcessBuilder(exe.replaceAll("ffmpeg$", "ffprobe"), "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getAbsolutePath()).start();
            String out = new String(probe.getInputStream().readAllBytes()).trim();
            return probe.waitFor() == 0 && !out.isEmpty() ? (int) Math.round(Double.parseDouble(out)) : 0;
        } catch (java.io.IOException | NumberFormatException noProbe) {
            return 0;
        }
    }

    /** A video of the given size and background with the filter drawn over it, as long as the voice and with it. */
    private static boolean ffmpeg(JalvetecServer s, String rel, String[] size, String background, String filter, String voice) throws Exception {
        String exe = System.getProperty("ffmpeg.path", System.getenv().getOrDefault("FFMPEG_PATH", "ffmpeg"));
        File out = new File(s.stateDir, rel);
        out.getParentFile().mkdirs();
        try {
            // the voice's length, as ffprobe (beside ffmpeg) reads it
            Process probe = new ProcessBuilder(exe.replaceAll("ffmpeg$", "ffprobe"), "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", voice).start();
            String seconds = new String(probe.getInputStream().readAllBytes()).trim();
            if (probe.waitFor() != 0 || seconds.isEmpty()) return false;
            return new ProcessBuilder(exe, "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=" + background + ":s=" + size[0] + "x" + size[1] + ":r=25",
                    "-i", voice, "-vf", filter, "-pix_fmt", "yuv420p", "-t", seconds, out.getAbsolutePath()).inheritIO().start().waitFor() == 0 && out.length() > 0;
        } catch (java.io.IOException noFfmpeg) {
            return false;
        }
    }
}
