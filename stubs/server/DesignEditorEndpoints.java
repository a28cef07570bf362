package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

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
 */
final class DesignEditorEndpoints {

    static final String BUSINESS_CARD = "design_business_card";
    static final String HUMAN_TASKS = "design_digital_human_tasks";

    static void register(JalvetecServer s) {
        s.route("/user/audioAI/createForBroadcast", call -> {
            JsonObject speech = CreativeEndpoints.speech(s, call.user(s), call.param("text", ""), call.param("speaker", ""), call.intParam("speed", 5));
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
            JsonArray tasks = s.list(user, HUMAN_TASKS);
            JsonObject task = new JsonObject();
            task.addProperty("task_id", id);
            task.addProperty("made", made);
            task.addProperty("file", rel);
            tasks.add(task);
            s.save(user, HUMAN_TASKS, tasks);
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
            return DesignEndpoints.page(found, call.intParam("pIndex", 1), call.intParam("sOfPage", 24));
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
        registerChartsAndVideoExport(s);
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
            JsonArray kept = new JsonArray();
            for (JsonElement w : s.list(user, EXPORT_WORKS)) {
                if (!w.getAsJsonObject().get("taskId").getAsString().equals(id)) kept.add(w);
                else new File(s.stateDir, w.getAsJsonObject().get("newkey").getAsString()).delete();
            }
            s.save(user, EXPORT_WORKS, kept);
            return new JsonObject();
        });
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
