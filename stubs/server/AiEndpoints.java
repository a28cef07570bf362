/*
 * The back-end replacement's endpoints of the AI slide decks, the meta home and the document screens
 * (kt.module.ai, kt.module.meta, kt.module.ppt). Outline generation, the AI write and document reading are
 * outside services with no model here: plain stand-ins that build their answer from the request itself (the
 * topic or prompt and its words; the document's own text). Template, shop, emoji and certificate lists come
 * from the data folder (data/ai/). Nothing is ever paid: purchases and point top-ups are refused. The deck
 * generation service (laipicaiapp/ppt/generate) writes a .pptx of the outline it is sent.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTextRun;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AiEndpoints {

    /** The AI writes an account is given (the script editor's uses). */
    static final int AI_WRITES = 10;

    private AiEndpoints() {
    }

    static void register(JalvetecServer s) {
        // outline (precis) streams: the app reads them as server-sent events of markdown pieces
        s.route("/events/user/aiVideo/title", call -> events(outlineFromTopic(call.param("prompt", ""))));
        s.route("/events/user/aiVideo/outline", call -> events(outlineFromText(call.param("prompt", ""))));
        s.route("/user/aiVideo/parseFile", AiEndpoints::textOfUpload);
        // the script editor's AI write: the GET answers the account's uses (given, left), the POST a script made
        // from the prompt ("content"), which takes one use; with none left it answers 412, the app's "no uses" code
        s.route("/user/openai", call -> {
            boolean write = "POST".equals(call.method);
            String user = write ? call.user(s) : call.userOrNull(s);
            synchronized (s) {
                JsonArray accounts = s.list("all", "accounts");
                JsonObject me = user == null ? new JsonObject() : modelOf(accounts, "id", user);
                int left = me.has("openaiTimes") ? me.get("openaiTimes").getAsInt() : AI_WRITES;
                if (!write) {
                    JsonObject times = new JsonObject();
                    times.addProperty("originalTimes", AI_WRITES);
                    times.addProperty("openaiTimes", left);
                    return times;
                }
                if (call.param("content", "").isBlank()) throw new JalvetecServer.Failure(400, "请输入内容");
                if (left <= 0) throw new JalvetecServer.Failure(412, "一键成文可用次数为0");
                me.addProperty("openaiTimes", left - 1);
                s.save("all", "accounts", accounts);
                return scriptFromPrompt(call.param("content", ""));
            }
        });

        // deck templates, filters and topics
        s.route("/boardppt/templateList", call -> page(s.dataJson("ai/ppt_templates.json").getAsJsonArray(), call));
        s.route("/boardppt/tags", call -> s.dataJson("ai/ppt_tags.json"));
        s.route("/boardppt/caseList", call -> new JsonArray());
        s.route("/user/aiVideo/hottag", call -> s.dataJson("ai/hot_tags.json"));
        s.route("/user/aiVideo/templates", call -> page(s.dataJson("ai/kt_templates.json").getAsJsonArray(), call));
        // the meta shop shares /home/category and /common/material with other areas: its calls carry
        // homeChartlet or chartletType, the others go on to the handler registered before
        JalvetecServer.Handler categories = s.handler("/home/category");
        s.route("/home/category", call -> call.param("homeChartlet") != null
                ? s.dataJson("ai/shop_categories.json") : categories == null ? new JsonArray() : categories.handle(call));
        JalvetecServer.Handler materials = s.handler("/common/material");
        // the AI points that one generation costs (from 1 animation, 2 PPT); points are bought, never given
        s.route("/boardppt/cost", call -> {
            call.user(s);
            JsonElement cost = s.dataJson("ai/points_cost.json").getAsJsonObject().get(call.param("from", ""));
            if (cost == null) throw new JalvetecServer.Failure(400, "未知的生成类型");
            return cost;
        });
        // a generation takes its cost from the user's AI points (refused when they fall short) and is
        // kept as a benefit, which rp gives back once
        s.route("/boardppt/use", call -> {
            String user = call.user(s);
            JsonElement cost = s.dataJson("ai/points_cost.json").getAsJsonObject().get(call.param("from", ""));
            if (cost == null) throw new JalvetecServer.Failure(400, "未知的生成类型");
            synchronized (s) {
                JsonArray accounts = s.list("all", "accounts");
                JsonObject me = modelOf(accounts, "id", user);
                int left = (me.has("aiPoints") ? me.get("aiPoints").getAsInt() : 0) - cost.getAsInt();
                if (left < 0) throw new JalvetecServer.Failure(402, "AI点数不足");
                me.addProperty("aiPoints", left);
                s.save("all", "accounts", accounts);
                JsonArray benefits = s.list(user, "ppt_benefits");
                JsonObject benefit = new JsonObject();
                benefit.addProperty("uid", user + "-" + benefits.size());
                benefit.addProperty("fileKey", call.param("fileKey", ""));
                benefit.add("cost", cost);
                benefits.add(benefit);
                s.save(user, "ppt_benefits", benefits);
                JsonObject answer = new JsonObject();
                answer.addProperty("remain", left);
                answer.addProperty("uid", benefit.get("uid").getAsString());
                return answer;
            }
        });
        s.route("/boardppt/rp", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray benefits = s.list(user, "ppt_benefits");
                for (JsonElement e : benefits) {
                    JsonObject b = e.getAsJsonObject();
                    if (!b.get("uid").getAsString().equals(call.param("id", "")) || b.has("returned")) continue;
                    b.addProperty("returned", true);
                    s.save(user, "ppt_benefits", benefits);
                    JsonArray accounts = s.list("all", "accounts");
                    JsonObject me = modelOf(accounts, "id", user);
                    me.addProperty("aiPoints", me.get("aiPoints").getAsInt() + b.get("cost").getAsInt());
                    s.save("all", "accounts", accounts);
                }
                return true;
            }
        });
        // the deck generation service (the web page's): a deck of the outline, its title the cover, a
        // slide for each chapter with its sections and points, kept as the user's upload of this file key
        s.route("/laipicaiapp/ppt/generate", call -> {
            String user = call.user(s);
            String fileKey = call.param("fileKey", "").replaceAll("[^A-Za-z0-9_-]", "");
            if (fileKey.isEmpty() || call.param("text", "").isBlank()) throw new JalvetecServer.Failure(400, "大纲不能为空");
            File deck = new File(s.stateDir, "uploads/" + user + "/decks/" + fileKey + ".pptx");
            deck.getParentFile().mkdirs();
            try (XMLSlideShow show = deckOf(call.param("text", "")); FileOutputStream out = new FileOutputStream(deck)) {
                show.write(out);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", s.url() + "/uploads/" + user + "/decks/" + fileKey + ".pptx");
            answer.addProperty("fileKey", fileKey);
            return answer;
        });
        // an exported deck is kept as the user's deck work (its file, newest first); updateFile sets its
        // title and cover (screen), as the export and the works list's rename send them; list pages them
        s.route("/boardppt/ppt/export", call -> {
            String user = call.user(s);
            String fileKey = call.param("fileKey", ""), url = call.param("url", "");
            if (fileKey.isEmpty() || url.isEmpty()) throw new JalvetecServer.Failure(400, "文件不能为空");
            synchronized (s) {
                JsonArray decks = s.list(user, "ppt_works"), kept = new JsonArray();
                JsonObject deck = new JsonObject();
                for (JsonElement e : decks) if (fileKey.equals(e.getAsJsonObject().get("fileKey").getAsString())) deck = e.getAsJsonObject();
                deck.addProperty("id", fileKey);
                deck.addProperty("fileKey", fileKey);
                deck.addProperty("url", url);
                if (!deck.has("title")) deck.addProperty("title", "");
                deck.addProperty("createTime", System.currentTimeMillis() / 1000);
                kept.add(deck);
                for (JsonElement e : decks) if (e != deck) kept.add(e);
                s.save(user, "ppt_works", kept);
                return true;
            }
        });
        s.route("/boardppt/updateFile", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray decks = s.list(user, "ppt_works");
                for (JsonElement e : decks) {
                    JsonObject deck = e.getAsJsonObject();
                    if (!deck.get("fileKey").getAsString().equals(call.param("fileKey", ""))) continue;
                    for (String f : new String[]{"title", "screen"}) if (call.param(f) != null) deck.addProperty(f, call.param(f));
                    s.save(user, "ppt_works", decks);
                    return true;
                }
                throw new JalvetecServer.Failure(404, "文件不存在");
            }
        });
        s.route("/boardppt/list", call -> page(s.list(call.user(s), "ppt_works"), call));

        // an animation video's generation task (multipart: templateId, prompt or a document "file",
        // customText): it takes the animation's points (refused when they fall short) and stands among
        // the user's works as being made (hasTransformed 0) under its topic; no video is rendered here
        s.route("/user/aiVideo/generate", call -> {
            String user = call.user(s);
            String templateId = VideoEndpoints.multipartField(call, "templateId");
            JsonObject template = null;
            for (JsonElement e : s.dataJson("ai/kt_templates.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(templateId)) template = e.getAsJsonObject();
            }
            if (template == null) throw new JalvetecServer.Failure(404, "模板不存在");
            String prompt = VideoEndpoints.multipartField(call, "prompt");
            prompt = prompt == null ? (String) textOfUpload(call) : new String(prompt.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (prompt.isBlank()) throw new JalvetecServer.Failure(400, "主题不能为空");
            String custom = VideoEndpoints.multipartField(call, "customText");
            int cost = s.dataJson("ai/points_cost.json").getAsJsonObject().get("1").getAsInt();
            synchronized (s) {
                JsonArray accounts = s.list("all", "accounts");
                JsonObject me = modelOf(accounts, "id", user);
                int left = (me.has("aiPoints") ? me.get("aiPoints").getAsInt() : 0) - cost;
                if (left < 0) throw new JalvetecServer.Failure(402, "AI点数不足");
                me.addProperty("aiPoints", left);
                s.save("all", "accounts", accounts);
            }
            String title = prompt.trim().split("\n")[0];
            JsonObject work = new JsonObject();
            work.addProperty("id", java.util.UUID.randomUUID().toString());
            work.addProperty("title", title.length() > 20 ? title.substring(0, 20) : title);
            work.addProperty("description", prompt);
            work.addProperty("url", "");
            work.addProperty("thumbnailUrl", template.get("thumbnailUrl").getAsString());
            work.addProperty("templateId", templateId);
            work.addProperty("customText", custom == null ? "" : new String(custom.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            work.addProperty("createTime", System.currentTimeMillis() / 1000);
            work.addProperty("during", 0);
            work.addProperty("duration", 0);
            work.addProperty("platform", 13);
            work.addProperty("hasTransformed", 0);
            synchronized (s) {
                JsonArray works = s.list(user, "works");
                JsonArray all = new JsonArray();
                all.add(work);
                all.addAll(works);
                s.save(user, "works", all);
            }
            return work;
        });

        // narration voices
        // one group of the voices' categories (an option's id, which the app sends as "settings", numbers them from 1)
        s.route("/user/audioAI/category", call -> {
            JsonArray options = new JsonArray();
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            for (JsonElement e : s.dataJson("ai/speakers.json").getAsJsonArray()) seen.add(e.getAsJsonObject().get("category").getAsString());
            for (String name : seen) {
                JsonObject o = new JsonObject();
                o.addProperty("id", options.size() + 1);
                o.addProperty("name", name);
                o.addProperty("settings", String.valueOf(options.size() + 1));
                o.addProperty("type", "scene");
                o.addProperty("sort", options.size());
                o.addProperty("status", 1);
                options.add(o);
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", "1");
            group.addProperty("name", "场景");
            group.add("options", options);
            JsonArray groups = new JsonArray();
            groups.add(group);
            return groups;
        });
        // the voices, of a category (settings), sex or keyword when asked; one page holds them all
        s.route("/user/audioAI/source", call -> {
            JsonArray out = new JsonArray();
            if (call.intParam("pIndex", 1) > 1) return out;
            java.util.List<String> kinds = new java.util.ArrayList<>();
            for (JsonElement e : s.dataJson("ai/speakers.json").getAsJsonArray()) {
                String c = e.getAsJsonObject().get("category").getAsString();
                if (!kinds.contains(c)) kinds.add(c);
            }
            for (JsonElement e : s.dataJson("ai/speakers.json").getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                String settings = call.param("settings", ""), sex = call.param("sex", ""), keyword = call.param("keyword", "");
                if (!settings.isEmpty() && !settings.equals(String.valueOf(kinds.indexOf(v.get("category").getAsString()) + 1))) continue;
                if (!sex.isEmpty() && !sex.equals("0") && !sex.equals(v.get("sex").getAsString())) continue;
                if (!keyword.isEmpty() && !v.get("sourceName").getAsString().contains(keyword)) continue;
                out.add(v);
            }
            return out;
        });

        // meta home: templates, emoji, shop, characters, certificate
        // the templates of one direction (1 landscape, 2 portrait), or all when none is asked
        s.route("/chartlet/template", call -> {
            JsonArray all = s.dataJson("ai/meta_templates.json").getAsJsonArray();
            String direction = call.param("direction");
            if (direction == null) return page(all, call);
            JsonArray same = new JsonArray();
            for (JsonElement e : all) if (direction.equals(e.getAsJsonObject().get("direction").getAsString())) same.add(e);
            return page(same, call);
        });
        s.route("/chartlet/expression", call -> s.dataJson("ai/emoji.json"));
        s.route("/common/material", call -> {
            if (call.param("homeChartlet") == null && call.param("chartletType") == null && materials != null) return materials.handle(call);
            JsonArray items = s.dataJson("ai/shop.json").getAsJsonArray();
            String id = call.param("id");
            // one item's details (getMetaManDataForId reads a single item)
            // a role with its actions (the meta report asks with sceneType) names its category by a list of names
            if (id != null) {
                for (JsonElement e : items) {
                    if (!id.equals(e.getAsJsonObject().get("id").getAsString())) continue;
                    if (call.param("sceneType") == null || !e.getAsJsonObject().has("category")) return e;
                    JsonObject role = e.getAsJsonObject().deepCopy(), names = new JsonObject();
                    JsonArray name = new JsonArray();
                    name.add(role.getAsJsonObject("category").get("name"));
                    names.add("name", name);
                    role.add("category", names);
                    return role;
                }
                throw new JalvetecServer.Failure(404, "没有这个形象");
            }
            // a shop tab lists its category's items
            String category = call.param("category");
            if (category == null) return page(items, call);
            JsonArray same = new JsonArray();
            for (JsonElement e : items) {
                JsonElement c = e.getAsJsonObject().get("category");
                if (c != null && c.isJsonObject() && category.equals(c.getAsJsonObject().get("id").getAsString())) same.add(e);
            }
            return page(same, call);
        });
        // the user's own models; the app asks for them at every start and right after a logout, logged in
        // or not, and reads the answer as the list (a "log in again" code would log the guest out): a guest
        // has none
        JalvetecServer.Handler models = call -> {
            String user = call.userOrNull(s);
            return user == null ? new JsonArray() : s.list(user, "meta_models");
        };
        s.route("/chartlet/search", models);
        // the AI talk's roles of a type (sceneType C): the user's own models, then the characters of that
        // type among the creative materials (the talk template's own), each with its actions as a model's
        s.route("/chartlet/searchWithUser", call -> {
            JsonArray roles = ((JsonArray) models.handle(call)).deepCopy();
            String type = call.param("type");
            for (JsonElement e : s.dataJson("creative/materials.json").getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                if (!m.has("action") || (type != null && !type.equals(m.get("type").getAsString()))) continue;
                JsonObject role = new JsonObject();
                role.add("id", m.get("id"));
                role.add("title", m.get("title"));
                role.add("thumbnailUrl", m.get("thumbnailUrl"));
                role.add("headImageUrl", m.get("thumbnailUrl"));
                role.add("payType", m.get("payType"));
                role.addProperty("chartletType", 1);
                role.addProperty("isPrivate", 1);
                role.addProperty("sceneType", "C");
                role.addProperty("ssState", 10);
                JsonArray actions = new JsonArray();
                for (JsonElement a : m.getAsJsonArray("action")) {
                    JsonObject action = a.getAsJsonObject().deepCopy();
                    action.add("appDataUrl", action.get("url"));
                    actions.add(action);
                }
                role.add("actions", actions);
                roles.add(role);
            }
            return roles;
        });
        // the model in use is the user's one model with recommend 1 (changeUsing moves it there)
        s.route("/chartlet/changeUsing", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray own = s.list(user, "meta_models");
                JsonObject chosen = modelOf(own, "id", call.param("chartletId", ""));
                for (JsonElement e : own) e.getAsJsonObject().addProperty("recommend", e == chosen ? 1 : 0);
                s.save(user, "meta_models", own);
                return true;
            }
        });
        // deleting one of the user's models (DELETE chartlet/info/{id})
        s.routePrefix("/chartlet/info/", call -> {
            String user = call.user(s);
            if (!"DELETE".equals(call.method)) throw new JalvetecServer.Failure(405, "不支持的请求");
            synchronized (s) {
                JsonArray own = s.list(user, "meta_models");
                own.remove(modelOf(own, "id", call.path.substring("/chartlet/info/".length())));
                s.save(user, "meta_models", own);
                return true;
            }
        });
        // a failed model is generated again: its failure is cleared and it waits from the first state
        s.route("/chartlet/recreateRole", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray own = s.list(user, "meta_models");
                JsonObject role = modelOf(own, "roleId", call.param("roleId", ""));
                role.addProperty("status", 0);
                role.addProperty("ssState", 0);
                s.save(user, "meta_models", own);
                return true;
            }
        });
        // the actions of one of the user's models (the card's actions), or none
        s.route("/chartlet/getActions", call -> {
            String user = call.userOrNull(s);
            String id = call.param("chartletId");
            if (user == null || id == null) return new JsonArray();
            for (JsonElement e : s.list(user, "meta_models")) {
                JsonObject m = e.getAsJsonObject();
                if (id.equals(m.get("id").getAsString()) && m.get("actions") != null && m.get("actions").isJsonArray()) return m.get("actions");
            }
            return new JsonArray();
        });
        s.route("/chartlet/preShow", call -> new JsonArray());
        s.route("/chartlet/getsState", call -> new JsonArray());
        // the user's cards (upCard keeps one a model)
        s.route("/chartlet/virtualCard", call -> {
            JsonArray cards = s.list(call.user(s), "meta_cards");
            JsonObject answer = new JsonObject();
            answer.add("result", cards);
            answer.addProperty("total", cards.size());
            return answer;
        });
        s.route("/chartlet/upCard", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray cards = s.list(user, "meta_cards");
                JsonObject card = new JsonObject();
                int chartletId = call.intParam("chartletId", 0);
                for (JsonElement e : cards) if (e.getAsJsonObject().get("chartletId").getAsInt() == chartletId) card = e.getAsJsonObject();
                if (!cards.contains(card)) cards.add(card);
                card.addProperty("id", chartletId);
                card.addProperty("chartletId", chartletId);
                card.addProperty("userId", Long.parseLong(user));
                for (String f : new String[]{"name", "cardUrl", "source", "creator", "pdfUrl"}) card.addProperty(f, call.param(f, ""));
                card.addProperty("species", call.intParam("species", 2));
                card.addProperty("createTime", (int) (System.currentTimeMillis() / 1000));
                s.save(user, "meta_cards", cards);
                return true;
            }
        });
        // the certificate chain: create a flow for the card's data, prove it, then the certificate (data folder)
        s.route("/antchain/create", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray flows = s.list(user, "meta_certs");
                JsonObject flow = new JsonObject();
                flow.addProperty("flowId", user + "-" + call.param("chartletId", "0") + "-" + flows.size());
                flow.addProperty("chartletId", call.intParam("chartletId", 0));
                flow.addProperty("name", call.param("resident", ""));
                flows.add(flow);
                s.save(user, "meta_certs", flows);
                JsonObject answer = chainAnswer();
                answer.addProperty("flowId", flow.get("flowId").getAsString());
                answer.add("phaseCreateResultList", new JsonArray());
                return answer;
            }
        });
        s.route("/antchain/onestep_query", call -> {
            JsonObject flow = modelOf(s.list(call.user(s), "meta_certs"), "flowId", call.param("flowId", ""));
            JsonObject answer = chainAnswer();
            answer.addProperty("status", "FINISH");
            answer.addProperty("flowId", flow.get("flowId").getAsString());
            answer.addProperty("legalLogoUrl", "");
            return answer;
        });
        s.route("/antchain/cert_apply", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray flows = s.list(user, "meta_certs");
                JsonObject flow = modelOf(flows, "flowId", call.param("flowId", ""));
                JsonObject issuer = s.dataJson("ai/certificate.json").getAsJsonObject();
                String certNo = issuer.get("certPrefix").getAsString() + String.format("%08d", Math.abs(flow.get("flowId").getAsString().hashCode()) % 100000000);
                flow.addProperty("orderNo", "order-" + certNo);
                flow.addProperty("cert_no", certNo);
                flow.addProperty("pdf_url", issuer.get("pdfDir").getAsString() + certNo + ".pdf");
                s.save(user, "meta_certs", flows);
                JsonObject answer = chainAnswer();
                answer.addProperty("orderNo", flow.get("orderNo").getAsString());
                return answer;
            }
        });
        s.route("/antchain/cert_query", call -> {
            JsonObject flow = modelOf(s.list(call.user(s), "meta_certs"), "flowId", call.param("flowId", ""));
            if (!call.param("orderNo", "").equals(String.valueOf(flow.get("orderNo")).replace("\"", ""))) throw new JalvetecServer.Failure(404, "没有这个存证申请");
            JsonObject issuer = s.dataJson("ai/certificate.json").getAsJsonObject();
            JsonObject answer = chainAnswer();
            answer.addProperty("resultMsg", "success");
            answer.addProperty("certNo", flow.get("cert_no").getAsString());
            answer.addProperty("pdfKey", flow.get("pdf_url").getAsString());
            for (String f : new String[]{"certificateUrl", "legalCodeUrl", "legalShowUrl"}) answer.add(f, issuer.get(f));
            return answer;
        });
        // the certificate of one of the user's models: the last proved flow of that model
        s.route("/antchain/get_cert_info", call -> {
            JsonObject found = null;
            for (JsonElement e : s.list(call.user(s), "meta_certs")) {
                JsonObject flow = e.getAsJsonObject();
                if (flow.has("cert_no") && flow.get("chartletId").getAsInt() == call.intParam("chartletId", -1)) found = flow;
            }
            if (found == null) throw new JalvetecServer.Failure(404, "无认证角色");
            JsonObject answer = new JsonObject();
            answer.add("cert_no", found.get("cert_no"));
            answer.add("pdf_url", found.get("pdf_url"));
            answer.add("chartletId", found.get("chartletId"));
            return answer;
        });
        // content check: the words of the data folder's list that the text holds
        s.route("/common/sensitiveword", call -> {
            String content = call.param("content", "");
            // a call checks at most 1000 characters
            if (content.length() > 1000) throw new JalvetecServer.Failure(400, "内容超过1000字");
            JsonArray found = new JsonArray();
            for (JsonElement w : s.dataJson("ai/sensitive_words.json").getAsJsonArray()) {
                if (content.contains(w.getAsString())) found.add(w.getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("content", content);
            answer.addProperty("abuse", found.size() > 0);
            JsonArray items = new JsonArray();
            if (found.size() > 0) {
                JsonObject item = new JsonObject();
                item.add("words", found);
                items.add(item);
            }
            answer.add("senswords", items);
            return answer;
        });
        s.route("/chartlet/payForChartlet", call -> {
            call.user(s);
            throw new JalvetecServer.Failure(402, "未支付");
        });
    }

    /** The fields every answer of the certificate chain carries. */
    static JsonObject chainAnswer() {
        JsonObject answer = new JsonObject();
        answer.addProperty("reqMsgId", Long.toHexString(System.nanoTime()));
        answer.addProperty("resultCode", "OK");
        answer.addProperty("resultMsg", "OK");
        return answer;
    }

    /** The user's model whose field has this value; an unknown one is refused. */
    static JsonObject modelOf(JsonArray own, String field, String value) throws JalvetecServer.Failure {
        for (JsonElement e : own) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        throw new JalvetecServer.Failure(404, "数字人不存在");
    }

    /** The items of one page (pIndex from 1, sOfPage a page), with the whole list's size. */
    static JalvetecServer.Page page(JsonArray all, JalvetecServer.Call call) {
        int size = Math.max(1, call.intParam("sOfPage", 20));
        int from = (Math.max(1, call.intParam("pIndex", 1)) - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) items.add(all.get(i));
        return new JalvetecServer.Page(items, all.size());
    }

    /**
     * A deck of an outline's markdown: "#" the cover, each "##" a slide, its "###" and "-" lines the slide's text.
     * Each slide's lines are the rows of a one-column table, the first (its title) larger: the app's slide
     * renderer (POI) draws tables, but no other shape without JAXB, which neither Android nor this JVM has.
     */
    static XMLSlideShow deckOf(String markdown) throws IOException {
        List<List<String>> slides = new ArrayList<>();
        for (String line : markdown.split("\n")) {
            String text = line.replaceFirst("^(#+|-)\\s*", "").trim();
            if (text.isEmpty()) continue;
            if (line.startsWith("# ") || line.startsWith("## ")) slides.add(new ArrayList<>());
            if (!slides.isEmpty()) slides.get(slides.size() - 1).add(text);
        }
        XMLSlideShow show = new XMLSlideShow();
        for (List<String> lines : slides) {
            XSLFTable table = show.createSlide().createTable();
            table.setAnchor(new java.awt.Rectangle(40, 40, 640, 460));
            for (int i = 0; i < lines.size(); i++) {
                XSLFTextRun run = table.addRow().addCell().setText(lines.get(i));
                run.setBold(i == 0);
                run.setFontSize(i == 0 ? 32.0 : 18.0);
            }
            table.setColumnWidth(0, 640);
        }
        return show;
    }

    /** A slide's picture (PNG, 720×540): its lines on white, the first as its title. */
    static byte[] slidePicture(List<String> lines) throws IOException {
        BufferedImage page = new BufferedImage(720, 540, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 720, 540);
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.size(); i++) {
            g.setFont(new Font(Font.SANS_SERIF, i == 0 ? Font.BOLD : Font.PLAIN, i == 0 ? 40 : 22));
            g.drawString(lines.get(i), 40, i == 0 ? 90 : 130 + 32 * i);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(page, "png", png);
        return png.toByteArray();
    }

    /** The markdown as server-sent events, one line (with its line end) an event, as the outline streams send it. */
    static JalvetecServer.Raw events(String markdown) {
        StringBuilder out = new StringBuilder();
        for (String line : markdown.split("\n")) out.append("data: ").append(line).append("\ndata: \n\n");
        return new JalvetecServer.Raw("text/event-stream; charset=utf-8", out.toString());
    }

    /** A deck outline for a topic: the topic as title, one chapter for each of its words. */
    static String outlineFromTopic(String topic) {
        String title = topic.trim();
        List<String> words = words(title);
        StringBuilder md = new StringBuilder("# ").append(title).append('\n');
        String[] parts = {"是什么", "为什么", "怎么做"};
        for (String word : words) {
            md.append("## ").append(word).append('\n');
            for (String part : parts) {
                md.append("### ").append(word).append(part).append('\n');
                md.append("- ").append(title).append("中的").append(word).append(part).append('\n');
            }
        }
        return md.toString();
    }

    /** A deck outline for a text: its first line as title, each further paragraph a chapter of its sentences. */
    static String outlineFromText(String text) {
        List<String> paragraphs = new ArrayList<>();
        for (String p : text.split("\\n+")) if (!p.trim().isEmpty()) paragraphs.add(p.trim());
        if (paragraphs.isEmpty()) return "";
        StringBuilder md = new StringBuilder("# ").append(firstSentence(paragraphs.get(0))).append('\n');
        List<String> body = paragraphs.size() > 1 ? paragraphs.subList(1, paragraphs.size()) : paragraphs;
        for (String p : body) {
            md.append("## ").append(firstSentence(p)).append('\n');
            md.append("### ").append(firstSentence(p)).append('\n');
            for (String sentence : p.split("(?<=[。！？.!?；;])")) {
                if (!sentence.trim().isEmpty()) md.append("- ").append(sentence.trim()).append('\n');
            }
        }
        return md.toString();
    }

    /**
     * A script for an AI write prompt: its topic (the quoted words, else its first clause less the ask) opens it,
     * then a line for each of the topic's words, as an outline has a chapter for each.
     */
    static String scriptFromPrompt(String prompt) {
        Matcher quoted = Pattern.compile("[“\"]([^”\"]+)[”\"]").matcher(prompt);
        String topic = quoted.find() ? quoted.group(1)
                : firstSentence(prompt.trim()).replaceFirst("^(请|帮我)*(生成|写|创作)?(一份|一首|一个|一篇|一段)?(关于)?", "").trim();
        if (topic.isEmpty()) topic = prompt.trim();
        StringBuilder script = new StringBuilder("大家好，今天和大家聊聊").append(topic).append("。\n");
        for (String word : words(topic)) {
            script.append("说到").append(word).append("，").append(topic).append("中的").append(word)
                    .append("是什么、为什么、怎么做，我们一一来看。\n");
        }
        return script.append("以上就是").append(topic).append("的全部内容，谢谢大家。").toString();
    }

    private static String firstSentence(String p) {
        String s = p.split("[。！？.!?；;，,\n]")[0].trim();
        return s.isEmpty() ? p : s;
    }

    /** The topic's words: split on spaces and punctuation; a topic of one run of CJK text is cut in pairs. */
    static List<String> words(String topic) {
        Set<String> words = new LinkedHashSet<>();
        for (String w : topic.split("[\\s\\p{Punct}，。、！？：；“”‘’（）《》]+")) {
            if (w.isEmpty()) continue;
            if (w.codePoints().allMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) && w.length() > 3) {
                for (int i = 0; i < w.length(); i += 2) words.add(w.substring(i, Math.min(w.length(), i + 2)));
            } else {
                words.add(w);
            }
        }
        return new ArrayList<>(words);
    }

    /** The text of the uploaded document (the multipart field "file"), read as UTF-8 text. */
    static Object textOfUpload(JalvetecServer.Call call) throws JalvetecServer.Failure {
        String type = String.valueOf(call.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) throw new JalvetecServer.Failure(400, "没有文件");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String body = new String(call.body, StandardCharsets.UTF_8);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            String text = part.substring(head + 4);
            if (text.endsWith("\r\n")) text = text.substring(0, text.length() - 2);
            text = text.replaceAll("[\\p{Cntrl}&&[^\\n\\t]]", "").trim();
            if (text.isEmpty()) throw new JalvetecServer.Failure(400, "文件没有可读的文字");
            return text;
        }
        throw new JalvetecServer.Failure(400, "没有文件");
    }
}
