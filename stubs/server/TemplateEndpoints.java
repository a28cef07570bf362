/*
 * Back-end replacement, templates and creations area: template categories, styles, hot words,
 * template lists and search over the data folder stubs/server/data/template, template details and
 * template JSON and preview videos, favourites and "my templates"; the lesson college's tutorials and sign-ups; the
 * user's works (published videos, collected works) and cloud drafts, kept per user in the state folder;
 * the IP shop's types, cases and details.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class TemplateEndpoints {

    private TemplateEndpoints() {
    }

    static void register(JalvetecServer s) {
        // templates
        s.route("/home/category", call -> {
            String type = call.param("type");
            String name = type == null ? "categories.json" : "categories-" + type + ".json";
            return new File(s.dataDir, "template/" + name).exists() ? s.dataJson("template/" + name) : new JsonArray();
        });
        // a special (a home/special?id= link): a category of home/category's data as a RecommendBean, its children its tabs
        s.route("/home/getRecommendByCategory", call -> special(s.dataJson("template/categories.json").getAsJsonArray(), call.param("category", "")));
        s.route("/home/style", call -> s.dataJson("template/styles.json"));
        s.route("/laiiva/home/hotword", call -> s.dataJson("template/hotwords.json"));
        s.route("/home/template", call -> page(filter(templates(s), call), call));
        // a category's templates (its own or its children's), and the recommended ones of the template center
        s.route("/home/getTemplateByCategory", call -> page(filter(templates(s), call), call).list);
        // type 1 asks for the design home's recommendation (design templates, which this folder does not hold)
        s.route("/home/recommendTemplate", call -> {
            JsonObject answer = new JsonObject();
            Object listed = call.intParam("type", 0) == 1 ? new JsonArray() : page(filter(templates(s), call), call).list;
            answer.addProperty("templates", listed.toString());
            answer.addProperty("type", call.intParam("type", 1));
            return answer;
        });
        // the older standard screens' template list (a category's, or a search by keyword): the older entity's
        // id is a number, so each template goes out with its id's number, and its id as code
        s.route("/api/home", call -> {
            JalvetecServer.Page found = page(filter(templates(s), call), call);
            JsonArray older = new JsonArray();
            for (JsonElement e : (JsonArray) found.list) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("code", t.get("id").getAsString());
                t.addProperty("id", Integer.parseInt(t.get("id").getAsString().replaceAll("\\D", "")));
                older.add(t);
            }
            return new JalvetecServer.Page(older, found.total);
        });
        // the discovery and video home's cases: videos that users made, by category
        s.route("/finder", call -> page(greats(s, call, filter(s.dataJson("template/finder.json").getAsJsonArray(), call)), call).list);
        // a case's likes, kept per case for everyone: the user's like of it is toggled
        s.route("/finder/great", call -> {
            String user = call.user(s), name = "greats-" + call.param("id", "");
            find(s.dataJson("template/finder.json").getAsJsonArray(), call.param("id", ""));
            synchronized (s) {
                JsonArray likes = s.list("all", name);
                JsonPrimitive me = new JsonPrimitive(user);
                if (!likes.remove(me)) likes.add(me);
                s.save("all", name, likes);
            }
            return null;
        });
        // a case's comments (the finder card's comment drawer), newest first, kept for everyone with their writer
        s.route("/finder/comments", call -> page(s.list("all", "comments-" + call.param("id", "")), call));
        s.route("/finder/reply", call -> {
            String user = call.user(s), message = call.param("message", "").trim();
            if (message.isEmpty()) throw new JalvetecServer.Failure(400, "评论内容不能为空");
            synchronized (s) {
                JsonArray comments = s.list("all", "comments-" + call.param("id", ""));
                JsonObject comment = new JsonObject();
                comment.addProperty("id", UUID.randomUUID().toString());
                comment.addProperty("message", message);
                comment.addProperty("createTime", System.currentTimeMillis() / 1000);
                comment.add("from", commentUser(s, user));
                prepend(comments, comment);
                s.save("all", "comments-" + call.param("id", ""), comments);
            }
            return null;
        });
        // only the comment's writer or the case's author may delete it; the app reads the HTTP status alone
        s.route("/finder/delReply", call -> {
            String user = call.user(s), name = "comments-" + call.param("id", "");
            synchronized (s) {
                JsonArray comments = s.list("all", name);
                JsonObject comment = findOrNull(comments, call.param("commentId", ""));
                if (comment == null) return new JalvetecServer.Raw(404, "评论不存在".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
                JsonObject card = findOrNull(s.dataJson("template/finder.json").getAsJsonArray(), call.param("id", ""));
                boolean author = card != null && card.has("userInfo") && user.equals(card.getAsJsonObject("userInfo").get("userId").getAsString());
                if (!author && !user.equals(comment.getAsJsonObject("from").get("userId").getAsString())) {
                    return new JalvetecServer.Raw(403, "无权删除".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
                }
                removeById(comments, comment.get("id").getAsString());
                s.save("all", name, comments);
                return null;
            }
        });
        // a template, or a case (the finder card opened from a case link) with the user's like
        s.route("/common/material", call -> {
            JsonObject found = findOrNull(templates(s), call.param("id"));
            if (found != null) return found;
            JsonArray one = new JsonArray();
            one.add(find(s.dataJson("template/finder.json").getAsJsonArray(), call.param("id")));
            return greats(s, call, one).get(0);
        });
        // the templates' preview videos (their videoUrl: files/template/<name>), which the preview page plays
        s.routePrefix("/files/template/", call -> {
            File file = new File(s.dataDir, "template/" + new File(call.path).getName());
            if (!file.getName().endsWith(".mp4") || !file.isFile()) throw new JalvetecServer.Failure(404, "no such file");
            return new JalvetecServer.Raw(Files.readAllBytes(file.toPath()), "video/mp4");
        });
        s.route("/common/material/browse", call -> null);
        s.route("/common/material/templateData", call -> {
            JsonObject template = find(templates(s), call.param("id"));
            File model = new File(s.dataDir, "template/model-" + call.param("id") + ".json");
            if (!model.exists()) throw new JalvetecServer.Failure(404, "模板数据不存在");
            JsonObject answer = new JsonObject();
            answer.addProperty("id", template.get("id").getAsString());
            answer.addProperty("data", s.data("template/" + model.getName()));
            return answer;
        });
        s.route("/user/favorites", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray favorites = s.list(user, "favorites");
                String id = call.param("id");
                removeById(favorites, id);
                if (!"1".equals(call.param("isCancel"))) favorites.add(find(templates(s), id));
                s.save(user, "favorites", favorites);
            }
            return null;
        });
        // type 3: the favourite animation templates (the Mine page's collections); a POST publishes a work as a new
        // template of the user (发布为模板): its title, video, cover, data (its draft's JSON), type and direction, and
        // the styles, tags and categories sent
        s.route("/user/template", call -> {
            if (!"POST".equals(call.method)) return page(s.list(call.user(s), call.intParam("type", -1) == 3 ? "favorites" : "templates"), call);
            String user = call.user(s);
            synchronized (s) {
                JsonArray mine = s.list(user, "templates");
                JsonObject template = new JsonObject();
                template.addProperty("id", UUID.randomUUID().toString());
                for (String f : new String[]{"title", "videoUrl", "thumbnailUrl", "data", "styles", "tags", "categories"}) {
                    if (call.param(f) != null) template.addProperty(f, call.param(f));
                }
                template.addProperty("templateType", call.intParam("templateType", 1));
                template.addProperty("direction", call.intParam("direction", 1));
                template.addProperty("createTime", System.currentTimeMillis() / 1000);
                prepend(mine, template);
                s.save(user, "templates", mine);
            }
            return null;
        });
        // a published work updates the template it was made from (更新模板): the new data (its draft's JSON), video and
        // duration, and the styles, tags and categories sent, are kept on the user's template (the first time, a copy
        // of the data folder's template of that id)
        s.route("/user/template/updateData", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray mine = s.list(user, "templates");
                JsonObject template = findOrNull(mine, call.param("id", ""));
                if (template == null) prepend(mine, template = find(templates(s), call.param("id", "")).deepCopy());
                for (String f : new String[]{"data", "videoUrl", "styles", "tags", "categories"}) {
                    if (call.param(f) != null) template.addProperty(f, call.param(f));
                }
                template.addProperty("duration", call.intParam("duration", template.get("duration").getAsInt()));
                template.addProperty("updateTime", System.currentTimeMillis() / 1000);
                s.save(user, "templates", mine);
            }
            return null;
        });

        // the lesson college: tutorials, activities and their sign-ups
        s.route("/lessonCollege/index/recommend", call -> page(s.dataJson("template/tutorials.json").getAsJsonArray(), call));
        s.route("/lessonCollege/index/teachCategory", call -> s.dataJson("template/teach-categories.json"));
        s.route("/lessonCollege/index/teachVideo", call -> page(teachVideos(s, call.param("categoryId")), call));
        // the video tutorials: the same categories as tabs, and each one's video courses
        s.route("/lessonCollege/lessons/category", call -> s.dataJson("template/teach-categories.json"));
        s.route("/lessonCollege/lessons/courseTeachList", call -> page(teachVideos(s, call.param("category")), call));
        s.route("/lessonCollege/lessons/browse", call -> null);
        s.route("/lessonCollege/lessons/study", call -> null);
        // a lesson's video (LessonsVideoInfoData): the lesson of that id in the lessons' directories
        s.routePrefix("/lessonCollege/lessons/videoInfo/", call -> {
            for (JsonElement e : s.dataJson("template/lessons.json").getAsJsonArray()) {
                for (JsonElement chapter : e.getAsJsonObject().getAsJsonArray("lessonDirectory")) {
                    JsonObject lesson = findOrNull(chapter.getAsJsonObject().getAsJsonArray("lesson"), last(call.path));
                    if (lesson != null) return lesson;
                }
            }
            throw new JalvetecServer.Failure(404, "课程不存在");
        });
        // a lesson's introduction (lessonSynposisUserAssociation 1 once the user signed up for it, as apply keeps it)
        // and its directory (chapters and their lessons)
        s.routePrefix("/lessonCollege/lessons/introdution/", call -> {
            JsonObject lesson = find(s.dataJson("template/lessons.json").getAsJsonArray(), last(call.path));
            String user = call.userOrNull(s);
            if (user != null && MineEndpoints.signedUp(s, user).contains(lesson.get("id").getAsString())) {
                lesson.addProperty("lessonSynposisUserAssociation", 1);
            }
            return lesson;
        });
        s.routePrefix("/lessonCollege/lessons/directory/", call -> {
            JsonObject lesson = find(s.dataJson("template/lessons.json").getAsJsonArray(), last(call.path));
            JsonObject directory = new JsonObject();
            directory.add("id", lesson.get("id"));
            directory.add("name", lesson.get("name"));
            directory.add("lessonDirectory", lesson.get("lessonDirectory"));
            return directory;
        });
        s.route("/lessonCollege/apply", call -> {
            String lesson = call.param("lessonId"), phone = call.param("phone");
            if (lesson == null || lesson.isEmpty() || phone == null || phone.isEmpty()) {
                throw new JalvetecServer.Failure(400, "请填写手机号");
            }
            synchronized (s) {
                JsonArray signUps = s.list("all", "signups");
                for (JsonElement e : signUps) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("lessonId").getAsString().equals(lesson) && o.get("phone").getAsString().equals(phone)) {
                        throw new JalvetecServer.Failure(409, "您已报名");
                    }
                }
                // the offline activity's form (type 0): the code that verify/new sent to this phone, used up as the account
                // routes do; a lesson's own sign-up (type 1, the account's phone) sends none
                if (!"1".equals(call.param("type"))) AccountEndpoints.useCode(s, phone, call.param("code"));
                JsonObject signUp = new JsonObject();
                for (String key : new String[]{"lessonId", "username", "phone", "position", "name", "type"}) {
                    signUp.addProperty(key, call.param(key));
                }
                signUp.addProperty("user", call.userOrNull(s));
                signUps.add(signUp);
                s.save("all", "signups", signUps);
            }
            return null;
        });

        // the IP shop (the HN server, its paths under the server type's segment): types, cases, a type's cases by tag, details
        for (String segment : new String[]{"/proapi", "/api"}) {
            s.route(segment + "/ipTypes", call -> docs(s.dataJson("template/ip-types.json")));
            s.route(segment + "/ipCases", call -> docs(s.dataJson("template/ip-cases.json")));
            s.routePrefix(segment + "/ipCases/type/", call -> casesByTag(s.dataJson("template/ip-cases.json").getAsJsonArray(), last(call.path)));
            s.route(segment + "/ipDetails", call -> {
                JsonArray found = new JsonArray();
                for (JsonElement e : s.dataJson("template/ip-details.json").getAsJsonArray()) {
                    if (e.getAsJsonObject().getAsJsonObject("caseId").get("_id").getAsString().equals(call.param("caseId"))) found.add(e);
                }
                return found;
            });
        }

        // works
        // the works and drafts lists are asked for on every visit, logged in or not: a guest has none;
        // a PUT makes a work of a video that the user uploaded and enters it in the competition it names
        s.route("/user/video", call -> {
            if ("GET".equals(call.method) && call.userOrNull(s) == null) return page(new JsonArray(), call);
            String user = call.user(s);
            synchronized (s) {
                JsonArray works = s.list(user, "works");
                if ("GET".equals(call.method)) {
                    // the states asked for (hasTransformed "1" finished, "0,2" being made or failed; a work without one is finished)
                    List<String> states = Arrays.asList(call.param("hasTransformed", "0,1,2").split(","));
                    JsonArray shown = new JsonArray();
                    for (JsonElement e : works) {
                        JsonElement state = e.getAsJsonObject().get("hasTransformed");
                        if (states.contains(state == null ? "1" : state.getAsString())) shown.add(e);
                    }
                    return page(shown, call);
                }
                JsonObject work = new JsonObject();
                String id = UUID.randomUUID().toString();
                work.addProperty("id", id);
                work.addProperty("url", call.param("url", ""));
                work.addProperty("description", call.param("description", ""));
                work.addProperty("thumbnailUrl", call.param("thumbnail", call.param("thumbnailUrl", "")));
                work.addProperty("title", call.param("title", ""));
                work.addProperty("direction", call.intParam("direction", 1));
                work.addProperty("createTime", System.currentTimeMillis() / 1000);
                // its length in seconds: the publish sends times
                work.addProperty("during", call.intParam("during", call.intParam("times", 0)));
                work.addProperty("duration", call.intParam("duration", call.intParam("times", 0)));
                work.addProperty("platform", call.intParam("platform", 2));
                if ("PUT".equals(call.method)) StartEndpoints.enter(s, user, call, work);
                prepend(works, work);
                s.save(user, "works", works);
                JsonObject answer = new JsonObject();
                answer.addProperty("id", id);
                return answer;
            }
        });
        s.routePrefix("/user/video/", call -> {
            String user = call.user(s);
            if (call.path.endsWith("/getUserVideoNumber")) return s.list(user, "works").size();
            synchronized (s) {
                JsonArray works = s.list(user, "works");
                // a work's new title (the works page's rename), or the work entered in the competition the call names
                if ("PUT".equals(call.method)) {
                    JsonObject work = findOrNull(works, last(call.path));
                    if (work == null) throw new JalvetecServer.Failure(404, "作品不存在");
                    if (call.param("activityId") != null) StartEndpoints.enter(s, user, call, work);
                    work.addProperty("title", call.param("title", ""));
                    s.save(user, "works", works);
                    return null;
                }
                // a delete of works by ids joined by commas (the cloud materials' videos too): [the number removed]
                JsonArray removed = MineEndpoints.removed(s, call, "works", "id");
                if (removed.get(0).getAsInt() == 0) throw new JalvetecServer.Failure(404, "作品不存在");
                return removed;
            }
        });
        // a deck's animation made into a video (its draft JSON's url as data, title, cover screen, times in seconds,
        // resolution the height): the task stands among the user's AI animations being made (hasTransformed 0,
        // platform 13), as the works page's exporting tab lists them; the video is rendered by an outside service
        s.route("/user/video/createToDraft", call -> {
            String user = call.user(s);
            if (call.param("data", "").isEmpty()) throw new JalvetecServer.Failure(400, "草稿不能为空");
            JsonObject work = new JsonObject();
            work.addProperty("id", UUID.randomUUID().toString());
            work.addProperty("title", call.param("title", ""));
            work.addProperty("data", call.param("data", ""));
            work.addProperty("url", "");
            work.addProperty("thumbnailUrl", call.param("screen", ""));
            work.addProperty("resolution", call.intParam("resolution", 720));
            work.addProperty("createTime", System.currentTimeMillis() / 1000);
            work.addProperty("during", call.intParam("times", 0));
            work.addProperty("duration", call.intParam("times", 0));
            work.addProperty("platform", 13);
            work.addProperty("hasTransformed", 0);
            synchronized (s) {
                JsonArray works = s.list(user, "works");
                prepend(works, work);
                s.save(user, "works", works);
            }
            return work;
        });
        s.route("/user/videoCollect", call -> {
            if (!"POST".equals(call.method) && call.userOrNull(s) == null) return page(new JsonArray(), call);
            String user = call.user(s);
            synchronized (s) {
                JsonArray collected = s.list(user, "collects");
                if (!"POST".equals(call.method)) return page(collected, call);
                String id = call.param("id");
                JsonObject work = findOrNull(s.list(user, "works"), id);
                if (work == null) throw new JalvetecServer.Failure(404, "作品不存在");
                removeById(collected, id);
                work.addProperty("collectTime", System.currentTimeMillis() / 1000);
                prepend(collected, work);
                s.save(user, "collects", collected);
                return null;
            }
        });
        s.routePrefix("/user/videoCollect/", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray collected = s.list(user, "collects");
                removeById(collected, last(call.path));
                s.save(user, "collects", collected);
            }
            return null;
        });

        // the team's shared materials (cooperation), kept per user; type 1 videos, 4 images, 5 music (TeamResourceBean's fileType)
        s.route("/user/account/cooperation/material", call -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.list(call.user(s), "team-materials")) {
                if (e.getAsJsonObject().get("fileType").getAsInt() == call.intParam("type", 4)) mine.add(e);
            }
            return page(mine, call);
        });

        // cloud drafts
        s.route("/user/draft", call -> {
            if (!"POST".equals(call.method) && call.param("id") == null && call.userOrNull(s) == null) return page(new JsonArray(), call);
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "drafts");
                if ("POST".equals(call.method)) return saveDraft(s, user, "drafts", drafts, call);
                String id = call.param("id");
                if (id != null) return find(drafts, id);
                JsonArray mine = new JsonArray();
                String platform = call.param("platform");
                // the kind of draft that a page asks for: a report's (口播视频) sends version=6, an animation's none
                String version = call.param("version", "");
                for (JsonElement e : drafts) {
                    JsonObject draft = e.getAsJsonObject();
                    if (!version.equals(draft.has("version") ? draft.get("version").getAsString() : "")) continue;
                    if (platform == null || platform.isEmpty() || platform.contains(draft.get("platform").getAsString())) mine.add(e);
                }
                return page(mine, call);
            }
        });
        s.route("/user/draft/updateTitle", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "drafts");
                find(drafts, call.param("id")).addProperty("title", call.param("title", ""));
                s.save(user, "drafts", drafts);
            }
            return null;
        });
        s.routePrefix("/user/draft/", call -> {
            if (!"DELETE".equals(call.method)) throw new JalvetecServer.Failure(404, "no such endpoint: " + call.path);
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "drafts");
                if (!removeById(drafts, last(call.path))) throw new JalvetecServer.Failure(404, "草稿不存在");
                s.save(user, "drafts", drafts);
            }
            return null;
        });

        // the AI talk's cloud drafts, kept per user as user/draft's (a batch delete names its ids joined by commas),
        // and its exported video (sent up with its cover) made a work of the user as user/video's POST makes one
        s.route("/user/dialogDraft", call -> {
            if (!"POST".equals(call.method) && call.param("id") == null && call.userOrNull(s) == null) return page(new JsonArray(), call);
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "dialogDrafts");
                if ("POST".equals(call.method)) return saveDraft(s, user, "dialogDrafts", drafts, call);
                if (call.param("id") != null) return find(drafts, call.param("id"));
                JsonArray mine = new JsonArray();
                String platform = call.param("platform", "");
                for (JsonElement e : drafts) if (platform.isEmpty() || platform.contains(e.getAsJsonObject().get("platform").getAsString())) mine.add(e);
                return page(mine, call);
            }
        });
        s.route("/user/dialogDraft/updateTitle", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "dialogDrafts");
                find(drafts, call.param("id")).addProperty("title", call.param("title", ""));
                s.save(user, "dialogDrafts", drafts);
            }
            return null;
        });
        s.routePrefix("/user/dialogDraft/", call -> {
            if (!"DELETE".equals(call.method)) throw new JalvetecServer.Failure(404, "no such endpoint: " + call.path);
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, "dialogDrafts");
                boolean removed = false;
                for (String id : last(call.path).split(",")) removed |= removeById(drafts, id);
                if (!removed) throw new JalvetecServer.Failure(404, "草稿不存在");
                s.save(user, "dialogDrafts", drafts);
            }
            return null;
        });
        // its length in seconds (times), the template's direction (Horizontal or Vertical), resolution and file type
        s.route("/user/dialogDraft/uploadVideo", call -> {
            String user = call.user(s);
            JsonObject work = new JsonObject();
            String id = UUID.randomUUID().toString();
            work.addProperty("id", id);
            for (String field : new String[] {"title", "description", "url", "thumbnailUrl", "resolution"}) work.addProperty(field, call.param(field, ""));
            work.addProperty("direction", "Vertical".equals(call.param("direction")) ? 2 : 1);
            work.addProperty("createTime", System.currentTimeMillis() / 1000);
            float seconds = Float.parseFloat(call.param("times", "0"));
            work.addProperty("during", seconds);
            work.addProperty("duration", seconds);
            work.addProperty("fileType", call.intParam("fileType", 27));
            if (call.param("isPass") != null) work.addProperty("isPass", call.intParam("isPass", 2));
            synchronized (s) {
                JsonArray works = s.list(user, "works");
                prepend(works, work);
                s.save(user, "works", works);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return answer;
        });
    }

    /** Saves an uploaded draft (new, or the one with the given id: the animation and report drafts name it draftIndex) in the user's list [name] and answers its DraftUploadData. */
    private static JsonObject saveDraft(JalvetecServer s, String user, String name, JsonArray drafts, JalvetecServer.Call call) throws IOException {
        String id = call.param("draftIndex", call.param("id"));
        JsonObject draft = id == null || id.isEmpty() ? null : findOrNull(drafts, id);
        long now = System.currentTimeMillis() / 1000;
        if (draft == null) {
            draft = new JsonObject();
            draft.addProperty("id", id == null || id.isEmpty() ? UUID.randomUUID().toString() : id);
            draft.addProperty("projectId", call.param("projectId", UUID.randomUUID().toString()));
            draft.addProperty("createTime", now);
            prepend(drafts, draft);
        }
        draft.addProperty("userId", user.matches("\\d{1,18}") ? Long.parseLong(user) : 0L);
        draft.addProperty("title", call.param("title", ""));
        draft.addProperty("data", call.param("data", ""));
        draft.addProperty("thumbnailUrl", call.param("thumbnailUrl", call.param("thumbnail", "")));
        draft.addProperty("date", now);
        draft.addProperty("style", call.intParam("style", 0));
        draft.addProperty("times", call.intParam("times", 0));
        draft.addProperty("direction", call.intParam("direction", 1));
        draft.addProperty("createType", call.intParam("createType", 0));
        draft.addProperty("platform", call.intParam("platform", 2));
        draft.addProperty("version", call.param("version", ""));
        s.save(user, name, drafts);
        JsonObject answer = new JsonObject();
        answer.addProperty("projectId", draft.get("projectId").getAsString());
        answer.addProperty("updateTime", now);
        answer.addProperty("thumbnail", draft.get("thumbnailUrl").getAsString());
        answer.addProperty("id", draft.get("id").getAsString());
        return answer;
    }

    /** The special of a category id: a top category with its children as tabs, or a child category as one page. */
    private static JsonObject special(JsonArray categories, String id) throws JalvetecServer.Failure {
        for (JsonElement e : categories) {
            JsonObject top = e.getAsJsonObject();
            JsonArray children = top.has("data") ? top.getAsJsonArray("data") : new JsonArray();
            if (top.get("id").getAsString().equals(id)) return recommendBean(top, children, 0);
            for (JsonElement c : children) {
                if (c.getAsJsonObject().get("id").getAsString().equals(id)) return recommendBean(c.getAsJsonObject(), null, top.get("id").getAsInt());
            }
        }
        throw new JalvetecServer.Failure(404, "专题不存在");
    }

    /** A category as RecommendBean (or, without tabs, as one of its RecommendCategoryData): type 0, an animation special. */
    private static JsonObject recommendBean(JsonObject category, JsonArray children, int pid) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "name", "iconUrl"}) bean.add(key, category.get(key));
        bean.addProperty("iconFont", "");
        bean.addProperty("pid", pid);
        bean.addProperty("type", 0);
        if (children == null) return bean;
        JsonArray tabs = new JsonArray();
        for (JsonElement c : children) tabs.add(recommendBean(c.getAsJsonObject(), null, category.get("id").getAsInt()));
        bean.add("categorys", tabs);
        return bean;
    }

    /** The writer of a comment as the comment list shows it (CommentUserData), from the user's account. */
    private static JsonObject commentUser(JalvetecServer s, String user) throws IOException {
        JsonObject account = findOrNull(s.list("all", "accounts"), user);
        JsonObject from = new JsonObject();
        from.addProperty("userId", user.matches("\\d{1,18}") ? Long.parseLong(user) : 0L);
        from.addProperty("nickname", account == null ? "" : account.get("nickname").getAsString());
        from.addProperty("headImgUrl", account == null || !account.has("headImgUrl") ? "" : account.get("headImgUrl").getAsString());
        from.addProperty("sex", account == null || !account.has("sex") ? 0 : account.get("sex").getAsInt());
        return from;
    }

    /** An HN list answer: the documents under docs. */
    private static JsonObject docs(JsonElement list) {
        JsonObject answer = new JsonObject();
        answer.add("docs", list);
        return answer;
    }

    /** The cases of one IP type, one group per tag in the order the tags first come (IPTypeDetail). */
    static JsonArray casesByTag(JsonArray cases, String typeId) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : cases) {
            JsonObject c = e.getAsJsonObject();
            if (!c.getAsJsonObject("typeId").get("_id").getAsString().equals(typeId)) continue;
            JsonObject group = groups.computeIfAbsent(c.getAsJsonObject("tagId").get("_id").getAsString(), id -> {
                JsonObject g = new JsonObject();
                g.add("cases", new JsonArray());
                g.add("tagId", c.getAsJsonObject("tagId"));
                g.add("typeId", c.getAsJsonObject("typeId"));
                return g;
            });
            JsonObject listed = c.deepCopy();
            listed.addProperty("typeId", typeId);
            group.getAsJsonArray("cases").add(listed);
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return out;
    }

    private static JsonArray templates(JalvetecServer s) throws IOException {
        return s.dataJson("template/templates.json").getAsJsonArray();
    }

    /** The templates of a category (its own id or a child's), direction, pay type, type and keyword of the title. */
    static JsonArray filter(JsonArray all, JalvetecServer.Call call) {
        String category = call.param("category"), direction = call.param("direction"), payType = call.param("payType");
        String type = call.param("templateType"), keyword = call.param("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject t = e.getAsJsonObject();
            if (category != null && !category.isEmpty() && !category.equals(t.get("categoryId").getAsString())
                    && !category.equals(String.valueOf(t.has("parentCategoryId") ? t.get("parentCategoryId").getAsString() : null))) continue;
            if (direction != null && !direction.isEmpty() && !direction.equals("0") && !direction.equals(t.get("direction").getAsString())) continue;
            if (payType != null && !payType.isEmpty() && !payType.equals(t.get("payType").getAsString())) continue;
            if (type != null && !type.isEmpty() && !type.equals(t.get("templateType").getAsString())) continue;
            if (keyword != null && !keyword.trim().isEmpty()
                    && !t.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) continue;
            out.add(t);
        }
        return out;
    }

    /** One page (pIndex from 1, sOfPage items) of a list, with the list's whole size as total. */
    /** The teaching videos of one category. */
    private static JsonArray teachVideos(JalvetecServer s, String category) throws Exception {
        JsonArray videos = new JsonArray();
        for (JsonElement e : s.dataJson("template/teach-videos.json").getAsJsonArray()) {
            if (String.valueOf(e.getAsJsonObject().getAsJsonObject("lessonCategory").get("categoryId").getAsInt())
                    .equals(category)) videos.add(e);
        }
        return videos;
    }

    static JalvetecServer.Page page(JsonArray all, JalvetecServer.Call call) {
        int size = Math.max(1, call.intParam("sOfPage", 20));
        int from = (Math.max(1, call.intParam("pIndex", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return new JalvetecServer.Page(out, all.size());
    }

    private static JsonObject find(JsonArray list, String id) throws JalvetecServer.Failure {
        JsonObject found = findOrNull(list, id);
        if (found == null) throw new JalvetecServer.Failure(404, "内容不存在");
        return found;
    }

    /** The cases with their likes counted (kept per case) and the user's own like marked (TemplateData.great). */
    private static JsonArray greats(JalvetecServer s, JalvetecServer.Call call, JsonArray cases) throws IOException {
        String user = call.userOrNull(s);
        JsonArray out = new JsonArray();
        for (JsonElement e : cases) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray likes = s.list("all", "greats-" + c.get("id").getAsString());
            c.addProperty("timesOfGreat", c.get("timesOfGreat").getAsLong() + likes.size());
            if (user != null && likes.contains(new JsonPrimitive(user))) {
                JsonObject great = new JsonObject();
                great.addProperty("id", c.get("id").getAsString());
                c.add("great", great);
            }
            out.add(c);
        }
        return out;
    }

    private static JsonObject findOrNull(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean removeById(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Puts a new item first (the newest first, as the lists are shown). */
    private static void prepend(JsonArray list, JsonElement item) {
        list.add(item);
        for (int i = list.size() - 1; i > 0; i--) list.set(i, list.get(i - 1));
        list.set(0, item);
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
