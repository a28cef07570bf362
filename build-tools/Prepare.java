// Readies what the Android build needs before the compilers run (called by pom.xml):
//   java build-tools/Prepare.java <target>              AARs, compiler plugins, sources, pins, aapt, R
//   java build-tools/Prepare.java <target> copy-kotlin <from> <to>  kotlinc's classes beside javac's
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Runs as a single-file program in two modes, and each step below reads or writes under target. In
 * the full mode the order of calls matters. unpack yields the AAR folders whose res trees feed
 * pins and aapt. pins writes generated-res/values/public.xml, which aapt then receives as a -S
 * folder.
 */
public class Prepare {
    /**
     * Taken from the working directory, so the program has to be launched from the project root
     * for src/main and build-tools to resolve.
     */
    static final Path BASE = Paths.get("").toAbsolutePath();
    static final Path JAVA = BASE.resolve("src/main/java"), RES = BASE.resolve("src/main/res");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once by main from args[0] before any other method runs; every other method resolves its
     * inputs and outputs against it.
     */
    static Path target;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        // In copy-kotlin mode both folders are resolved under target, and copyTree creates
        // directories and overwrites files already there; no other step runs.
        if (args.length > 1 && args[1].equals("copy-kotlin")) {
            copyTree(target.resolve(args[2]), target.resolve(args[3]));
            return;
        }
        // A missing list file gives an empty list. removeAll compares Path values, so an AAR named
        // with the same path text in both files is unpacked only into classes, not again into
        // test-classes.
        List<Path> main = aarList("aars-main.txt"), testOnly = aarList("aars-test.txt");
        testOnly.removeAll(main);
        // The returned folders include AARs unpacked by an earlier run, so the later steps see
        // every main AAR even when nothing is extracted now.
        List<Path> mainDirs = unpack(main, target.resolve("classes"));
        unpack(testOnly, target.resolve("test-classes"));
        plugins();
        List<Path> sources = selectSources();
        List<Path> resDirs = new ArrayList<>();
        // Only AARs that carry a res folder add a resource directory; these become both the names
        // pins looks up and the extra -S folders of aapt.
        for (Path d : mainDirs) if (Files.isDirectory(d.resolve("res"))) resDirs.add(d.resolve("res"));
        pins(resDirs);
        aapt(mainDirs, resDirs, sources);
    }

    // ---- AARs: unzipped to target/aars/<name>/, res mended for aapt v1, classes into dest ----
    static List<Path> aarList(String file) throws IOException {
        // Splits on the platform path separator, e.g. "a.aar:b.aar" on Unix gives two paths; blank
        // pieces from doubled separators or trailing space are dropped.
        Path f = target.resolve(file);
        List<Path> list = new ArrayList<>();
        if (!Files.exists(f)) return list;
        for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) list.add(Paths.get(s.trim()));
        return list;
    }

    static List<Path> unpack(List<Path> aars, Path dest) throws IOException {
        List<Path> dirs = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = target.resolve("aars").resolve(name);
            dirs.add(dir);
            if (Files.exists(dir.resolve(".done"))) continue;
            unzip(Files.newInputStream(aar), dir, n -> true);
            mendRes(dir.resolve("res"));
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars)
                unzip(Files.newInputStream(jar), dest, n -> !n.matches("META-INF/.*\\.(SF|RSA|DSA|EC)") && !n.equals("module-info.class"));
            // Runs after all jars of this AAR are extracted, and rewrites the copies now in dest
            // rather than the jar contents.
            jetify(jars, dest);
            Files.createFile(dir.resolve(".done"));
        }
        return dirs;
    }

    /**
     * Predicate on a zip entry name; unzip skips every entry for which keep returns false.
     */
    interface Filter { boolean keep(String name); }

    /** Libraries published against the support library (SmartRefreshLayout, uCrop, ...) read its androidx names, as Jetifier does. */
    static final Map<String, String> JETIFIER = new HashMap<>();
    static {
        // Flat pairs: each even index is a name under android/support/, and the next odd index is
        // the androidx class it maps to.
        String[] pairs = {
            "design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "v4/app/ActivityCompat", "androidx/core/app/ActivityCompat", "v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "v4/app/Fragment", "androidx/fragment/app/Fragment", "v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
            "v4/app/FragmentManager", "androidx/fragment/app/FragmentManager",
            "v4/content/ContextCompat", "androidx/core/content/ContextCompat", "v4/content/FileProvider", "androidx/core/content/FileProvider",
            "v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild", "v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper",
            "v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent", "v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper",
            "v4/view/ScrollingView", "androidx/core/view/ScrollingView", "v4/view/ViewCompat", "androidx/core/view/ViewCompat",
            "v4/view/ViewPager", "androidx/viewpager/widget/ViewPager", "v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView",
            "v7/app/ActionBar", "androidx/appcompat/app/ActionBar", "v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity",
            "v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView", "v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"};
        for (int i = 0; i < pairs.length; i += 2) JETIFIER.put("android/support/" + pairs[i], pairs[i + 1]);
    }
    /**
     * Group 1 captures the separator, and \1 requires the same one after "support", so both
     * "android.support.v4..." and "android/support/v4/..." match. The name runs greedily over
     * letters, digits, '_', '/' and '.', so it stops at ';' or '$' in a descriptor.
     */
    static final Pattern SUPPORT = Pattern.compile("android([/.])support\\1[A-Za-z0-9_/.]+");

    /**
     * Each match is turned into slash form. Annotation classes move by prefix, since substring(27)
     * drops "android/support/annotation/". Every other name must equal a table key exactly or is
     * left as it was; the result goes back to dots if the match used dots. E.g.
     * "Landroid/support/v7/widget/RecyclerView$Adapter;" matches up to '$' and becomes
     * "Landroidx/recyclerview/widget/RecyclerView$Adapter;".
     */
    static String jetify(String s) {
        // Cheap test that spares the regex for the many strings with no "support" in them.
        if (!s.contains("support")) return s;
        Matcher m = SUPPORT.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String slash = m.group().replace('.', '/'), to = slash.startsWith("android/support/annotation/")
                    ? "androidx/annotation/" + slash.substring(27) : JETIFIER.getOrDefault(slash, slash);
            // quoteReplacement keeps '$' in inner class names from being read as group references.
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(1).equals(".") ? to.replace('/', '.') : to));
        }
        return m.appendTail(out).toString();
    }

    /**
     * The jar is read only for entry names; the bytes rewritten are the extracted files in dest.
     * Support classes themselves and entries not on disk (filtered out by unzip) are skipped. A
     * file is written back only when the constant pool actually changed.
     */
    static void jetify(List<Path> jars, Path dest) throws IOException {
        for (Path jar : jars)
            try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    Path f = dest.resolve(e.getName());
                    if (!e.getName().endsWith(".class") || e.getName().startsWith("android/support/") || !Files.exists(f)) continue;
                    byte[] c = Files.readAllBytes(f), j = rewriteClass(c, Prepare::jetify);
                    if (!Arrays.equals(c, j)) Files.write(f, j);
                }
            }
    }

    /**
     * Closing the ZipInputStream also closes the stream passed in, which is how callers'
     * Files.newInputStream handles get closed.
     */
    static void unzip(InputStream in, Path dest, Filter filter) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (!filter.keep(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, e.g. "../x", is not written.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt v1 rejects &lt;id&gt; in values, format= on android: attrs in styleables, @id forward refs and android:lStar. */
    static void mendRes(Path res) throws IOException {
        // An AAR without res does nothing. Only .xml files are touched, and a file is rewritten
        // only when its text changed, so unchanged files keep their timestamps.
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            // dir is the immediate parent folder name, so qualified folders such as "values-v21"
            // or "layout-land" are covered by the prefix tests.
            String dir = f.getParent().getFileName().toString(), text = Files.readString(f), t = text;
            if (dir.startsWith("values")) {
                // Handles both the self-closing and the empty-element form of id, and strips
                // format from android: attrs whichever order name and format come in.
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                     .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                     .replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
            } else if (dir.startsWith("layout")) {
                // Only references right after a quote change, e.g. "@id/title" to "@+id/title", so
                // each one also declares the id. The layout text is then jetified so support view
                // tags name androidx classes.
                t = jetify(t.replace("\"@id/", "\"@+id/"));
            }
            // Applies to every folder, dropping the lStar attribute wherever it is set.
            t = t.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            if (!t.equals(text)) Files.writeString(f, t);
        }
    }

    // ---- kotlinc plugins: the registry's jars are built for the shaded compiler ----
    static void plugins() throws IOException {
        // Jars in target/plugins are rewritten in place; a missing folder means there is nothing
        // to do.
        Path dir = target.resolve("plugins");
        if (!Files.isDirectory(dir)) return;
        List<Path> jars;
        try (Stream<Path> s = Files.list(dir)) { jars = s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()); }
        for (Path jar : jars) {
            Path done = dir.resolve(jar.getFileName() + ".unshaded");
            // The "<jar>.unshaded" marker is trusted only while it is at least as new as the jar,
            // so a jar replaced by a newer copy is processed again.
            if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(jar)) >= 0) continue;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole new jar is built in memory and only then written over the original, so a
            // failure while reading leaves the original jar untouched.
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar)); ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    byte[] data = in.readAllBytes();
                    // Classes get their constant pool strings unshaded; service files, which list
                    // class names as dotted text, are unshaded as UTF-8 text; other entries are
                    // copied byte for byte.
                    if (e.getName().endsWith(".class")) data = rewriteClass(data, Prepare::unshade);
                    else if (e.getName().startsWith("META-INF/services/")) data = unshade(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    // A fresh entry carries only the name, so the original entry's timestamp and
                    // other metadata are not copied.
                    out.putNextEntry(new ZipEntry(e.getName()));
                    out.write(data);
                }
            }
            // The marker is written after the jar, so its time is not older than the jar's.
            Files.write(jar, bytes.toByteArray());
            Files.writeString(done, "");
        }
    }

    static String unshade(String s) {
        // Drops the relocation prefix in slash and dot form, e.g.
        // "org/jetbrains/kotlin/com/intellij/psi/PsiElement" becomes
        // "com/intellij/psi/PsiElement".
        return s.replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/").replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.");
    }

    /** Rewrites the UTF-8 entries of a class file's constant pool. */
    static byte[] rewriteClass(byte[] c, java.util.function.UnaryOperator<String> rewrite) throws IOException {
        // Follows the class file layout: magic and version are copied as two ints, then each pool
        // entry is copied by tag, and only tag 1 (UTF-8) text passes through rewrite. Later
        // structures refer to the pool by index and their bytes are copied unchanged, so changing
        // string lengths keeps the file valid.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices run from 1 to count-1, e.g. count 10 holds entries 1 to 9.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // writeUTF emits the same length-prefixed modified UTF-8 that readUTF reads, which
                // is the encoding class files use.
                case 1: out.writeUTF(rewrite.apply(in.readUTF())); break;
                // Long and double entries occupy two pool slots, hence the extra i++.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Tags with a four-byte payload: int, float, the field, method and interface
                // references, name-and-type, dynamic and invokedynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // Tags holding a single two-byte index: class, string, method type, module and
                // package.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // Method handle: a reference-kind byte followed by a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // An unknown tag means the entry size cannot be known, so the rewrite stops rather
                // than copy misaligned bytes.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        out.write(in.readAllBytes());
        return bo.toByteArray();
    }

    // ---- sources: build-tools/sources.txt (globs under src/main/java; "!glob" leaves out) ----
    static List<Path> selectSources() throws IOException {
        // A file is taken when it matches at least one include glob and no "!" exclude glob, both
        // tested against its path relative to src/main/java.
        List<PathMatcher> in = new ArrayList<>(), out = new ArrayList<>();
        for (String line : Files.readAllLines(BASE.resolve("build-tools/sources.txt"))) {
            // Text from '#' on is dropped, so comments may follow a pattern on the same line.
            line = line.replaceFirst("#.*", "").trim();
            if (line.isEmpty()) continue;
            boolean not = line.startsWith("!");
            (not ? out : in).add(FileSystems.getDefault().getPathMatcher("glob:" + (not ? line.substring(1).trim() : line)));
        }
        Path dest = target.resolve("src-selected");
        // Emptied first, so a file dropped from sources.txt no longer lingers in the copied tree.
        deleteTree(dest);
        List<Path> chosen = new ArrayList<>();
        try (Stream<Path> s = Files.walk(JAVA)) {
            // Iterating the stream in a plain loop lets IOException from Files.copy propagate.
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = JAVA.relativize(p);
                if (rel.getFileName().toString().equals("R.java")) continue; // aapt's R is the one built
                if (in.stream().noneMatch(m -> m.matches(rel)) || out.stream().anyMatch(m -> m.matches(rel))) continue;
                Path to = dest.resolve(rel.toString());
                Files.createDirectories(to.getParent());
                Files.copy(p, to);
                chosen.add(to);
            }
        }
        // Stub .java and .kt files are added where they are, not copied, and count toward the
        // total printed below.
        if (Files.isDirectory(BASE.resolve("stubs")))
            try (Stream<Path> s = Files.walk(BASE.resolve("stubs"))) { s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).forEach(chosen::add); }
        System.out.println("Prepare: " + chosen.size() + " source files (with stubs)");
        return chosen;
    }

    // ---- pins: the ids of the checked-in R.java files, kept through a generated public.xml ----
    static final String[] FILE_TYPES = {"anim", "animator", "color", "drawable", "font", "interpolator", "layout", "menu", "mipmap", "raw", "transition", "xml"};

    /**
     * Collects type -> sorted names over all folders from three sources: files in file-based
     * folders, named elements in values files, and every "@+id/" in any XML file.
     */
    static Map<String, Set<String>> resourceNames(List<Path> resDirs) throws IOException {
        Map<String, Set<String>> names = new TreeMap<>();
        Pattern value = Pattern.compile("<(string|color|dimen|style|attr|integer|bool|array|string-array|integer-array|plurals|fraction|drawable|item)\\b([^>]*)>");
        Pattern name = Pattern.compile("\\bname=\"([^\"]+)\""), type = Pattern.compile("\\btype=\"([^\"]+)\"");
        Pattern newId = Pattern.compile("@\\+id/([\\w.]+)");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                // kind is the folder name before its first '-', e.g. "drawable-xhdpi" gives
                // "drawable".
                String dir = f.getParent().getFileName().toString(), kind = dir.split("-")[0], file = f.getFileName().toString();
                if (Arrays.asList(FILE_TYPES).contains(kind))
                    names.computeIfAbsent(kind, k -> new TreeSet<>()).add(file.replaceFirst("(\\.9)?\\.[^.]+$", ""));
                if (!file.endsWith(".xml")) continue;
                String text = Files.readString(f);
                if (kind.equals("values")) {
                    boolean inStyleable = false;
                    // Walks every tag in order to track whether it is inside a declare-styleable.
                    // An opening tag sets the flag, while its closing tag or a self-closing one
                    // clears it.
                    Matcher m = Pattern.compile("<(/?)([\\w-]+)([^>]*)>").matcher(text);
                    while (m.find()) {
                        String tag = m.group(2), attrs = m.group(3);
                        if (tag.equals("declare-styleable")) { inStyleable = m.group(1).isEmpty() && !attrs.endsWith("/"); continue; }
                        // Closing tags and tags outside the value list are skipped.
                        if (!m.group(1).isEmpty() || !value.matcher("<" + tag + attrs + ">").lookingAt()) continue;
                        Matcher n = name.matcher(attrs);
                        if (!n.find()) continue;
                        // "string-array" and "integer-array" both count as type "array".
                        String t = tag.endsWith("-array") ? "array" : tag;
                        // An item counts only outside styleables and only with a type attribute,
                        // which then becomes its resource type, e.g. item type="id" name="x" gives
                        // id/x.
                        if (tag.equals("item")) {
                            Matcher ty = type.matcher(attrs);
                            if (!ty.find() || inStyleable) continue;
                            t = ty.group(1);
                        }
                        // android: attrs belong to the framework, not to this package's R.
                        if (t.equals("attr") && n.group(1).startsWith("android:")) continue;
                        if (inStyleable && !t.equals("attr")) continue;
                        names.computeIfAbsent(t, k -> new TreeSet<>()).add(n.group(1));
                    }
                }
                // Runs for every XML file, values included, so ids first declared inline in
                // layouts or menus are collected.
                Matcher m = newId.matcher(text);
                while (m.find()) names.computeIfAbsent("id", k -> new TreeSet<>()).add(m.group(1));
            }
        }
        return names;
    }

    static void pins(List<Path> aarRes) throws IOException {
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(RES);
        resDirs.addAll(aarRes);
        Map<String, Set<String>> names = resourceNames(resDirs);
        Map<String, Map<String, String>> byField = new HashMap<>(); // type -> R field name -> resource name
        // Maps R field names back to resource names, since R replaces '.' and '-' with '_', e.g.
        // "Theme.App" becomes field "Theme_App".
        names.forEach((t, set) -> set.forEach(n -> byField.computeIfAbsent(t, k -> new HashMap<>()).put(n.replace('.', '_').replace('-', '_'), n)));

        List<Path> rFiles;
        // Sorted, so the first-seen rules below resolve the same way on every run.
        try (Stream<Path> s = Files.walk(JAVA)) { rFiles = s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList()); }
        // Accepts decimal or hex values, e.g. "public static final int icon = 0x7f020001;" gives
        // id 0x7f020001 with type byte (id >> 16) & 0xff = 0x02.
        Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{"), field = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(-?\\d+|0x[0-9a-fA-F]+)\\s*;");
        Map<Integer, String> typeOfByte = new TreeMap<>();
        List<String[]> raw = new ArrayList<>(); // class, field, id
        for (Path r : rFiles) {
            String current = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = cls.matcher(line), f = field.matcher(line);
                // current follows the latest "class X {" line, so fields are attributed to their
                // nested class such as "string".
                if (c.find()) current = c.group(1);
                else if (f.find() && current != null) {
                    long id = f.group(2).startsWith("0x") ? Long.parseLong(f.group(2).substring(2), 16) : Long.parseLong(f.group(2));
                    raw.add(new String[]{current, f.group(1), Long.toString(id)});
                    // Only known resource types claim a type byte, and the first R.java line with
                    // that byte wins.
                    if (names.containsKey(current) || Arrays.asList(FILE_TYPES).contains(current) || current.equals("id") || current.equals("style") || current.equals("attr"))
                        typeOfByte.putIfAbsent((int) ((id >> 16) & 0xff), current);
                }
            }
        }
        Map<String, Integer> typeByte = new HashMap<>();
        // typeOfByte iterates in ascending byte order, so a type found under several bytes keeps
        // the lowest one.
        typeOfByte.forEach((b, t) -> typeByte.putIfAbsent(t, b));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by build-tools/Prepare.java from the checked-in R.java files -->\n<resources>\n");
        Set<Long> usedIds = new HashSet<>();
        Set<String> done = new HashSet<>();
        Set<Integer> usedBytes = new TreeSet<>();
        int skipped = 0;
        // Each checked-in field becomes a public entry with the same id, provided its type byte is
        // known and the resource still exists under that field name.
        for (String[] p : raw) {
            long id = Long.parseLong(p[2]);
            int b = (int) ((id >> 16) & 0xff);
            String t = typeOfByte.get(b);
            if (t == null || b == 0x01) { skipped++; continue; } // aapt v1 keeps type 0x01 for attr: anim ids move
            String n = byField.getOrDefault(t, Map.of()).get(p[1]);
            if (n == null) { skipped++; continue; }
            // The first claim wins twice over: a resource listed in several R.java files is pinned
            // once, and two resources never share one id.
            if (!done.add(t + "/" + n) || !usedIds.add(id)) continue;
            usedBytes.add(b);
            if (t.equals("id")) xml.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n"); // ids of layouts count only once declared
            xml.append("  <public type=\"").append(t).append("\" name=\"").append(n).append("\" id=\"0x").append(Long.toHexString(id)).append("\"/>\n");
        }
        // every type without a pin gets a free type slot of its own (0x01 stays empty)
        Set<String> pinnedTypes = new HashSet<>();
        for (String[] p : raw) { String t = typeOfByte.get((int) ((Long.parseLong(p[2]) >> 16) & 0xff)); if (t != null) pinnedTypes.add(t); }
        int next = 0x02;
        // Example: a type with no pinned id, where bytes 0x02 to 0x09 are already taken, gets
        // 0x0a, so its alphabetically first name is pinned at 0x7f0a0000 and aapt numbers the rest
        // of that type there.
        for (String t : names.keySet()) {
            if (usedBytes.contains(typeByte.getOrDefault(t, -1))) continue;
            while (usedBytes.contains(next) || typeOfByte.containsKey(next)) next++;
            usedBytes.add(next);
            String first = names.get(t).iterator().next();
            xml.append("  <public type=\"").append(t).append("\" name=\"").append(first).append("\" id=\"0x7f").append(String.format("%02x", next)).append("0000\"/>\n");
        }
        xml.append("</resources>\n");
        // Counts fields left out because their type byte is unknown or 0x01, or because no
        // resource has that field name.
        if (skipped > 0) System.out.println("Prepare: " + skipped + " checked-in R ids not pinned (no such resource, or anim at type 0x01)");
        Path values = target.resolve("generated-res/values");
        Files.createDirectories(values);
        Files.writeString(values.resolve("public.xml"), xml.toString());
    }

    // ---- aapt: resources.ap_, symbols, and R classes for every package that uses R ----
    static void aapt(List<Path> aarDirs, List<Path> resDirs, List<Path> sources) throws Exception {
        // The output folder for R classes is cleared each run, so packages no longer wanted lose
        // their R.java.
        Path gen = target.resolve("generated-sources/r"), raw = target.resolve("aapt-r");
        deleteTree(gen);
        Files.createDirectories(raw);
        // Resources come from the project, the generated public.xml, and then each AAR's res;
        // --auto-add-overlay lets later folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", BASE.resolve("src/main/AndroidManifest.xml").toString(), "-S", RES.toString(), "-S", target.resolve("generated-res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(BASE.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(BASE.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", raw.toString(), "--output-text-symbols", target.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output is shared with this process, and a non-zero exit stops the build before
        // any R class is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // symbols: type -> name -> line
        Map<String, Map<String, String>> symbols = new TreeMap<>();
        // R.txt lines read like "int string app_name 0x7f0b0001" or "int[] styleable Foo {
        // 0x7f010001, 0x7f010002 }"; splitting into at most four pieces keeps an array value whole
        // in w[3].
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] w = line.split(" ", 4);
            if (w.length == 4) symbols.computeIfAbsent(w[1], k -> new TreeMap<>()).put(w[2], line);
        }
        // core's ColorStateListInflaterCompat reads ColorStateListItem_android_lStar, whose attr was dropped above:
        // it reads the app-namespace lStar in its place
        Map<String, String> styleables = symbols.getOrDefault("styleable", new TreeMap<>());
        // The added line is the lStar symbol with only its field name changed, so the android name
        // resolves to the app attribute's index.
        if (styleables.containsKey("ColorStateListItem_lStar") && !styleables.containsKey("ColorStateListItem_android_lStar"))
            styleables.put("ColorStateListItem_android_lStar", styleables.get("ColorStateListItem_lStar").replace("ColorStateListItem_lStar", "ColorStateListItem_android_lStar"));
        Map<String, Set<String>> wanted = new TreeMap<>(); // package -> "type/name" (null set = everything)
        // The app package maps to null and gets every symbol; each AAR package gets only the names
        // in its own R.txt.
        wanted.put("com.jalvetec.standard", null);
        for (Path d : aarDirs) {
            Path manifest = d.resolve("AndroidManifest.xml"), txt = d.resolve("R.txt");
            if (!Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find()) continue;
            Set<String> set = wanted.computeIfAbsent(m.group(1), k -> new HashSet<>());
            if (set != null && Files.exists(txt))
                for (String line : Files.readAllLines(txt)) { String[] w = line.split(" ", 4); if (w.length == 4) set.add(w[1] + "/" + w[2]); }
        }
        // project packages: the R names their files use
        Pattern pkg = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE), imp = Pattern.compile("import\\s+([\\w.]+)\\.R\\b");
        // fq takes a dotted lowercase package before ".R.type.name", e.g.
        // "androidx.appcompat.R.attr.colorPrimary" yields "androidx.appcompat"; use collects
        // "type/name" from every "R.type.name".
        Pattern fq = Pattern.compile("\\b([a-z]\\w*(?:\\.[a-z_]\\w*)+)\\.R\\.\\w+\\.\\w+"), use = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
        for (Path src : sources) {
            String text = Files.readString(src);
            Set<String> refs = new TreeSet<>();
            Matcher m = use.matcher(text);
            while (m.find()) refs.add(m.group(1) + "/" + m.group(2));
            // import pkg.R as BaseR ... BaseR.string.name
            Matcher rAlias = Pattern.compile("import\\s+[\\w.]+\\.R\\s+as\\s+(\\w+)").matcher(text);
            while (rAlias.find())
                for (Matcher a = Pattern.compile("(?<![\\w.])" + rAlias.group(1) + "\\s*\\.\\s*(\\w+)\\s*\\.\\s*(\\w+)").matcher(text); a.find(); ) refs.add(a.group(1) + "/" + a.group(2));
            // import pkg.R.id as Ids ... Ids.name
            Matcher alias = Pattern.compile("import\\s+[\\w.]+\\.R\\.(\\w+)\\s+as\\s+(\\w+)").matcher(text);
            while (alias.find())
                for (Matcher a = Pattern.compile("(?<![\\w.])" + alias.group(2) + "\\s*\\.\\s*(\\w+)").matcher(text); a.find(); ) refs.add(alias.group(1) + "/" + a.group(1));
            // A file that names no R field adds nothing, not even its own package.
            if (refs.isEmpty()) continue;
            Set<String> pkgs = new HashSet<>();
            m = imp.matcher(text);
            while (m.find()) pkgs.add(m.group(1));
            m = fq.matcher(text);
            while (m.find()) pkgs.add(m.group(1));
            m = pkg.matcher(text);
            if (m.find()) pkgs.add(m.group(1));
            // Every package a file imports R from, names fully, or declares receives all of that
            // file's names. E.g. a file in package a.b that imports c.d.R and uses R.string.title
            // adds "string/title" to both.
            for (String p2 : pkgs) {
                // computeIfAbsent would replace a null value with a new set, so this check keeps a
                // package marked for every symbol.
                if (wanted.containsKey(p2) && wanted.get(p2) == null) continue;
                wanted.computeIfAbsent(p2, k -> new HashSet<>()).addAll(refs);
            }
        }
        List<File> files = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : wanted.entrySet()) {
            Set<String> only = e.getValue();
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> t : symbols.entrySet()) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> s : t.getValue().entrySet()) {
                    String name = s.getKey();
                    // A wanted "styleable/Foo" also keeps its index fields such as "Foo_bar",
                    // since substring(10) drops the "styleable/" prefix.
                    boolean keep = only == null || only.contains(t.getKey() + "/" + name)
                            || (t.getKey().equals("styleable") && only.stream().anyMatch(x -> x.startsWith("styleable/") && name.startsWith(x.substring(10) + "_")));
                    if (!keep) continue;
                    String[] w = s.getValue().split(" ", 4);
                    // The declared type is R.txt's first word and the value its fourth piece, e.g.
                    // "int[] styleable Foo { 0x7f010001 }" becomes "public static final int[] Foo
                    // = { 0x7f010001 };".
                    body.append("    public static final ").append(w[0]).append(' ').append(name).append(" = ")
                        .append(w[0].equals("int[]") ? w[3].replace("{", "{").trim() : w[3]).append(";\n");
                }
                // Types with no kept field produce no nested class.
                if (body.length() > 0) java.append("  public static final class ").append(t.getKey()).append(" {\n").append(body).append("  }\n");
            }
            java.append("}\n");
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.toString());
            files.add(out.toFile());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // Compiled in-process into target/classes; any compile error throws, so a broken R
            // never reaches the main compile.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-source", "8", "-target", "8", "-nowarn", "-Xlint:none", "-encoding", "UTF-8"),
                    null, fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) throw new IllegalStateException("R classes did not compile");
        }
        System.out.println("Prepare: R for " + files.size() + " packages");
    }

    // ---- files ----
    static void copyTree(Path from, Path to) throws IOException {
        // A missing source folder copies nothing. Files.walk lists a directory before its
        // contents, so each folder exists before the files in it are copied.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
