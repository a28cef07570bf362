/*
 * Document area of the back-end replacement (stubs/server): the user's cloud documents and their
 * conversion (JalveTecApi.DocApi: user/ppt, user/pptlist; a delete by uids), and the files uploaded to this server
 * (uploads/..., read back by URL as the app reads its CDN). Converting a slide deck to PDF is an
 * outside service: a plain stand-in that writes a PDF of the deck's own text, one page a slide
 * (the text runs of a .pptx's slides; the text atoms of an older .ppt). A PDF is kept as it is, and its
 * pages' pictures are rendered by PDFBox (served), one a page at its size in points, as the app's
 * PDFUtils renders a local PDF on the device.
 * Converting a deck to an animation (user/draft/ppt) is one too: a cloud draft of the slides' text; and so is
 * a deck to a video's web draft (user/ppt/parsePpt): a scene a slide, a text sprite and a line said a line.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import javax.imageio.ImageIO;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class DocumentEndpoints {

    private DocumentEndpoints() {
    }

    static void register(JalvetecServer s) {
        // POST: a document (an uploaded file's url) joins the user's cloud documents and is converted;
        // GET: a page of the user's cloud documents
        s.route("/user/ppt", call -> "POST".equals(call.method) ? associate(s, call) : page(s, call));
        // DELETE: the user's documents of these uids (joined by commas), answered [the number removed]
        s.routePrefix("/user/ppt/", call -> MineEndpoints.removed(s, call, "documents", "uid"));
        // POST: the user's documents of this SHA-1 (listId); GET: the documents of these ids (their conversion state)
        s.route("/user/pptlist", call -> {
            String user = call.user(s);
            String key = call.param("listId", "");
            boolean bySha = "POST".equals(call.method);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(user, "documents")) {
                JsonObject d = e.getAsJsonObject();
                String have = bySha ? d.get("shaInfo").getAsString() : d.get("id").getAsString();
                if (bySha ? have.equalsIgnoreCase(key) : List.of(key.split(",")).contains(have)) out.add(d);
            }
            return out;
        });
        // a deck to an animation: its upload is kept as the other uploads are; the conversion (an outside
        // service) is a stand-in that makes the user's cloud draft of the deck's slide texts, a scene a slide
        s.route("/upload/ppt", s.handler("/upload/file"));
        s.route("/user/draft/ppt", call -> {
            String user = call.user(s);
            File file = uploaded(s, call.param("filename", ""));
            if (file == null) throw new JalvetecServer.Failure(400, "文件不存在");
            String title = call.param("title", file.getName()).replaceFirst("\\.[^.]*$", "");
            JsonObject draft = new JsonObject();
            draft.addProperty("id", java.util.UUID.randomUUID().toString());
            draft.addProperty("userId", Long.parseLong(user));
            draft.addProperty("title", title);
            draft.addProperty("projectId", draft.get("id").getAsString());
            draft.addProperty("data", animationOf(draft.get("id").getAsString(), title, slidesOf(file)).toString());
            draft.addProperty("thumbnailUrl", "");
            for (String f : new String[]{"date", "createTime"}) draft.addProperty(f, System.currentTimeMillis() / 1000);
            for (String f : new String[]{"style", "times", "createType"}) draft.addProperty(f, 0);
            draft.addProperty("direction", 1);
            draft.addProperty("platform", 2);
            synchronized (s) {
                JsonArray drafts = s.list(user, "drafts"), all = new JsonArray();
                all.add(draft);
                all.addAll(drafts);
                s.save(user, "drafts", all);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("draftId", draft.get("id").getAsString());
            return answer;
        });
        // a deck to a video's draft (the AI deck's animation export): the deck's .pptx (its url, "ppt") read as
        // user/draft/ppt reads it, into the web draft the app then reads (width, height, a scene a slide with its
        // id and a text sprite a line), kept as the user's upload; answered with its file and each scene's lines
        s.route("/user/ppt/parsePpt", call -> {
            String user = call.user(s);
            File deck = uploaded(s, call.param("ppt", ""));
            if (deck == null) throw new JalvetecServer.Failure(400, "文件不存在");
            String id = java.util.UUID.randomUUID().toString();
            JsonObject draft = JsonParser.parseString("{\"width\":1280,\"height\":720,\"scenes\":[]}").getAsJsonObject();
            draft.addProperty("id", id);
            JsonObject words = new JsonObject();
            for (List<String> lines : slidesOf(deck)) {
                JsonObject scene = JsonParser.parseString("{\"duration\":5.0,\"background\":{\"color\":\"#FFFFFF\"},\"sprites\":[],\"audios\":[],\"subtitles\":[]}").getAsJsonObject();
                scene.addProperty("id", id + "-s" + (words.size() + 1));
                JsonArray said = new JsonArray();
                for (int i = 0; i < lines.size(); i++) {
                    JsonObject sprite = new JsonObject();
                    sprite.addProperty("id", scene.get("id").getAsString() + "-t" + (i + 1));
                    sprite.addProperty("type", "text");
                    sprite.addProperty("html", "<p>" + lines.get(i).replace("&", "&amp;").replace("<", "&lt;") + "</p>");
                    sprite.addProperty("left", 80);
                    sprite.addProperty("top", 60 + 600 * i / lines.size());
                    sprite.addProperty("width", 1120);
                    sprite.addProperty("height", 480 / lines.size());
                    scene.getAsJsonArray("sprites").add(sprite);
                    said.add(lines.get(i));
                }
                draft.getAsJsonArray("scenes").add(scene);
                words.add(scene.get("id").getAsString(), said);
            }
            String rel = "uploads/" + user + "/" + System.currentTimeMillis() + "_" + deck.getName().replaceFirst("\\.[^.]*$", "") + ".json";
            File out = new File(s.stateDir, rel);
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), draft.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject answer = new JsonObject();
            answer.addProperty("filename", rel);
            answer.add("words", words);
            return answer;
        });
        // the files uploaded to this server, as the app's resource URL reads them (a HEAD asks whether one is there)
        s.routePrefix("/uploads/", call -> {
            File file = new File(s.stateDir, call.path.substring(1));
            if (call.path.contains("..") || !file.isFile()) return new JalvetecServer.Raw(404, new byte[0], "text/plain");
            return new JalvetecServer.Raw(Files.readAllBytes(file.toPath()), contentType(file.getName()));
        });
    }

    private static Object associate(JalvetecServer s, JalvetecServer.Call call) throws Exception {
        String user = call.user(s);
        String url = call.param("url", "");
        String title = call.param("title", new File(url).getName());
        File file = uploaded(s, url);
        if (file == null) throw new JalvetecServer.Failure(400, "文件不存在");
        String name = file.getName().toLowerCase();
        boolean pdf = name.endsWith(".pdf");
        if (!pdf && !name.endsWith(".ppt") && !name.endsWith(".pptx")) throw new JalvetecServer.Failure(400, "不支持的文件类型");
        // a deck's pages: its PDF and a picture a slide, beside the upload; a PDF's: a picture a page
        JsonArray pictures = new JsonArray();
        String base = file.getName().substring(0, file.getName().lastIndexOf('.'));
        if (pdf) {
            try (PDDocument document = Loader.loadPDF(file)) {
                PDFRenderer renderer = new PDFRenderer(document);
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    File picture = new File(file.getParentFile(), base + "-" + (i + 1) + ".jpg");
                    ImageIO.write(renderer.renderImage(i, 1f), "jpg", picture);
                    pictures.add(s.url() + "/" + relative(s, url).replaceFirst("[^/]*$", picture.getName()));
                }
            }
        } else {
            List<List<String>> slides = slidesOf(file);
            Files.write(new File(file.getParentFile(), base + ".pdf").toPath(), textPdf(slides));
            for (List<String> slide : slides) {
                File picture = new File(file.getParentFile(), base + "-" + (pictures.size() + 1) + ".png");
                Files.write(picture.toPath(), AiEndpoints.slidePicture(slide));
                pictures.add(s.url() + "/" + relative(s, url).replaceFirst("[^/]*$", picture.getName()));
            }
        }
        synchronized (s) {
            JsonArray docs = s.list(user, "documents");
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(System.currentTimeMillis()) + docs.size());
            d.addProperty("uid", java.util.UUID.randomUUID().toString());
            d.addProperty("url", s.url() + "/" + relative(s, url));
            d.addProperty("title", title);
            d.addProperty("transformStatus", 1);
            d.addProperty("createTime", System.currentTimeMillis());
            d.addProperty("size", file.length());
            d.add("picList", pictures);
            d.addProperty("shaInfo", sha1(file));
            docs.add(d);
            s.save(user, "documents", docs);
            // PublishPPTOrPDFBean: type 4 pptx, 3 pdf; fileType 1 pdf
            JsonObject bean = new JsonObject();
            bean.addProperty("id", d.get("id").getAsString());
            bean.addProperty("userId", Integer.parseInt(user));
            bean.addProperty("url", d.get("url").getAsString());
            bean.addProperty("title", title);
            bean.addProperty("isPrivate", 1);
            bean.addProperty("fileType", pdf ? 1 : 0);
            bean.addProperty("type", pdf ? 3 : 4);
            bean.addProperty("size", file.length());
            return bean;
        }
    }

    /** A page of the user's documents (pIndex from 1, sOfPage a page) of a type: 1 decks, 2 PDFs, none every one. */
    private static Object page(JalvetecServer s, JalvetecServer.Call call) throws Exception {
        String type = call.param("type", "");
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : s.list(call.user(s), "documents")) {
            boolean pdf = e.getAsJsonObject().get("url").getAsString().toLowerCase().endsWith(".pdf");
            if (type.isEmpty() || type.equals(pdf ? "2" : "1")) all.add(e);
        }
        int size = call.intParam("sOfPage", 20), from = (Math.max(1, call.intParam("pIndex", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return new JalvetecServer.Page(out, all.size());
    }

    /** The path of an uploaded file under this server's state folder (its url may be full or relative). */
    private static String relative(JalvetecServer s, String url) {
        String rel = url.startsWith(s.url()) ? url.substring(s.url().length()) : url;
        return rel.replaceFirst("^/+", "");
    }

    private static File uploaded(JalvetecServer s, String url) {
        String rel = relative(s, url);
        if (!rel.startsWith("uploads/") || rel.contains("..")) return null;
        File f = new File(s.stateDir, rel);
        return f.isFile() ? f : null;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** SHA-1 of the file in upper-case hex, as the app names a document it looks up. */
    static String sha1(File file) throws IOException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath()));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /** The text of each slide: a .pptx's slide parts in order, or an older .ppt's text atoms. */
    static List<List<String>> slidesOf(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        List<List<String>> slides = new ArrayList<>();
        if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
            Map<Integer, String> parts = new TreeMap<>();
            Pattern slide = Pattern.compile("ppt/slides/slide(\\d+)\\.xml");
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    Matcher m = slide.matcher(e.getName());
                    if (m.matches()) parts.put(Integer.parseInt(m.group(1)), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            Pattern paragraph = Pattern.compile("<a:p>(.*?)</a:p>|<a:p .*?>(.*?)</a:p>", Pattern.DOTALL);
            Pattern run = Pattern.compile("<a:t>(.*?)</a:t>", Pattern.DOTALL);
            for (String xml : parts.values()) {
                List<String> lines = new ArrayList<>();
                Matcher p = paragraph.matcher(xml);
                while (p.find()) {
                    String body = p.group(1) != null ? p.group(1) : p.group(2);
                    StringBuilder line = new StringBuilder();
                    Matcher r = run.matcher(body);
                    while (r.find()) line.append(unescape(r.group(1)));
                    if (line.toString().trim().length() > 0) lines.add(line.toString().trim());
                }
                slides.add(lines);
            }
        } else {
            // TextCharsAtom (0x0FA0, UTF-16LE) and TextBytesAtom (0x0FA8, one byte a char) records of the deck
            List<String> lines = new ArrayList<>();
            for (int i = 0; i + 8 <= bytes.length; i++) {
                int type = (bytes[i + 2] & 0xff) | (bytes[i + 3] & 0xff) << 8;
                if ((type != 0x0FA0 && type != 0x0FA8) || (bytes[i] & 0x0f) != 0) continue;
                int len = (bytes[i + 4] & 0xff) | (bytes[i + 5] & 0xff) << 8 | (bytes[i + 6] & 0xff) << 16 | (bytes[i + 7] & 0xff) << 24;
                if (len <= 0 || i + 8 + len > bytes.length) continue;
                String text = new String(bytes, i + 8, len, type == 0x0FA0 ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
                for (String l : text.split("[\\r\\n\\u000b]")) if (!l.trim().isEmpty()) lines.add(l.trim());
                i += 7 + len;
            }
            for (int i = 0; i < lines.size(); i += 12) slides.add(lines.subList(i, Math.min(lines.size(), i + 12)));
        }
        if (slides.isEmpty()) slides.add(List.of(file.getName()));
        return slides;
    }

    /** An animation (the editor's template model, 1280×720) of the slides: a scene a slide, a text sprite a line. */
    static JsonObject animationOf(String id, String title, List<List<String>> slides) {
        JsonObject model = JsonParser.parseString("{\"sound\":[],\"optimized\":\"Horizontal\",\"resolution\":{\"width\":1280.0,\"height\":720.0},"
                + "\"version\":\"2.0\",\"productionPlatform\":\"android\",\"targetPlatform\":\"android\",\"useCustomCover\":false}").getAsJsonObject();
        model.addProperty("id", id);
        model.addProperty("title", title);
        JsonArray scenes = new JsonArray();
        for (List<String> lines : slides) {
            JsonObject scene = JsonParser.parseString("{\"background\":{\"resourceId\":\"\",\"url\":\"\",\"opacity\":1.0,\"blur\":0.0,\"color\":\"#FFFFFF\","
                    + "\"width\":1280,\"height\":720,\"fileType\":\"1\",\"volume\":100},\"sound\":[],\"duration\":5.0,\"sprites\":[],"
                    + "\"enterEffect\":{\"type\":\"None\",\"duration\":0.5,\"data\":\"\"},\"exitEffect\":{\"type\":\"None\",\"duration\":0.5,\"data\":\"\"},\"version\":\"2.0\"}").getAsJsonObject();
            scene.addProperty("sceneId", id + "-s" + (scenes.size() + 1));
            scene.addProperty("index", scenes.size());
            float step = Math.min(100f, 600f / lines.size());
            for (int i = 0; i < lines.size(); i++) {
                JsonObject sprite = JsonParser.parseString("{\"url\":\"\",\"font\":{\"resourceId\":\"\",\"color\":\"#333333\",\"fontFamilyUrl\":\"\","
                        + "\"fontStretch\":\"\",\"fontWeight\":\"\",\"fontStyle\":\"\",\"textDecoration\":\"\",\"textAlign\":\"\"},\"textDrawTime\":0.5,"
                        + "\"lineSpacing\":1.0,\"characterSpacing\":0,\"versionAnyway\":\"Horizontal\",\"resourceId\":\"\",\"zIndex\":0,\"category\":\"\","
                        + "\"outward\":{\"x\":80.0,\"width\":1120.0,\"rotation\":0.0,\"opacity\":1.0,\"isFlipped\":false,\"isFlippedVertical\":false},"
                        + "\"isLocal\":false,\"fileType\":15,\"startTime\":0.0,\"stayEffect\":{\"type\":\"None\",\"duration\":5.0,\"data\":\"\"},"
                        + "\"type\":\"Text\",\"isLock\":false}").getAsJsonObject();
                sprite.addProperty("text", lines.get(i));
                sprite.getAsJsonObject("font").addProperty("fontSize", (i == 0 ? 0.6f : 0.4f) * step);
                sprite.getAsJsonObject("outward").addProperty("y", 60 + step * i);
                sprite.getAsJsonObject("outward").addProperty("height", step * 0.8f);
                scene.getAsJsonArray("sprites").add(sprite);
            }
            scenes.add(scene);
        }
        model.add("scenes", scenes);
        return model;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /**
     * A PDF of 16:9 pages, one a slide, its lines top-down (the first larger, as a title), in the
     * reader's predefined CJK font (STSong-Light, UCS-2 encoded: no font is embedded).
     */
    static byte[] textPdf(List<List<String>> slides) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null); // pages, written when the kids are known
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 5 0 R >>");
        objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        StringBuilder kids = new StringBuilder();
        for (List<String> slide : slides) {
            StringBuilder content = new StringBuilder("BT\n");
            float y = 480;
            for (int i = 0; i < slide.size() && y > 20; i++) {
                int size = i == 0 ? 32 : 20;
                for (String piece : wrap(slide.get(i), (int) (880 / size))) {
                    content.append("/F1 ").append(size).append(" Tf 1 0 0 1 40 ").append(y).append(" Tm <").append(ucs2(piece)).append("> Tj\n");
                    y -= size * 1.5f;
                }
            }
            content.append("ET");
            byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
            objects.add("<< /Length " + stream.length + " >>\nstream\n" + content + "\nendstream");
            int contentId = objects.size();
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 960 540] /Resources << /Font << /F1 3 0 R >> >> /Contents " + contentId + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + slides.size() + " >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static List<String> wrap(String line, int width) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < line.length(); i += width) out.add(line.substring(i, Math.min(line.length(), i + width)));
        return out;
    }

    private static String ucs2(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) if (!Character.isSurrogate(c)) hex.append(String.format("%04X", (int) c));
        return hex.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
