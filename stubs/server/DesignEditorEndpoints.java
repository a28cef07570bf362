package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The design editor's endpoints: the check of a design's materials before it opens or exports (which of
 * them are paid materials the user has not bought), over the paid materials in data/design/editor_materials.json.
 * Purchases answer unpaid, so every paid material comes back not bought. The business card's information (the
 * tags' contents as one JSON string), kept per user. The meta report's and the talking photo's voice-over (user/audioAI/createForBroadcast):
 * speech from the request's text is an outside service, made as the creative part's plain stand-in makes it (a WAV
 * of the text's length, kept as the user's upload), answered as the file's URL, which the report downloads. The
 * digital human's video (digitalhuman/create, progress) is an outside generator: a plain stand-in takes the task
 * and reports it failed, as a service that cannot make the video would.
 */
final class DesignEditorEndpoints {

    static final String BUSINESS_CARD = "design_business_card";

    static void register(JalvetecServer s) {
        s.route("/user/audioAI/createForBroadcast", call -> {
            JsonObject speech = CreativeEndpoints.speech(s, call.user(s), call.param("text", ""), call.param("speaker", ""), call.intParam("speed", 5));
            speech.addProperty("filename", s.url() + "/" + speech.get("filename").getAsString());
            return speech;
        });
        s.route("/digitalhuman/create", call -> {
            call.user(s);
            JsonObject task = new JsonObject();
            task.addProperty("code", 0);
            task.addProperty("message", "ok");
            task.addProperty("task_id", java.util.UUID.randomUUID().toString());
            return task;
        });
        s.route("/digitalhuman/progress", call -> {
            JsonObject progress = new JsonObject();
            progress.add("media", new JsonArray());
            progress.addProperty("progress", "0");
            progress.addProperty("duration", 0);
            progress.addProperty("code", -1);
            progress.addProperty("message", "数字人视频生成服务不可用");
            return progress;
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
    }
}
