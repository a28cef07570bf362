/*
 * Registers HTTP handlers on the server s for a user's design drafts, recycle bin and favourite
 * templates, plus read-only template, category, home and resource routes built from JSON and files
 * under the data folder. Handlers that change a user's lists read them with s.list, edit them and
 * write them back with s.save while holding the lock on s, so two requests cannot interleave those
 * steps. Deleting drafts moves them into the recycle list stamped with deleteTime in seconds and
 * keepDays; reload strips both fields and appends the drafts back, while destroy simply leaves
 * them out. Lists come back through page, which slices a 1-based page, so pIndex 2 with sOfPage 24
 * yields items 24 to 47 together with the full count. The handler already registered for
 * /chartlet/template is fetched before this class replaces that route, and requests whose filters
 * match nothing fall through to it.
 */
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
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The design part's endpoints: my designs (drafts) and the recycle bin, kept per user; design templates and
 * categories over data/design/ (each template's file in data/design/templates/, served at /files/design/templates/,
 * as the editor's material components' files in data/design/components/).
 */
final class DesignEndpoints {

    static final String DRAFTS = "design_drafts", RECYCLE = "design_recycle", FAVORITES = "design_favorites";
    /** Days a deleted design stays in the recycle bin. */
    static final int KEEP_DAYS = 30;

    static void register(JalvetecServer s) {
        s.route("/laiiva/draft", call -> {
            String user = call.user(s);
            if ("POST".equals(call.method)) return sync(s, user, call);
            JsonArray drafts = s.list(user, DRAFTS);
            String id = call.param("id");
            if (id != null && !id.isEmpty()) {
                for (JsonElement e : drafts) if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e;
                throw new JalvetecServer.Failure(404, "作品不存在");
            }
            String keyword = call.param("keyword", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : drafts) {
                JsonElement title = e.getAsJsonObject().get("title");
                if (keyword.isEmpty() || (title != null && !title.isJsonNull() && title.getAsString().contains(keyword))) found.add(e);
            }
            return page(found, call.intParam("pIndex", 1), call.intParam("sOfPage", 24));
        });
        // DELETE /laiiva/draft/{ids}: the designs go to the recycle bin
        s.routePrefix("/laiiva/draft/", call -> {
            String user = call.user(s);
            Set<String> ids = new HashSet<>();
            for (String id : call.path.substring("/laiiva/draft/".length()).split(",")) ids.add(id.trim());
            synchronized (s) {
                JsonArray drafts = s.list(user, DRAFTS), kept = new JsonArray(), recycle = s.list(user, RECYCLE);
                for (JsonElement e : drafts) {
                    JsonObject d = e.getAsJsonObject();
                    if (!ids.contains(d.get("id").getAsString())) { kept.add(d); continue; }
                    d.addProperty("deleteTime", (int) (System.currentTimeMillis() / 1000));
                    d.addProperty("keepDays", KEEP_DAYS);
                    recycle.add(d);
                }
                s.save(user, DRAFTS, kept);
                s.save(user, RECYCLE, recycle);
                return new JsonObject();
            }
        });
        s.route("/laiiva/draft/updateTitle", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray drafts = s.list(user, DRAFTS);
                for (JsonElement e : drafts) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) e.getAsJsonObject().addProperty("title", call.param("title"));
                }
                s.save(user, DRAFTS, drafts);
                return new JsonObject();
            }
        });
        s.route("/laiiva/draft/limit", call -> {
            int count = s.list(call.user(s), DRAFTS).size();
            JsonObject limit = s.dataJson("design/draft_limit.json").getAsJsonObject();
            limit.addProperty("numOfDraft", count);
            limit.addProperty("isExcess", count >= limit.get("limit").getAsInt() ? 1 : 0);
            return limit;
        });
        s.route("/laiiva/recycle", call -> page(s.list(call.user(s), RECYCLE), call.intParam("pIndex", 1), call.intParam("sOfPage", 24)));
        // the designs named in dataList ([{"id":..,"type":0}]) go back to my designs
        s.route("/laiiva/recycle/reload", call -> moveFromRecycle(s, call, true));
        s.route("/laiiva/recycle/destroy", call -> moveFromRecycle(s, call, false));

        s.route("/laiiva/template", call -> {
            String id = call.param("id", ""), keyword = call.param("keyword", ""), category = call.param("category", "");
            // a category's templates: those of its name
            String categoryName = null;
            for (JsonElement c : s.dataJson("design/categories.json").getAsJsonArray()) {
                if (c.getAsJsonObject().get("id").getAsString().equals(category)) categoryName = c.getAsJsonObject().get("name").getAsString();
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : templates(s)) {
                JsonObject t = e.getAsJsonObject();
                if (!id.isEmpty() && !id.equals(t.get("id").getAsString())) continue;
                if (categoryName != null && !categoryName.equals(t.get("category").getAsString())) continue;
                if (!keyword.isEmpty() && !(t.get("title").getAsString() + t.get("category").getAsString()).contains(keyword)) continue;
                found.add(t);
            }
            return page(found, call.intParam("pIndex", 1), call.intParam("sOfPage", 24));
        });
        // the design's resource files, as the resource host serves them: a template's file (its data is the path of
        // the template JSON) and the editor's material components
        s.routePrefix("/files/design/", call -> {
            String path = call.path.substring("/files/design/".length());
            File file = new File(s.dataDir, "design/" + path);
            if (!path.matches("(templates|components)/[^/]+") || !file.isFile()) throw new JalvetecServer.Failure(404, "no such file");
            return new JalvetecServer.Raw(Files.readAllBytes(file.toPath()), file.getName().endsWith(".png") ? "image/png" : "application/json");
        });
        // the collage's layout pictures (PuzzleUtils' template list, files/design/puzzle/{number}.png): the layout's
        // number in white on a colour of its own, one a position
        s.routePrefix("/files/design/puzzle/", call -> {
            if (!call.path.matches("/files/design/puzzle/[1-9]\\.png")) throw new JalvetecServer.Failure(404, "no such file");
            int number = call.path.charAt("/files/design/puzzle/".length()) - '0';
            BufferedImage picture = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(Color.getHSBColor((number - 1) / 9f, 0.7f, 0.75f));
            g.fillRect(0, 0, 120, 120);
            g.setColor(Color.WHITE);
            g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File(s.dataDir, "creative/font/sans.ttf")).deriveFont(80f));
            g.drawString(String.valueOf(number), 36, 90);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            return new JalvetecServer.Raw(png.toByteArray(), "image/png");
        });
        s.route("/laiiva/category", call -> s.dataJson("design/categories.json"));
        s.route("/laiiva/tag", call -> s.dataJson("design/tags.json"));
        // the design's templates by use (usageType 1: design templates, 2: business cards, of a direction if
        // asked; none of a use and direction is an empty page) or one by id; the path is the meta home's too,
        // which answers the rest
        JalvetecServer.Handler meta = s.handler("/chartlet/template");
        s.route("/chartlet/template", call -> {
            String id = call.param("id"), usage = call.param("usageType"), direction = call.param("direction");
            JsonArray found = new JsonArray();
            for (JsonElement e : templates(s)) {
                JsonObject t = e.getAsJsonObject();
                if (id != null ? id.equals(t.get("id").getAsString())
                        : usage != null && usage.equals(t.get("usageType").getAsString())
                        && (direction == null || direction.equals(t.get("direction").getAsString()))) found.add(t);
            }
            boolean design = "1".equals(usage) || "2".equals(usage);
            if (found.size() == 0 && meta != null && (id != null || !design)) return meta.handle(call);
            return page(found, call.intParam("pIndex", 1), call.intParam("sOfPage", 24));
        });
        // the business card the user made (its JSON), none yet
        s.route("/chartlet/userInfo", call -> {
            JsonArray card = s.list(call.user(s), "design_business_card");
            return card.size() == 0 ? null : card.get(0).getAsString();
        });
        // the design home: banners, scene groups, operation rows from the data folder; one template row of
        // each top category, with its templates
        s.route("/laiiva/home/banner", call -> s.dataJson("design/home_banner.json"));
        s.route("/laiiva/home/scenes", call -> s.dataJson("design/home_scenes.json"));
        s.route("/laiiva/home/operation", call -> s.dataJson("design/home_operation.json"));
        s.route("/laiiva/common/config", call -> s.dataJson("design/common_config.json"));
        s.route("/laiiva/home/template", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement c : s.dataJson("design/categories.json").getAsJsonArray()) {
                JsonObject category = c.getAsJsonObject(), row = new JsonObject();
                row.addProperty("id", category.get("id").getAsString());
                row.addProperty("title", category.get("name").getAsString());
                row.addProperty("payType", 0);
                row.addProperty("price", 0);
                row.addProperty("templateType", 0);
                row.addProperty("canvasType", 1);
                JsonArray templates = new JsonArray();
                for (JsonElement t : templates(s)) {
                    if (t.getAsJsonObject().get("category").getAsString().equals(category.get("name").getAsString())) templates.add(t);
                }
                row.add("templates", templates);
                rows.add(row);
            }
            return rows;
        });
        s.route("/laiiva/template/favorites", call -> favorite(s, call, true));
        s.route("/laiiva/template/cancelFavorites", call -> favorite(s, call, false));
        // type 1 (or none): the templates the user collected; type 2: those the user bought, none while
        // purchases answer unpaid
        s.route("/laiiva/template/mine", call -> {
            String user = call.user(s);
            if (call.intParam("type", 1) == 2) return page(new JsonArray(), 1, 24);
            Set<String> ids = new HashSet<>();
            for (JsonElement e : s.list(user, FAVORITES)) ids.add(e.getAsString());
            JsonArray mine = new JsonArray();
            for (JsonElement e : templates(s)) if (ids.contains(e.getAsJsonObject().get("id").getAsString())) mine.add(e);
            return page(mine, call.intParam("pIndex", 1), call.intParam("sOfPage", 24));
        });
    }

    static JsonArray templates(JalvetecServer s) throws IOException {
        return s.dataJson("design/templates.json").getAsJsonArray();
    }

    private static Object favorite(JalvetecServer s, JalvetecServer.Call call, boolean on) throws Exception {
        String user = call.user(s), id = call.param("id", "");
        JsonArray kept = new JsonArray();
        synchronized (s) {
            for (JsonElement e : s.list(user, FAVORITES)) if (!e.getAsString().equals(id)) kept.add(e);
            if (on) kept.add(id);
            s.save(user, FAVORITES, kept);
        }
        return new JsonObject();
    }

    private static Object sync(JalvetecServer s, String user, JalvetecServer.Call call) throws IOException {
        synchronized (s) {
            JsonArray drafts = s.list(user, DRAFTS);
            String id = call.param("id", "");
            JsonObject draft = null;
            for (JsonElement e : drafts) if (e.getAsJsonObject().get("id").getAsString().equals(id)) draft = e.getAsJsonObject();
            if (draft == null) {
                draft = new JsonObject();
                draft.addProperty("id", id.isEmpty() ? UUID.randomUUID().toString() : id);
                drafts.add(draft);
            }
            for (String field : new String[]{"title", "data", "thumbnailUrl"}) {
                if (call.param(field) != null) draft.addProperty(field, call.param(field));
            }
            for (String field : new String[]{"direction", "width", "height", "unit", "type", "templateId", "categoryId"}) {
                if (call.param(field) != null && !call.param(field).isEmpty()) draft.addProperty(field, call.intParam(field, 0));
            }
            long now = System.currentTimeMillis();
            draft.addProperty("updateTime", now);
            s.save(user, DRAFTS, drafts);
            JsonObject synced = new JsonObject();
            synced.addProperty("id", draft.get("id").getAsString());
            synced.addProperty("updateTime", (int) (now / 1000));
            synced.add("thumbnailUrl", draft.get("thumbnailUrl"));
            return synced;
        }
    }

    private static Object moveFromRecycle(JalvetecServer s, JalvetecServer.Call call, boolean restore) throws Exception {
        String user = call.user(s);
        Set<String> ids = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(call.param("dataList", "[]")).getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        synchronized (s) {
            JsonArray recycle = s.list(user, RECYCLE), kept = new JsonArray(), drafts = s.list(user, DRAFTS);
            for (JsonElement e : recycle) {
                JsonObject d = e.getAsJsonObject();
                if (!ids.contains(d.get("id").getAsString())) kept.add(d);
                else if (restore) {
                    d.remove("deleteTime");
                    d.remove("keepDays");
                    drafts.add(d);
                }
            }
            s.save(user, RECYCLE, kept);
            s.save(user, DRAFTS, drafts);
            return new JsonObject();
        }
    }

    /** One page (from 1) of a list. */
    static JalvetecServer.Page page(JsonArray all, int index, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (index - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return new JalvetecServer.Page(out, all.size());
    }
}
