package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;

/**
 * The matting (cut-out) part's endpoints: the automatic cut-out (an outside model service on the real
 * back end; here a plain stand-in that takes out the background connected to the picture's border, of the
 * border's colour), the daily cut-out counts of each user level (data/matting/cutout_levels.json) and the
 * colour lists of the colour pickers (data/matting/colors.json), the material library's backgrounds
 * (data/matting/backgrounds.json, pictures in data/matting/backgrounds/ served at /files/matting/) and the
 * special effects of a type (data/matting/specialeffects.json; type 1: the text effects, type 2: the filters).
 */
final class MattingEndpoints {

    /** The code with which the app tells the user that today's cut-outs are used up. */
    static final int LACK_MATTING = 8001;
    /** How far (on each of r, g, b) a pixel may be from the border's colour and still count as background. */
    static final int TOLERANCE = 48;

    private MattingEndpoints() {
    }

    static void register(JalvetecServer s) {
        s.route("/common/cutout", call -> {
            File file = uploaded(s, call.param("key", ""));
            if (file == null) throw new JalvetecServer.Failure(400, "图片不存在");
            BufferedImage image = ImageIO.read(file);
            if (image == null) throw new JalvetecServer.Failure(400, "不支持的图片格式");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(cutOut(image), "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        });
        s.route("/cutoutLevelRecord/info", call -> s.dataJson("matting/cutout_levels.json"));
        s.route("/cutoutLevelRecord/count", call -> count(s, call.user(s)));
        s.route("/cutoutLevelRecord/calculate", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonObject count = count(s, user);
                if (count.get("usedCount").getAsInt() >= count.get("count").getAsInt()) {
                    throw new JalvetecServer.Failure(LACK_MATTING, "今日次数已用完");
                }
                JsonArray uses = s.list(user, "cutout_uses");
                uses.add(LocalDate.now().toString());
                s.save(user, "cutout_uses", uses);
                return count(s, user);
            }
        });
        s.route("/laiiva/colors", call -> {
            int type = call.intParam("type", 3);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.dataJson("matting/colors.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) out.add(e);
            }
            return new JalvetecServer.Page(out, out.size());
        });
        s.route("/laiiva/background/search", call -> {
            // entries without a category belong to every category
            String category = call.param("category"), fileTypes = call.param("fileType"), keyword = call.param("keyword", "").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : files(s, "matting/backgrounds.json")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.get("title").getAsString().contains(keyword)) continue;
                if (category != null && !category.isEmpty() && b.has("componentCategory")
                        && !category.equals(b.getAsJsonObject("componentCategory").get("categoryId").getAsString())) continue;
                if (fileTypes != null && !fileTypes.isEmpty()
                        && !Arrays.asList(fileTypes.split(",")).contains(b.get("fileType").getAsString())) continue;
                out.add(b);
            }
            // the user's favourites and the backgrounds put on the canvas (type 2008) on the sheet's 收藏 and 最近使用 tabs
            return TemplateEndpoints.page(DesignEditorEndpoints.marked(s, call, "2008", out), call);
        });
        s.route("/laiiva/specialeffects/search", call -> {
            String type = call.param("type", "0");
            JsonArray out = new JsonArray();
            for (JsonElement e : files(s, "matting/specialeffects.json")) {
                if (type.equals(e.getAsJsonObject().get("type").getAsString())) out.add(e);
            }
            return TemplateEndpoints.page(out, call);
        });
        s.routePrefix("/files/matting/", call -> {
            File file = new File(s.dataDir, "matting/backgrounds/" + new File(call.path).getName());
            if (!file.isFile()) throw new JalvetecServer.Failure(404, "no such file");
            return new JalvetecServer.Raw(Files.readAllBytes(file.toPath()), "image/png");
        });
    }

    /** A data list with its /files/ paths made this server's URLs. */
    static JsonArray files(JalvetecServer s, String name) throws IOException {
        JsonArray list = s.dataJson(name).getAsJsonArray();
        for (JsonElement e : list) {
            for (String key : new String[]{"url", "thumbnailUrl"}) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsString().startsWith("/files/")) o.addProperty(key, s.url() + o.get(key).getAsString());
            }
        }
        return list;
    }

    /** Today's cut-outs of a user ({usedCount, count}); users get the first level's (non-member) count. */
    private static JsonObject count(JalvetecServer s, String user) throws IOException {
        String today = LocalDate.now().toString();
        int used = 0;
        for (JsonElement e : s.list(user, "cutout_uses")) if (today.equals(e.getAsString())) used++;
        JsonObject count = new JsonObject();
        count.addProperty("usedCount", used);
        count.addProperty("count", s.dataJson("matting/cutout_levels.json").getAsJsonArray().get(0)
                .getAsJsonObject().get("cutoutTreasure").getAsInt());
        return count;
    }

    /** The uploaded file or editor's material picture that a key (its path on this server, or a url of it) names, or null. */
    static File uploaded(JalvetecServer s, String key) {
        int at = key.indexOf("uploads/"), component = key.indexOf("files/design/components/");
        if ((at < 0 && component < 0) || key.contains("..")) return null;
        File file = at < 0 ? new File(s.dataDir, key.substring(component + "files/".length()).replaceAll("[?#].*$", ""))
            : new File(s.stateDir, key.substring(at).replaceAll("[?#].*$", ""));
        return file.isFile() ? file : null;
    }

    /**
     * The picture with its background made transparent: the background is the region connected to the
     * border whose pixels are within {@link #TOLERANCE} of the border's median colour.
     */
    static BufferedImage cutOut(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] px = image.getRGB(0, 0, w, h, null, 0, w);
        int[] border = new int[2 * (w + h)];
        int n = 0;
        for (int x = 0; x < w; x++) {
            border[n++] = px[x];
            border[n++] = px[(h - 1) * w + x];
        }
        for (int y = 0; y < h; y++) {
            border[n++] = px[y * w];
            border[n++] = px[y * w + w - 1];
        }
        int bg = (median(border, n, 16) << 16) | (median(border, n, 8) << 8) | median(border, n, 0);
        boolean[] background = new boolean[w * h];
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            todo.add(x);
            todo.add((h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            todo.add(y * w);
            todo.add(y * w + w - 1);
        }
        while (!todo.isEmpty()) {
            int i = todo.poll();
            if (background[i] || !near(px[i], bg)) continue;
            background[i] = true;
            int x = i % w, y = i / w;
            if (x > 0) todo.add(i - 1);
            if (x < w - 1) todo.add(i + 1);
            if (y > 0) todo.add(i - w);
            if (y < h - 1) todo.add(i + w);
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < px.length; i++) px[i] = background[i] ? 0 : px[i] | 0xFF000000;
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static int median(int[] colors, int n, int shift) {
        int[] channel = new int[n];
        for (int i = 0; i < n; i++) channel[i] = (colors[i] >> shift) & 0xFF;
        Arrays.sort(channel);
        return channel[n / 2];
    }

    private static boolean near(int a, int b) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((a >> shift) & 0xFF) - ((b >> shift) & 0xFF)) > TOLERANCE) return false;
        }
        return true;
    }
}
