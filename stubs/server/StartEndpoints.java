/*
 * Part of the back-end replacement (see JalvetecServer): the endpoints that the program's start calls —
 * the start-up configs of common/config (version check, splash and home opening ads, flow page, GPT and
 * reminder switches), the privacy policy's version, operation params, server time, banners and the home
 * tabs' recommendations, material tags, the user's industry labels and own tag, questionnaire
 * answers, the competition banner and the works a user entered in it — answered from the data folder stubs/server/data/start and the server's state.
 * Paths beginning with /files/ in the data are answered as this server's URLs; /files/start/ serves the
 * folder's images.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(JalvetecServer s) {
        s.route("/common/config", call -> {
            // checkVersion() asks without a type: the version answer
            String type = call.param("type", "version");
            JsonElement config = start(s, "config.json").getAsJsonObject().get(type);
            if (config == null) throw new JalvetecServer.Failure(500, "no config of type " + type);
            return config;
        });
        s.route("/userProtocol", call -> start(s, "eula.json"));
        s.route("/param", call -> {
            String type = call.param("type");
            JsonArray params = new JsonArray();
            for (JsonElement p : start(s, "params.json").getAsJsonArray()) {
                if (type == null || type.equals(p.getAsJsonObject().get("type").getAsString())) params.add(p);
            }
            return params;
        });
        s.route("/common/getTimeLogic", call -> System.currentTimeMillis());
        s.route("/home/banner", call -> {
            int category = call.intParam("category", -1);
            int type = call.intParam("type", -1);
            long now = System.currentTimeMillis() / 1000;
            JsonArray banners = new JsonArray();
            for (JsonElement e : start(s, "banners.json").getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("category").getAsInt() != category) continue;
                if (type != -1 && b.get("type").getAsInt() != type) continue;
                if (b.get("startTime").getAsLong() > now || b.get("endTime").getAsLong() < now) continue;
                banners.add(b);
            }
            return banners;
        });
        s.route("/home/recommend", call -> {
            JsonElement page = start(s, "recommend.json").getAsJsonObject().get(call.param("platform", "2"));
            if (page == null) throw new JalvetecServer.Failure(500, "no recommendation for this platform");
            return page;
        });
        s.route("/common/material/recommendTag", call -> tags(s, "recommend"));
        s.route("/user/info/industry", call -> {
            String type = call.param("type");
            JsonArray labels = new JsonArray();
            // pid 888 asks the use scenes (the templates' tags), 999 the industries
            for (JsonElement l : tags(s, "888".equals(call.param("pid")) ? "scenes" : "industry")) {
                if (type == null || type.equals(l.getAsJsonObject().get("type").getAsString())) labels.add(l);
            }
            return labels;
        });
        s.route("/user/info/tag", call -> {
            String user = call.user(s);
            JsonArray saved = s.list(user, "labels");
            if ("POST".equals(call.method)) {
                JsonObject label = new JsonObject();
                label.addProperty("createTime", System.currentTimeMillis() / 1000);
                label.addProperty("industryTag", call.param("industryTag"));
                label.addProperty("templateTag", call.param("templateTag"));
                String type = call.param("type");
                if (type != null) label.addProperty("type", Integer.parseInt(type));
                JsonArray one = new JsonArray();
                one.add(label);
                s.save(user, "labels", one);
                return null;
            }
            return saved.size() == 0 ? null : saved.get(0);
        });
        // the user's own tag (the label screen): the tags to choose from, and the one the user saved
        s.route("/user/tag", call -> {
            if (!"POST".equals(call.method)) return tags(s, "userTags");
            String user = call.user(s);
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", call.intParam("tagIds", -1));
            tag.addProperty("createTime", System.currentTimeMillis() / 1000);
            tag.addProperty("name", call.param("newTags"));
            JsonArray one = new JsonArray();
            one.add(tag);
            s.save(user, "tag", one);
            return null;
        });
        s.route("/user/tag/tagInfo", call -> s.list(call.user(s), "tag"));
        // questionnaire answers are kept per user (or under "all" when no one is logged in)
        s.route("/question", call -> {
            String user = call.userOrNull(s);
            String key = user == null ? "all" : user;
            synchronized (s) {
                JsonArray answers = s.list(key, "answers");
                JsonObject answer = new JsonObject();
                answer.addProperty("type", call.intParam("type", 0));
                answer.addProperty("data", call.param("data"));
                answers.add(answer);
                s.save(key, "answers", answers);
            }
            return null;
        });
        s.route("/promotion", call -> start(s, "competition.json"));
        // my competition: the works the user entered in a competition (see enter), one page of them, and a work withdrawn
        s.route("/user/activitywork", call -> {
            JsonArray shown = new JsonArray();
            for (JsonElement e : s.list(call.user(s), "activityworks"))
                if (e.getAsJsonObject().get("activityId").getAsString().equals(call.param("activityId"))) shown.add(e);
            return TemplateEndpoints.page(shown, call);
        });
        s.routePrefix("/user/activitywork/", call -> {
            if (!"DELETE".equals(call.method)) throw new JalvetecServer.Failure(404, "no such endpoint: " + call.path);
            String user = call.user(s);
            synchronized (s) {
                JsonArray entered = s.list(user, "activityworks");
                String id = call.path.substring(call.path.lastIndexOf('/') + 1);
                for (int i = 0; i < entered.size(); i++) {
                    if (!entered.get(i).getAsJsonObject().get("id").getAsString().equals(id)) continue;
                    entered.remove(i);
                    s.save(user, "activityworks", entered);
                    return null;
                }
                throw new JalvetecServer.Failure(404, "作品不存在");
            }
        });
        // The gift of membership is a VIP grant: the replacement never grants one (2001: not eligible).
        s.route("/user/info/record/giveMembership", call -> {
            call.user(s);
            throw new JalvetecServer.Failure(2001, "不满足赠送条件");
        });
        s.routePrefix("/files/start/", call -> {
            File file = new File(s.dataDir, "start/" + new File(call.path).getName());
            if (!file.isFile() || !file.getName().endsWith(".png")) throw new JalvetecServer.Failure(404, "no such file");
            return new JalvetecServer.Raw(Files.readAllBytes(file.toPath()), "image/png");
        });
    }

    /**
     * Enters a work of the user (a JSON work of user/video) into the competition that the call names
     * (activityId, with the entry's title and cover): one work a user and competition, in review
     * (ispass 3: the organisers review it), numbered in the order of entry over all users.
     */
    static void enter(JalvetecServer s, String user, JalvetecServer.Call call, JsonObject work) throws Exception {
        String activity = call.param("activityId");
        synchronized (s) {
            JsonArray entered = s.list(user, "activityworks");
            for (JsonElement e : entered)
                if (e.getAsJsonObject().get("activityId").getAsString().equals(activity))
                    throw new JalvetecServer.Failure(4002, "本次大赛只支持上传1个参赛作品");
            JsonArray numbered = s.list("all", "activityworks");
            numbered.add(work.get("id"));
            s.save("all", "activityworks", numbered);
            JsonObject userInfo = new JsonObject();
            for (JsonElement a : s.list("all", "accounts")) {
                if (!a.getAsJsonObject().get("id").getAsString().equals(user)) continue;
                userInfo.add("nickname", a.getAsJsonObject().get("nickname"));
                userInfo.add("headImgUrl", a.getAsJsonObject().get("headImgUrl"));
            }
            JsonObject video = new JsonObject();
            video.add("id", work.get("id"));
            JsonObject entry = new JsonObject();
            entry.addProperty("id", java.util.UUID.randomUUID().toString());
            entry.addProperty("activityId", activity);
            entry.addProperty("title", call.param("title", ""));
            entry.add("author", userInfo.get("nickname"));
            entry.addProperty("votes", 0);
            entry.addProperty("number", numbered.size());
            entry.addProperty("ispass", 3);
            entry.add("workUrl", work.get("url"));
            entry.addProperty("workThumbnailUrl", call.param("thumbnailUrl", ""));
            entry.add("description", work.get("description"));
            entry.add("video", video);
            entry.add("userInfo", userInfo);
            entered.add(entry);
            s.save(user, "activityworks", entered);
        }
    }

    private static JsonArray tags(JalvetecServer s, String name) throws Exception {
        return start(s, "tags.json").getAsJsonObject().getAsJsonArray(name);
    }

    /** A data file of the start, with its /files/ paths made this server's URLs. */
    private static JsonElement start(JalvetecServer s, String name) throws Exception {
        return absolute(s, s.dataJson("start/" + name));
    }

    private static JsonElement absolute(JalvetecServer s, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(s.url() + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(s, a.get(i)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(absolute(s, entry.getValue()));
        }
        return e;
    }
}
