package com.caverock.androidsvg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Xml;

import com.jalvetec.laihuabase.svg.SVGPath;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An SVG document read into a tree of elements: the root {@link Svg}, groups with their
 * transforms, images and shapes (path, rect, circle, ellipse, line, polyline, polygon) with their
 * fill and stroke. {@link #parserToPath} turns the shapes into paths fitted to a canvas.
 * Presentation attributes, "style" and simple class / element rules of &lt;style&gt; are read.
 */
public class SVG {

    private Svg rootElement;
    private final Map<String, Map<String, String>> cssRules = new HashMap<>();

    // ---------------------------------------------------------------- tree

    /** Any node of the document. */
    public abstract static class SvgObject {
        public SvgContainer parent;
        /** Presentation properties set on this element (fill, stroke, opacity, ...). */
        final Map<String, String> style = new HashMap<>();
    }

    /** A node that holds children. */
    public abstract static class SvgContainer extends SvgObject {
        private final List<SvgObject> children = new ArrayList<>();

        public List<SvgObject> getChildren() {
            return children;
        }

        public void addChild(SvgObject child) {
            child.parent = this;
            children.add(child);
        }
    }

    /** A container whose children show under conditions (svg, g). */
    public abstract static class SvgConditionalContainer extends SvgContainer {
    }

    /** The root &lt;svg&gt; element. */
    public static class Svg extends SvgConditionalContainer {
        public float width = -1f;
        public float height = -1f;
        @Nullable
        public RectF viewBox;
    }

    /** A &lt;g&gt; element. */
    public static class Group extends SvgConditionalContainer {
        @Nullable
        public Matrix transform;
    }

    /** An &lt;image&gt; element. */
    public static class Image extends SvgObject {
        public String href;
        @Nullable
        public Matrix transform;
        public float x;
        public float y;
        public float width;
        public float height;
    }

    /** A shape element, kept as its path in user units. */
    public static class Shape extends SvgObject {
        public final String tag;
        public final Path path;
        @Nullable
        public Matrix transform;

        public Shape(String tag, Path path) {
            this.tag = tag;
            this.path = path;
        }
    }

    // ---------------------------------------------------------------- loading

    public static SVG getFromString(String svg) throws SVGParseException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(svg));
        } catch (XmlPullParserException e) {
            throw new SVGParseException("SVG parse error", e);
        }
        return parse(parser);
    }

    public static SVG getFromInputStream(InputStream is) throws SVGParseException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(is, null);
        } catch (XmlPullParserException e) {
            throw new SVGParseException("SVG parse error", e);
        }
        return parse(parser);
    }

    public static SVG getFromResource(Context context, int resourceId) throws SVGParseException {
        try (InputStream is = context.getResources().openRawResource(resourceId)) {
            return getFromInputStream(is);
        } catch (IOException e) {
            throw new SVGParseException("SVG resource " + resourceId + " cannot be read", e);
        }
    }

    public static SVG getFromAsset(Context context, String assetName) throws SVGParseException, IOException {
        try (InputStream is = context.getAssets().open(assetName)) {
            return getFromInputStream(is);
        }
    }

    private static SVG parse(XmlPullParser parser) throws SVGParseException {
        SVG svg = new SVG();
        List<SvgContainer> stack = new ArrayList<>();
        int skipDepth = 0;
        StringBuilder styleText = null;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = localName(parser.getName());
                    if (skipDepth > 0 && !tag.equals("style")) {
                        skipDepth++;
                        continue;
                    }
                    if (tag.equals("style")) {
                        styleText = new StringBuilder();
                        continue;
                    }
                    if (tag.equals("defs") || tag.equals("clipPath") || tag.equals("mask") || tag.equals("symbol")
                            || tag.equals("linearGradient") || tag.equals("radialGradient") || tag.equals("pattern")
                            || tag.equals("metadata") || tag.equals("title") || tag.equals("desc")) {
                        skipDepth = 1;
                        continue;
                    }
                    Map<String, String> attrs = attributes(parser);
                    SvgObject obj = svg.createElement(tag, attrs, stack.isEmpty());
                    if (obj == null) {
                        if (!stack.isEmpty()) skipDepth = 1; // unknown element: skip its subtree
                        continue;
                    }
                    svg.readStyle(obj, tag, attrs);
                    if (stack.isEmpty()) {
                        if (!(obj instanceof Svg)) throw new SVGParseException("root element is not <svg>");
                        svg.rootElement = (Svg) obj;
                    } else {
                        stack.get(stack.size() - 1).addChild(obj);
                    }
                    if (obj instanceof SvgContainer) stack.add((SvgContainer) obj);
                    else skipDepth = 1;
                } else if (event == XmlPullParser.END_TAG) {
                    String tag = localName(parser.getName());
                    if (skipDepth > 0 && !tag.equals("style")) {
                        skipDepth--;
                        continue;
                    }
                    if (tag.equals("style")) {
                        if (styleText != null) svg.parseCss(styleText.toString());
                        styleText = null;
                    } else if (!stack.isEmpty() && (tag.equals("svg") || tag.equals("g") || tag.equals("a"))) {
                        stack.remove(stack.size() - 1);
                    }
                } else if ((event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) && styleText != null) {
                    styleText.append(parser.getText());
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new SVGParseException("SVG parse error: " + e.getMessage(), e);
        }
        if (svg.rootElement == null) throw new SVGParseException("no <svg> element");
        svg.applyCss(svg.rootElement);
        return svg;
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }

    private static Map<String, String> attributes(XmlPullParser parser) {
        Map<String, String> attrs = new HashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            String prefix = parser.getAttributePrefix(i);
            if ("href".equals(name) || (prefix != null && name.equals("href"))) {
                attrs.put("href", parser.getAttributeValue(i));
            } else {
                attrs.put(localName(name), parser.getAttributeValue(i));
            }
        }
        return attrs;
    }

    @Nullable
    private SvgObject createElement(String tag, Map<String, String> a, boolean root) {
        switch (tag) {
            case "svg": {
                Svg svg = new Svg();
                svg.width = length(a.get("width"), -1f);
                svg.height = length(a.get("height"), -1f);
                String vb = a.get("viewBox");
                if (vb != null) {
                    float[] v = numbers(vb);
                    if (v.length == 4 && v[2] > 0 && v[3] > 0) svg.viewBox = new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]);
                }
                return svg;
            }
            case "g":
            case "a": {
                Group g = new Group();
                g.transform = transform(a.get("transform"));
                return g;
            }
            case "image": {
                Image image = new Image();
                image.href = a.get("href");
                image.transform = transform(a.get("transform"));
                image.x = length(a.get("x"), 0f);
                image.y = length(a.get("y"), 0f);
                image.width = length(a.get("width"), 0f);
                image.height = length(a.get("height"), 0f);
                return image;
            }
            default:
                Path path = shapePath(tag, a);
                if (path == null) return null;
                Shape shape = new Shape(tag, path);
                shape.transform = transform(a.get("transform"));
                return shape;
        }
    }

    @Nullable
    private static Path shapePath(String tag, Map<String, String> a) {
        Path p = new Path();
        switch (tag) {
            case "path":
                return parsePath(a.get("d"));
            case "rect": {
                float x = length(a.get("x"), 0f), y = length(a.get("y"), 0f);
                float w = length(a.get("width"), 0f), h = length(a.get("height"), 0f);
                if (w <= 0 || h <= 0) return p;
                float rx = length(a.get("rx"), -1f), ry = length(a.get("ry"), -1f);
                if (rx < 0) rx = ry;
                if (ry < 0) ry = rx;
                if (rx > 0) p.addRoundRect(new RectF(x, y, x + w, y + h), Math.min(rx, w / 2), Math.min(ry, h / 2), Path.Direction.CW);
                else p.addRect(x, y, x + w, y + h, Path.Direction.CW);
                return p;
            }
            case "circle": {
                float r = length(a.get("r"), 0f);
                if (r > 0) p.addCircle(length(a.get("cx"), 0f), length(a.get("cy"), 0f), r, Path.Direction.CW);
                return p;
            }
            case "ellipse": {
                float cx = length(a.get("cx"), 0f), cy = length(a.get("cy"), 0f);
                float rx = length(a.get("rx"), 0f), ry = length(a.get("ry"), 0f);
                if (rx > 0 && ry > 0) p.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                return p;
            }
            case "line":
                p.moveTo(length(a.get("x1"), 0f), length(a.get("y1"), 0f));
                p.lineTo(length(a.get("x2"), 0f), length(a.get("y2"), 0f));
                return p;
            case "polyline":
            case "polygon": {
                float[] v = numbers(a.get("points"));
                for (int i = 0; i + 1 < v.length; i += 2) {
                    if (i == 0) p.moveTo(v[i], v[i + 1]);
                    else p.lineTo(v[i], v[i + 1]);
                }
                if (tag.equals("polygon") && v.length >= 4) p.close();
                return p;
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- style

    private static final String[] STYLE_NAMES = {"fill", "stroke", "stroke-width", "opacity", "fill-opacity",
            "stroke-opacity", "stroke-linecap", "stroke-linejoin", "stroke-miterlimit", "fill-rule", "display", "visibility"};

    private void readStyle(SvgObject obj, String tag, Map<String, String> a) {
        for (String name : STYLE_NAMES) {
            String v = a.get(name);
            if (v != null) obj.style.put(name, v.trim());
        }
        Map<String, String> rules = new HashMap<>();
        Map<String, String> byTag = cssRules.get(tag);
        if (byTag != null) rules.putAll(byTag);
        String cls = a.get("class");
        if (cls != null) {
            for (String c : cls.trim().split("\\s+")) {
                Map<String, String> byClass = cssRules.get("." + c);
                if (byClass != null) rules.putAll(byClass);
            }
        }
        String id = a.get("id");
        if (id != null && cssRules.get("#" + id) != null) rules.putAll(cssRules.get("#" + id));
        // class rules are applied after parsing (the <style> may come later); keep them apart
        obj.style.put("\u0000class", cls == null ? "" : cls);
        obj.style.put("\u0000tag", tag);
        if (id != null) obj.style.put("\u0000id", id);
        obj.style.putAll(rules);
        String inline = a.get("style");
        if (inline != null) obj.style.putAll(declarations(inline));
    }

    private void parseCss(String css) {
        String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
        int pos = 0;
        while (true) {
            int open = text.indexOf('{', pos);
            if (open < 0) break;
            int close = text.indexOf('}', open);
            if (close < 0) break;
            Map<String, String> decl = declarations(text.substring(open + 1, close));
            for (String selector : text.substring(pos, open).split(",")) {
                String s = selector.trim();
                if (s.isEmpty() || s.contains(" ") || s.contains(">")) continue;
                Map<String, String> target = cssRules.get(s);
                if (target == null) cssRules.put(s, target = new HashMap<>());
                target.putAll(decl);
            }
            pos = close + 1;
        }
    }

    /** Applies the rules of a &lt;style&gt; read after the elements; attributes and inline style win. */
    private void applyCss(SvgObject obj) {
        if (!cssRules.isEmpty()) {
            Map<String, String> rules = new HashMap<>();
            Map<String, String> byTag = cssRules.get(obj.style.get("\u0000tag"));
            if (byTag != null) rules.putAll(byTag);
            String cls = obj.style.get("\u0000class");
            if (cls != null && !cls.isEmpty()) {
                for (String c : cls.trim().split("\\s+")) {
                    Map<String, String> byClass = cssRules.get("." + c);
                    if (byClass != null) rules.putAll(byClass);
                }
            }
            String id = obj.style.get("\u0000id");
            if (id != null && cssRules.get("#" + id) != null) rules.putAll(cssRules.get("#" + id));
            for (Map.Entry<String, String> e : rules.entrySet()) {
                if (!obj.style.containsKey(e.getKey())) obj.style.put(e.getKey(), e.getValue());
            }
        }
        if (obj instanceof SvgContainer) {
            for (SvgObject child : ((SvgContainer) obj).getChildren()) applyCss(child);
        }
    }

    private static Map<String, String> declarations(String text) {
        Map<String, String> out = new HashMap<>();
        for (String part : text.split(";")) {
            int colon = part.indexOf(':');
            if (colon > 0) out.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
        }
        return out;
    }

    /** The value of [name] on [obj] or inherited from its ancestors; null when none sets it. */
    @Nullable
    private static String inherited(SvgObject obj, String name) {
        for (SvgObject o = obj; o != null; o = o.parent) {
            String v = o.style.get(name);
            if (v != null && !v.equals("inherit")) return v;
        }
        return null;
    }

    // ---------------------------------------------------------------- output

    public Svg getRootElement() {
        return rootElement;
    }

    /** The viewBox as (minX, minY, minX + width, minY + height); null when the document has none. */
    @Nullable
    public RectF getDocumentViewBox() {
        return rootElement.viewBox == null ? null : new RectF(rootElement.viewBox);
    }

    /** The width attribute, else the viewBox width, else 0. */
    public float getDocumentWidth() {
        if (rootElement.width > 0) return rootElement.width;
        return rootElement.viewBox != null ? rootElement.viewBox.width() : 0f;
    }

    public float getDocumentHeight() {
        if (rootElement.height > 0) return rootElement.height;
        return rootElement.viewBox != null ? rootElement.viewBox.height() : 0f;
    }

    /**
     * Adds to [out] one {@link SVGPath} per visible shape, in document order, with the shape
     * mapped to the canvas size: the viewBox (or document size) is fitted centred into
     * canvas.getWidth() x canvas.getHeight() keeping its aspect ratio; group and element
     * transforms are applied. Fill and stroke come from the shape and its ancestors (fill
     * defaults to black); stroke widths are scaled with the shape.
     */
    public void parserToPath(Canvas canvas, List<SVGPath> out) {
        Matrix base = new Matrix();
        RectF box = rootElement.viewBox;
        if (box == null) {
            float w = getDocumentWidth(), h = getDocumentHeight();
            if (w > 0 && h > 0) box = new RectF(0, 0, w, h);
        }
        int cw = canvas.getWidth();
        int ch = canvas.getHeight();
        if (box != null && cw > 0 && ch > 0) {
            base.setRectToRect(box, new RectF(0, 0, cw, ch), Matrix.ScaleToFit.CENTER);
        }
        collect(rootElement, base, out);
    }

    private void collect(SvgObject obj, Matrix matrix, List<SVGPath> out) {
        if ("none".equals(obj.style.get("display"))) return;
        if (obj instanceof SvgContainer) {
            Matrix m = matrix;
            if (obj instanceof Group && ((Group) obj).transform != null) {
                m = new Matrix(matrix);
                m.preConcat(((Group) obj).transform);
            }
            for (SvgObject child : ((SvgContainer) obj).getChildren()) collect(child, m, out);
            return;
        }
        if (!(obj instanceof Shape)) return;
        if ("hidden".equals(inherited(obj, "visibility"))) return;
        Shape shape = (Shape) obj;
        Matrix m = new Matrix(matrix);
        if (shape.transform != null) m.preConcat(shape.transform);
        Path path = new Path(shape.path);
        if ("evenodd".equals(inherited(obj, "fill-rule"))) path.setFillType(Path.FillType.EVEN_ODD);
        path.transform(m);

        float opacity = 1f;
        for (SvgObject o = obj; o != null; o = o.parent) {
            String v = o.style.get("opacity");
            if (v != null) opacity *= clamp01(number(v, 1f));
        }
        Paint fill = null;
        String fillValue = inherited(obj, "fill");
        Integer fillColor = color(fillValue == null ? "black" : fillValue);
        if (fillColor != null && !shape.tag.equals("line")) {
            fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(withAlpha(fillColor, number(inherited(obj, "fill-opacity"), 1f)));
        }
        Paint stroke = null;
        Integer strokeColor = color(inherited(obj, "stroke"));
        float strokeWidth = length(inherited(obj, "stroke-width"), 1f) * m.mapRadius(1f);
        if (strokeColor != null && strokeWidth > 0) {
            stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(withAlpha(strokeColor, number(inherited(obj, "stroke-opacity"), 1f)));
            stroke.setStrokeWidth(strokeWidth);
            String cap = inherited(obj, "stroke-linecap");
            if ("round".equals(cap)) stroke.setStrokeCap(Paint.Cap.ROUND);
            else if ("square".equals(cap)) stroke.setStrokeCap(Paint.Cap.SQUARE);
            String join = inherited(obj, "stroke-linejoin");
            if ("round".equals(join)) stroke.setStrokeJoin(Paint.Join.ROUND);
            else if ("bevel".equals(join)) stroke.setStrokeJoin(Paint.Join.BEVEL);
            String miter = inherited(obj, "stroke-miterlimit");
            if (miter != null) stroke.setStrokeMiter(number(miter, 4f));
        }
        if (fill == null && stroke == null) return;
        String id = obj.style.get("\u0000id");
        out.add(new SVGPath(path, fill, stroke, id == null ? "" : id, opacity));
    }

    private static int withAlpha(int color, float alpha) {
        int a = Math.round(Color.alpha(color) * clamp01(alpha));
        return (color & 0x00ffffff) | (a << 24);
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    /** A colour value; null for "none", a url(...) paint or anything unreadable. */
    @Nullable
    static Integer color(@Nullable String value) {
        if (value == null) return null;
        String v = value.trim().toLowerCase(Locale.ROOT);
        if (v.isEmpty() || v.equals("none") || v.equals("transparent") || v.startsWith("url(")) return null;
        try {
            if (v.startsWith("#")) {
                String hex = v.substring(1);
                if (hex.length() == 3) {
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
                }
                if (hex.length() != 6) return null;
                return 0xff000000 | Integer.parseInt(hex, 16);
            }
            if (v.startsWith("rgb")) {
                String[] parts = v.substring(v.indexOf('(') + 1, v.indexOf(')')).split(",");
                int[] c = new int[3];
                for (int i = 0; i < 3; i++) {
                    String p = parts[i].trim();
                    c[i] = p.endsWith("%") ? Math.round(Float.parseFloat(p.substring(0, p.length() - 1)) * 2.55f) : Integer.parseInt(p);
                }
                int alpha = parts.length > 3 ? Math.round(clamp01(Float.parseFloat(parts[3].trim())) * 255) : 255;
                return Color.argb(alpha, c[0], c[1], c[2]);
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- numbers, transforms

    private static float length(@Nullable String value, float def) {
        if (value == null) return def;
        String v = value.trim();
        if (v.endsWith("px") || v.endsWith("pt") || v.endsWith("mm") || v.endsWith("cm") || v.endsWith("in")) {
            v = v.substring(0, v.length() - 2);
        } else if (v.endsWith("%")) {
            return def;
        }
        return number(v, def);
    }

    private static float number(@Nullable String value, float def) {
        if (value == null) return def;
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static float[] numbers(@Nullable String text) {
        if (text == null) return new float[0];
        NumberScanner s = new NumberScanner(text);
        List<Float> list = new ArrayList<>();
        while (s.hasNumber()) list.add(s.next());
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }

    /** The matrix of a transform attribute (matrix, translate, scale, rotate, skewX, skewY); null when absent. */
    @Nullable
    static Matrix transform(@Nullable String text) {
        if (text == null || text.trim().isEmpty()) return null;
        Matrix result = new Matrix();
        int pos = 0;
        while (true) {
            int open = text.indexOf('(', pos);
            if (open < 0) break;
            int close = text.indexOf(')', open);
            if (close < 0) break;
            String name = text.substring(pos, open).replace(",", " ").trim();
            float[] v = numbers(text.substring(open + 1, close));
            Matrix m = new Matrix();
            switch (name) {
                case "matrix":
                    if (v.length == 6) m.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
                    break;
                case "translate":
                    if (v.length >= 1) m.setTranslate(v[0], v.length > 1 ? v[1] : 0f);
                    break;
                case "scale":
                    if (v.length >= 1) m.setScale(v[0], v.length > 1 ? v[1] : v[0]);
                    break;
                case "rotate":
                    if (v.length == 3) m.setRotate(v[0], v[1], v[2]);
                    else if (v.length >= 1) m.setRotate(v[0]);
                    break;
                case "skewX":
                    if (v.length >= 1) m.setSkew((float) Math.tan(Math.toRadians(v[0])), 0f);
                    break;
                case "skewY":
                    if (v.length >= 1) m.setSkew(0f, (float) Math.tan(Math.toRadians(v[0])));
                    break;
                default:
                    break;
            }
            result.preConcat(m);
            pos = close + 1;
        }
        return result;
    }

    /** Reads the numbers of path data and lists: signs, decimals, exponents, "1.5.5" as two. */
    private static final class NumberScanner {
        private final String s;
        private int pos;

        NumberScanner(String s) {
            this.s = s;
        }

        private void skipSeparators() {
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (c == ' ' || c == ',' || c == '\n' || c == '\r' || c == '\t') pos++;
                else break;
            }
        }

        boolean hasNumber() {
            skipSeparators();
            if (pos >= s.length()) return false;
            char c = s.charAt(pos);
            return (c >= '0' && c <= '9') || c == '-' || c == '+' || c == '.';
        }

        /** A command letter, or 0 when the next token is not one. */
        char command() {
            skipSeparators();
            if (pos >= s.length()) return 0;
            char c = s.charAt(pos);
            if (Character.isLetter(c) && c != 'e' && c != 'E') {
                pos++;
                return c;
            }
            return 0;
        }

        boolean atEnd() {
            skipSeparators();
            return pos >= s.length();
        }

        float next() {
            skipSeparators();
            int start = pos;
            if (pos < s.length() && (s.charAt(pos) == '-' || s.charAt(pos) == '+')) pos++;
            boolean dot = false;
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (c >= '0' && c <= '9') {
                    pos++;
                } else if (c == '.' && !dot) {
                    dot = true;
                    pos++;
                } else if ((c == 'e' || c == 'E') && pos + 1 < s.length()
                        && (Character.isDigit(s.charAt(pos + 1)) || s.charAt(pos + 1) == '-' || s.charAt(pos + 1) == '+')) {
                    pos += 2;
                    while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
                    break;
                } else {
                    break;
                }
            }
            if (start == pos) throw new IllegalArgumentException("number expected at " + pos + " in " + s);
            return Float.parseFloat(s.substring(start, pos));
        }

        /** An arc flag: a single 0 or 1, which may stand without separator. */
        boolean flag() {
            skipSeparators();
            char c = s.charAt(pos++);
            if (c != '0' && c != '1') throw new IllegalArgumentException("arc flag expected in " + s);
            return c == '1';
        }
    }

    /** The path of SVG path data [d] (all commands, absolute and relative); empty for null. */
    public static Path parsePath(@Nullable String d) {
        Path p = new Path();
        if (d == null) return p;
        NumberScanner s = new NumberScanner(d);
        float x = 0, y = 0, startX = 0, startY = 0;
        float lastCtrlX = 0, lastCtrlY = 0;
        char cmd = 0;
        char prev = 0;
        while (!s.atEnd()) {
            char c = s.command();
            if (c != 0) cmd = c;
            else if (cmd == 0) throw new IllegalArgumentException("path data must start with a command: " + d);
            else if (cmd == 'M') cmd = 'L';
            else if (cmd == 'm') cmd = 'l';
            else if (cmd == 'Z' || cmd == 'z') break;
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + s.next();
                    y = oy + s.next();
                    p.moveTo(x, y);
                    startX = x;
                    startY = y;
                    break;
                case 'L':
                    x = ox + s.next();
                    y = oy + s.next();
                    p.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + s.next();
                    p.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + s.next();
                    p.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + s.next(), y1 = oy + s.next();
                    float x2 = ox + s.next(), y2 = oy + s.next();
                    x = ox + s.next();
                    y = oy + s.next();
                    p.cubicTo(x1, y1, x2, y2, x, y);
                    lastCtrlX = x2;
                    lastCtrlY = y2;
                    break;
                }
                case 'S': {
                    boolean smooth = "CcSs".indexOf(prev) >= 0;
                    float x1 = smooth ? 2 * x - lastCtrlX : x, y1 = smooth ? 2 * y - lastCtrlY : y;
                    float x2 = ox + s.next(), y2 = oy + s.next();
                    x = ox + s.next();
                    y = oy + s.next();
                    p.cubicTo(x1, y1, x2, y2, x, y);
                    lastCtrlX = x2;
                    lastCtrlY = y2;
                    break;
                }
                case 'Q': {
                    float x1 = ox + s.next(), y1 = oy + s.next();
                    x = ox + s.next();
                    y = oy + s.next();
                    p.quadTo(x1, y1, x, y);
                    lastCtrlX = x1;
                    lastCtrlY = y1;
                    break;
                }
                case 'T': {
                    boolean smooth = "QqTt".indexOf(prev) >= 0;
                    float x1 = smooth ? 2 * x - lastCtrlX : x, y1 = smooth ? 2 * y - lastCtrlY : y;
                    x = ox + s.next();
                    y = oy + s.next();
                    p.quadTo(x1, y1, x, y);
                    lastCtrlX = x1;
                    lastCtrlY = y1;
                    break;
                }
                case 'A': {
                    float rx = Math.abs(s.next()), ry = Math.abs(s.next());
                    float angle = s.next();
                    boolean largeArc = s.flag();
                    boolean sweep = s.flag();
                    float ex = ox + s.next(), ey = oy + s.next();
                    arcTo(p, x, y, rx, ry, angle, largeArc, sweep, ex, ey);
                    x = ex;
                    y = ey;
                    break;
                }
                case 'Z':
                    p.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new IllegalArgumentException("unknown path command '" + cmd + "' in " + d);
            }
            prev = cmd;
        }
        return p;
    }

    /** Adds an SVG elliptical arc to [p] as cubic curves (endpoint to centre form, SVG 1.1 F.6). */
    private static void arcTo(Path p, float x0, float y0, float rx, float ry, float angleDeg, boolean largeArc,
                              boolean sweep, float x, float y) {
        if (x0 == x && y0 == y) return;
        if (rx == 0 || ry == 0) {
            p.lineTo(x, y);
            return;
        }
        double phi = Math.toRadians(angleDeg % 360);
        double cos = Math.cos(phi), sin = Math.sin(phi);
        double dx2 = (x0 - x) / 2.0, dy2 = (y0 - y) / 2.0;
        double x1p = cos * dx2 + sin * dy2;
        double y1p = -sin * dx2 + cos * dy2;
        double rxs = rx * rx, rys = ry * ry;
        double lambda = (x1p * x1p) / rxs + (y1p * y1p) / rys;
        double rX = rx, rY = ry;
        if (lambda > 1) {
            rX *= Math.sqrt(lambda);
            rY *= Math.sqrt(lambda);
            rxs = rX * rX;
            rys = rY * rY;
        }
        double num = rxs * rys - rxs * y1p * y1p - rys * x1p * x1p;
        double den = rxs * y1p * y1p + rys * x1p * x1p;
        double coef = (largeArc == sweep ? -1 : 1) * Math.sqrt(Math.max(0, num / den));
        double cxp = coef * rX * y1p / rY;
        double cyp = -coef * rY * x1p / rX;
        double cx = cos * cxp - sin * cyp + (x0 + x) / 2.0;
        double cy = sin * cxp + cos * cyp + (y0 + y) / 2.0;
        double theta1 = angle(1, 0, (x1p - cxp) / rX, (y1p - cyp) / rY);
        double dtheta = angle((x1p - cxp) / rX, (y1p - cyp) / rY, (-x1p - cxp) / rX, (-y1p - cyp) / rY);
        if (!sweep && dtheta > 0) dtheta -= 2 * Math.PI;
        else if (sweep && dtheta < 0) dtheta += 2 * Math.PI;
        int segments = (int) Math.ceil(Math.abs(dtheta) / (Math.PI / 2));
        double delta = dtheta / segments;
        double t = 4.0 / 3.0 * Math.tan(delta / 4);
        double a1 = theta1;
        for (int i = 0; i < segments; i++) {
            double a2 = a1 + delta;
            double c1 = Math.cos(a1), s1 = Math.sin(a1), c2 = Math.cos(a2), s2 = Math.sin(a2);
            double[] e1 = {c1 - t * s1, s1 + t * c1};
            double[] e2 = {c2 + t * s2, s2 - t * c2};
            double[] e3 = {c2, s2};
            float[] pts = new float[6];
            double[][] ctrl = {e1, e2, e3};
            for (int k = 0; k < 3; k++) {
                double ux = ctrl[k][0] * rX, uy = ctrl[k][1] * rY;
                pts[k * 2] = (float) (cos * ux - sin * uy + cx);
                pts[k * 2 + 1] = (float) (sin * ux + cos * uy + cy);
            }
            if (i == segments - 1) {
                pts[4] = x;
                pts[5] = y;
            }
            p.cubicTo(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);
            a1 = a2;
        }
    }

    private static double angle(double ux, double uy, double vx, double vy) {
        double dot = ux * vx + uy * vy;
        double len = Math.sqrt(ux * ux + uy * uy) * Math.sqrt(vx * vx + vy * vy);
        double a = Math.acos(Math.max(-1, Math.min(1, dot / len)));
        return (ux * vy - uy * vx) < 0 ? -a : a;
    }
}
