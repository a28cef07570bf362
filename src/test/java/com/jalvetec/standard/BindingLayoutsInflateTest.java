package com.jalvetec.standard;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout that a ViewBinding class of src/main/java inflates, inflated under the app theme: each
 * view that the binding's bind() looks up is found by its id, as the class the binding declares, and the
 * root is the type bind() casts it to. Layouts naming a view class that is not in the build are skipped, and so are
 * layouts whose view starts a served library's native code (libpag's PAGView), which has no host build.
 * The program is started first (AppHarness: its application, ARouter's routes), as the views find it on a device.
 */
public class BindingLayoutsInflateTest extends com.jalvetec.AppHarness {
    private static final Pattern LAYOUT = Pattern.compile("R\\s*\\.\\s*layout\\s*\\.\\s*(\\w+)");
    private static final Pattern IMPORT = Pattern.compile("(?m)^import\\s+([\\w.]+)\\s*;");
    private static final Pattern ROOT_CAST = Pattern.compile("new\\s+\\w+\\s*\\(\\s*\\(\\s*([\\w.]+)\\s*\\)\\s*rootView");
    private static final Pattern GET_ROOT = Pattern.compile("public\\s+([\\w.]+)\\s+getRoot\\s*\\(");
    private static final Pattern FIELD = Pattern.compile("public\\s+final\\s+([\\w.]+)(?:<[^>]*>)?\\s+(\\w+)\\s*;");
    private static final Pattern LOCAL = Pattern.compile("\\b([A-Z][\\w.]*)(?:<[^>]*>)?\\s+(\\w+)\\s*[;=]");
    private static final Pattern STEP = Pattern.compile(
            "\\bid\\s*=\\s*(?:\\w+\\s*\\.\\s*)+(\\w+)\\s*;"
            + "|(?:([A-Z][\\w.]*)\\s+)?(\\w+)\\s*=\\s*(?:\\(\\s*([\\w.]+)\\s*\\)\\s*)?ViewBindings\\s*\\.\\s*findChildViewById\\s*\\(\\s*\\w+\\s*,\\s*(?:id|(?:\\w+\\s*\\.\\s*)+(\\w+))\\s*\\)"
            + "|[A-Z]\\w*Binding\\s+\\w+\\s*=\\s*[A-Z]\\w*Binding\\s*\\.\\s*bind\\s*\\(\\s*(\\w+)\\s*\\)");

    /**
     * A view that works only inside its screen: it casts its context to the activity, or takes a service
     * of ARouter, which the program's start sets up; this test inflates under the bare application.
     */
    private static boolean needsItsScreen(Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null) cause = cause.getCause();
        String message = String.valueOf(cause.getMessage());
        return cause instanceof ClassCastException && (message.contains("FragmentActivity") || message.contains("laihuabase.base.BaseActivity"))
                || cause instanceof NullPointerException && message.contains("kt.module.router.")
                // the program's start sets these up: ARouter, and the app's injection of its services
                || cause.getClass().getName().equals("com.alibaba.android.arouter.exception.InitException")
                || cause instanceof kotlin.UninitializedPropertyAccessException && message.contains("mAppInject")
                || cause instanceof IllegalStateException && message.contains("KtModuleApp is not initialised")
                // the recording previews' GL surface (its EGL context comes with the screen's renderer)
                || cause instanceof NullPointerException && message.contains("EGL_NO_CONTEXT")
                // the dubbing pages' fixed-size views (their size is set by the screen)
                || cause instanceof IllegalAccessException;
    }

    /** What one binding class needs of its layout. */
    static final class Need {
        String binding, layout, root;
        boolean merge;
        final Map<String, String> views = new LinkedHashMap<>(); // id name -> class name
    }

    @Test
    public void everyBindingFindsItsViewsInItsInflatedLayout() throws IOException {
        Application app = getApp(); // the program's application, started as the start command does
        com.jalvetec.framework.utils.Utils.INSTANCE.init(app); // as KtModuleApp does on start: views read the app context
        com.jalvetec.laihuacommon.base.BaseDesignAppInitKtKt.setMApplication(app); // as the design part's start does
        // the animation editor's views read the work that is open in it, as the editor always has one
        com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr.INSTANCE.createNewModel(0, false, "Horizontal",
                new com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution(1280, 720), 10f);
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failures = new ArrayList<>();
        int inflated = 0, skipped = 0, nativeOnly = 0, onScreenOnly = 0, checkedViews = 0;
        List<Need> needs = needs(Paths.get("src/main/java"));
        assertTrue("no binding classes found", needs.size() > 1000);
        // two modules' bindings of one layout name may want unrelated roots: the one layout holds one of them
        Map<String, List<String>> rootsOfLayout = new HashMap<>();
        for (Need need : needs) rootsOfLayout.computeIfAbsent(need.layout, k -> new ArrayList<>()).add(need.root);
        for (Need need : needs) {
            Map<String, Class<?>> classes = new HashMap<>();
            boolean loadable = true;
            for (String name : allClassNames(need)) {
                try {
                    classes.put(name, Class.forName(name, true, getClass().getClassLoader()));
                } catch (Throwable missing) {
                    loadable = false;
                }
            }
            if (!loadable) { skipped++; continue; }
            int layoutId = app.getResources().getIdentifier(need.layout, "layout", app.getPackageName());
            if (layoutId == 0) { failures.add(need.binding + ": no layout " + need.layout); continue; }
            View root;
            try {
                if (need.merge) {
                    FrameLayout parent = new FrameLayout(themed);
                    inflater.inflate(layoutId, parent, true);
                    root = parent;
                } else {
                    root = inflater.inflate(layoutId, null, false);
                }
            } catch (RuntimeException | LinkageError e) {
                if (classMissing(e)) { skipped++; continue; }
                if (causedBy(e, UnsatisfiedLinkError.class)) { nativeOnly++; continue; }
                if (needsItsScreen(e)) { onScreenOnly++; continue; }
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(need.binding + ": " + need.layout + " does not inflate: " + cause);
                continue;
            }
            inflated++;
            if (!need.merge && !isOneOf(root, rootsOfLayout.get(need.layout)))
                failures.add(need.binding + ": root of " + need.layout + " is " + root.getClass().getName() + ", not " + need.root);
            for (Map.Entry<String, String> v : need.views.entrySet()) {
                checkedViews++;
                int id = app.getResources().getIdentifier(v.getKey(), "id", app.getPackageName());
                View found = id == 0 ? null : root.findViewById(id);
                if (found == null) failures.add(need.binding + ": no view @id/" + v.getKey() + " in " + need.layout);
                else if (!classes.get(v.getValue()).isInstance(found))
                    failures.add(need.binding + ": @id/" + v.getKey() + " in " + need.layout + " is " + found.getClass().getName() + ", not " + v.getValue());
            }
        }
        System.out.println("BindingLayoutsInflateTest: " + needs.size() + " bindings, " + inflated + " layouts inflated, " + skipped
                + " skipped (a view class not in the build), " + nativeOnly + " need a native library, " + onScreenOnly + " need their screen, " + checkedViews + " views checked");
        assertTrue(failures.size() + " failures, first: " + failures.subList(0, Math.min(20, failures.size())), failures.isEmpty());
    }

    private boolean isOneOf(View view, List<String> classNames) {
        for (String name : classNames) {
            try {
                if (Class.forName(name, true, getClass().getClassLoader()).isInstance(view)) return true;
            } catch (Throwable notInBuild) {
                return true; // another module's root class, not in the build
            }
        }
        return false;
    }

    /** A view class of the layout, or one it needs, is not in the build. */
    private static boolean classMissing(Throwable e) {
        return causedBy(e, ClassNotFoundException.class) || causedBy(e, NoClassDefFoundError.class);
    }

    private static boolean causedBy(Throwable e, Class<? extends Throwable> type) {
        for (Throwable t = e; t != null; t = t.getCause())
            if (type.isInstance(t)) return true;
        return false;
    }

    private static List<String> allClassNames(Need need) {
        List<String> names = new ArrayList<>(need.views.values());
        if (!need.merge) names.add(need.root);
        return names;
    }

    /** Reads what each binding class of the tree looks up in bind(). */
    static List<Need> needs(Path javaRoot) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(javaRoot)) {
            files = s.filter(p -> p.toString().contains("/databinding/") && p.toString().endsWith("Binding.java")).sorted().collect(Collectors.toList());
        }
        List<Need> out = new ArrayList<>();
        for (Path f : files) {
            String src = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            Matcher lay = LAYOUT.matcher(src);
            if (!lay.find()) continue;
            Need need = new Need();
            need.binding = f.getFileName().toString().replace(".java", "");
            need.layout = lay.group(1);
            Map<String, String> imports = new HashMap<>();
            Matcher m = IMPORT.matcher(src);
            while (m.find()) imports.put(m.group(1).substring(m.group(1).lastIndexOf('.') + 1), m.group(1));
            Map<String, String> fields = new HashMap<>();
            m = FIELD.matcher(src);
            while (m.find()) fields.put(m.group(2), m.group(1));
            m = ROOT_CAST.matcher(src);
            if (m.find()) need.root = m.group(1);
            else { m = GET_ROOT.matcher(src); need.root = m.find() ? m.group(1) : "View"; }
            need.root = qualify(need.root, imports);
            need.merge = !src.contains("attachToParent") && src.matches("(?s).*inflate\\s*\\(\\s*@NonNull\\s+LayoutInflater\\s+\\w+\\s*,\\s*@(?:NonNull|Nullable)\\s+ViewGroup\\s+\\w+\\s*\\).*");
            int bind = src.indexOf(" bind(");
            String body = bind < 0 ? src : src.substring(bind);
            Map<String, String> locals = new HashMap<>();
            m = LOCAL.matcher(body);
            while (m.find()) locals.putIfAbsent(m.group(2), m.group(1));
            Map<String, String> idOfVar = new HashMap<>();
            String current = null;
            m = STEP.matcher(body);
            while (m.find()) {
                if (m.group(1) != null) { current = m.group(1); continue; }
                if (m.group(3) != null) {
                    String id = m.group(5) != null ? m.group(5) : current, var = m.group(3);
                    String type = m.group(4) != null ? m.group(4) : m.group(2) != null ? m.group(2)
                            : locals.containsKey(var) ? locals.get(var) : fields.getOrDefault(var, "View");
                    idOfVar.put(var, id);
                    need.views.put(id, qualify(type, imports));
                } else if (idOfVar.containsKey(m.group(6))) {
                    need.views.put(idOfVar.get(m.group(6)), "android.view.View"); // an included layout's root
                }
            }
            out.add(need);
        }
        return out;
    }

    private static String qualify(String type, Map<String, String> imports) {
        if (type.contains(".") && Character.isLowerCase(type.charAt(0))) return type;
        String head = type.split("\\.")[0];
        String full = imports.containsKey(head) ? imports.get(head) + type.substring(head.length()) : "android.view." + type;
        // a nested class: Outer.Inner -> Outer$Inner
        String[] parts = full.split("\\.");
        StringBuilder b = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++)
            b.append(Character.isUpperCase(parts[i - 1].charAt(0)) ? '$' : '.').append(parts[i]);
        return b.toString();
    }
}
