package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * The creative editor's endpoints: the material categories and the material lists (elements,
 * pictures, music, fonts, and the fonts' and materials' files) over data/creative/, the AI talk's dialog templates (a scene
 * file of two speaking roles each), and each user's own uploaded pictures, videos and music. Speech from text (the AI dubbing and the AI talk's voices, user/audioAI) is an outside
 * service with no voice here: a plain stand-in that makes a WAV from the request, as long as the text
 * is spoken (a fifth of a second a spoken character at speed 5), in a tone of the speaker, kept as an
 * upload of the user and answered by its path.
 */
final class CreativeEndpoints {

    private CreativeEndpoints() {
    }

    static void register(JalvetecServer s) {
        // the callers' style is the material style (home/style), which the data's categories do not vary by
        s.route("/common/material/categories", call -> s.dataJson("creative/material_categories.json"));
        // a material asked for by id is a template's (answered by the handler registered before)
        JalvetecServer.Handler byId = s.handler("/common/material");
        s.route("/common/material", call -> {
            if (call.param("id") != null && byId != null) return byId.handle(call);
            JsonArray all = s.dataJson("creative/materials.json").getAsJsonArray();
            JsonArray matched = new JsonArray();
            for (JsonElement e : all) {
                JsonObject m = e.getAsJsonObject();
                if (matches(m, "type", call.param("type")) && matches(m, "categoryId", call.param("categoryId"))
                        && matches(m, "fileType", call.param("fileType")) && titleHas(m, call.param("keyword"))) {
                    matched.add(m);
                }
            }
            return page(matched, call);
        });
        // the material search's counts: each category's count of the materials whose title holds the keyword
        s.route("/common/material/research", call -> {
            JsonArray counts = new JsonArray(), all = s.dataJson("creative/materials.json").getAsJsonArray();
            for (JsonElement c : s.dataJson("creative/material_categories.json").getAsJsonArray()) {
                String type = c.getAsJsonObject().get("typeValue").getAsString();
                int total = 0;
                for (JsonElement e : all) {
                    if (matches(e.getAsJsonObject(), "type", type) && titleHas(e.getAsJsonObject(), call.param("keyword"))) total++;
                }
                JsonObject count = new JsonObject();
                count.addProperty("typeValue", Integer.parseInt(type));
                count.addProperty("total", total);
                counts.add(count);
            }
            return counts;
        });
        // the fonts' and the materials' files of the lists, as the app's resource URL reads them
        for (String dir : new String[]{"/font/", "/material/"}) s.routePrefix(dir, call -> {
            File file = new File(s.dataDir, "creative" + call.path);
            if (call.path.contains("..") || !file.isFile()) return new JalvetecServer.Raw(404, new byte[0], "text/plain");
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return new JalvetecServer.Raw(Files.readAllBytes(file.toPath()), type != null ? type : dir.equals("/font/") ? "font/ttf" : "application/octet-stream");
        });
        // the AI talk's dialog templates of a direction (1 horizontal, 2 vertical), each naming its scene's file
        s.route("/home/dialogTemplate", call -> {
            JsonArray matched = new JsonArray();
            for (JsonElement e : s.dataJson("creative/dialog_templates.json").getAsJsonArray()) {
                if (matches(e.getAsJsonObject(), "direction", call.param("direction"))) matched.add(e);
            }
            return page(matched, call);
        });
        s.route("/user/audioAI", call -> speech(s, call.user(s), call.param("text", ""),
                call.param("speaker", ""), call.doubleParam("speed", 5)));
        // the design editor's dubbing and the talking photo's text page ask the same by a form
        for (String kind : new String[]{"music", "pic", "video"}) {
            // the user's music and videos may be kept by the areas registered before
            if (s.handler("/user/" + kind) == null) s.route("/user/" + kind, call -> page(s.list(call.user(s), kind), call));
        }
    }

    private static boolean matches(JsonObject m, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || (m.has(field) && wanted.equals(m.get(field).getAsString()));
    }

    private static boolean titleHas(JsonObject m, String keyword) {
        return keyword == null || keyword.isEmpty() || m.get("title").getAsString().contains(keyword);
    }

    /** Page pIndex (from 1) of sOfPage items, with the total count of the list. */
    private static JalvetecServer.Page page(JsonArray list, JalvetecServer.Call call) {
        int size = Math.max(1, call.intParam("sOfPage", 10));
        int from = (Math.max(1, call.intParam("pIndex", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) out.add(list.get(i));
        return new JalvetecServer.Page(out, list.size());
    }

    /** The speech of a text as a WAV upload of the user (AiCreateBean: its filename). */
    static JsonObject speech(JalvetecServer s, String user, String text, String speaker, double speed) throws Exception {
        long spoken = text.codePoints().filter(Character::isLetterOrDigit).count();
        if (spoken == 0) throw new JalvetecServer.Failure(400, "文本为空");
        int rate = 16000;
        int samples = (int) (rate * spoken * 0.2 * 5 / Math.max(1, speed));
        double hz = 180 + Math.floorMod(speaker.hashCode(), 200);
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write(head.array());
        wav.write(pcm.array());
        String rel = "uploads/" + user + "/speech_" + Integer.toHexString((text + "|" + speaker + "|" + speed).hashCode()) + ".wav";
        File out = new File(s.stateDir, rel);
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), wav.toByteArray());
        JsonObject data = new JsonObject();
        data.addProperty("filename", rel);
        return data;
    }
}
