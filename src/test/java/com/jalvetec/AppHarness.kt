package com.jalvetec

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.provider.Settings
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvetec.framework.module.ModuleAppManager
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuabase.http.AccountUtils
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.internal.bytecode.RobolectricInternals
import org.robolectric.shadows.ShadowPausedSystemClock
import server.JalvetecServer
import java.io.File
import java.net.JarURLConnection
import java.nio.file.Files
import java.time.Duration
import java.util.Properties
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts the program for a test as the start command does: the back-end replacement server (one per
 * Robolectric sandbox, its url in jalvetec.server.url), ARouter's route listing, then the manifest's
 * Application, created by Robolectric when the test first asks for it (lazily, so that the listing is
 * in place before the application's module apps initialise ARouter). [launch] starts the manifest's
 * launcher activity; [follow] runs the main looper (the screens' own timers) and opens each activity
 * that the program starts.
 *
 * ARouter on a device lists its route tables (com.alibaba.android.arouter.routes.*) by scanning the
 * APK's dex files and keeps the list in its preferences, keyed by the app's version; under Robolectric
 * there is no dex, so the harness writes that kept list, of the route classes on the classpath, as an
 * installed app's data folder holds it.
 */
@RunWith(AppHarnessRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
abstract class AppHarness {

    companion object {
        /** The number of the program's process: each test's (see newProcess). */
        @Volatile
        private var process = 0

        /** The process whose background task (Rx) this thread is running. */
        private val taskOf = ThreadLocal<Int>()

        /** The back-end replacement, started once per sandbox (the app's Retrofit clients keep its url). */
        @JvmStatic
        val server: JalvetecServer by lazy {
            JalvetecServer.start(Files.createTempDirectory("jalvetec-server").toFile())
        }

        /** The settings that point the app at this sandbox's server (another sandbox's server may have set them since). */
        private val serverSettings: Map<String, String?> by lazy {
            server
            listOf("jalvetec.server.url", "jalvetec.server.publicKey").associateWith { System.getProperty(it) }
        }

        private val manifest: String by lazy {
            val config = Properties()
            AppHarness::class.java.classLoader.getResourceAsStream("com/android/tools/test_config.properties")
                ?.use { config.load(it) }
            File(config.getProperty("android_merged_manifest", "src/main/AndroidManifest.xml")).readText()
        }

        private fun manifestAttr(name: String): String? =
            Regex("""$name\s*=\s*"([^"]*)"""").find(manifest)?.groupValues?.get(1)

        /** The route tables of the build that load on this classpath. */
        val routeTables: Set<String> by lazy {
            val dir = "com/alibaba/android/arouter/routes"
            val loader = AppHarness::class.java.classLoader
            val names = sortedSetOf<String>()
            for (url in loader.getResources(dir)) {
                val entries = when (url.protocol) {
                    "file" -> File(url.toURI()).list()?.asSequence() ?: emptySequence()
                    "jar" -> (url.openConnection() as JarURLConnection).jarFile.entries().asSequence()
                        .map { it.name }.filter { it.startsWith("$dir/") }.map { it.substring(dir.length + 1) }
                    else -> emptySequence()
                }
                entries.filter { it.startsWith("ARouter\$\$") && it.endsWith(".class") && '/' !in it }
                    .forEach { names += dir.replace('/', '.') + "." + it.removeSuffix(".class") }
            }
            names.filterTo(sortedSetOf()) { runCatching { Class.forName(it, false, loader) }.isSuccess }
        }
    }

    /** The program's Application (the manifest's, see [AppHarnessRunner]). */
    lateinit var app: Application

    @Before
    fun startProgram() {
        serverSettings.forEach { (key, value) -> value?.let { System.setProperty(key, it) } }
        // a device's runtime has a default crash handler under the SDKs' ones; without it the analytics
        // SDK's handler ends this JVM (exit 10) on any exception a background thread leaves uncaught
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { t, e ->
            System.err.println("uncaught in ${t.name}"); e.printStackTrace() }
        newProcess()
        seedRouteListing()
        // the program's storage paths are computed once, from the external storage, which is each
        // test's own folder: computed anew, as a new process does (the last one reads the Application)
        val storagePaths = AppHarnessRunner.STORAGE_PATHS.map { Class.forName(it, false, javaClass.classLoader) }
        storagePaths.dropLast(1).forEach { RobolectricInternals.performStaticInitialization(it) }
        // a thread that the last test's program left may ask for the Application first (ActivityThread.currentApplication)
        // and leave this one's Koin started by an onCreate that then failed on it: that Koin is stopped, and the start made again
        app = try { RuntimeEnvironment.getApplication() } catch (e: org.koin.core.error.KoinAppAlreadyStartedException) {
            org.koin.core.context.GlobalContext.stopKoin(); RuntimeEnvironment.getApplication() }
        RobolectricInternals.performStaticInitialization(storagePaths.last())
        // and the editors' managers are those of a new process, not the last test's editor's
        AppHarnessRunner.EDITOR_STATE.forEach { RobolectricInternals.performStaticInitialization(Class.forName(it, false, javaClass.classLoader)) }
        // a device has its ANDROID_ID from the first boot on (the app's base params read it)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c0a2b3d4e6f")
        // and runs in the process named after its package (the manifest names no other)
        app.applicationInfo.processName = app.packageName
    }

    /**
     * Each test is a new install: the program's statics outlive the test in this sandbox (as in one
     * process) and some keep the preferences the test's app opened, so those are emptied.
     */
    @After
    fun endProgram() {
        // the program's render threads (an editor's, a video decoder's) end with it: none draws into the next test's
        // program (text drawn there reads the Application while the next test makes its own); a paused decoder's waits on
        Thread.getAllStackTraces().keys.filterIsInstance<com.jalvetec.gl.egl.NewGLThread>().onEach { it.exit() }
            .filter { it.state != Thread.State.WAITING }.forEach { it.join(10_000) }
        // and its windows end with it: a window left in this sandbox still lays out (a font loaded late), and each
        // layout bars the next test's main thread until a frame of this test's frame clock, which never comes
        val windows = Class.forName("android.view.WindowManagerGlobal").let {
            it.getDeclaredField("mViews").apply { isAccessible = true }.get(it.getMethod("getInstance").invoke(null)) as List<*>
        }
        val parent = View::class.java.getDeclaredField("mParent").apply { isAccessible = true }
        windows.toList().forEach { parent.set(it, null) }
        val cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache")
            .apply { isAccessible = true }.get(null) as? Map<*, *> ?: return
        cache.values.forEach { files -> (files as? Map<*, *>)?.values?.forEach { (it as? SharedPreferences)?.edit()?.clear()?.commit() } }
    }

    /**
     * Each run of the program on a device starts in a new process; the sandbox keeps the statics of the
     * last test's application, so the singletons that the start fills are emptied as a new process has them.
     */
    private fun newProcess() {
        for (name in listOf("com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter")) {
            Class.forName(name).getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        (ModuleAppManager::class.java.getDeclaredField("apps\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<*>).value.let { (it as MutableList<*>).clear() }
        runCatching { org.koin.core.context.GlobalContext.stopKoin() }
        // The last test's background work (its Rx tasks, and those they hand on, such as their answer
        // on the main thread: a toast, a LiveData value) ended with its process; it does not run in this one.
        process++
        RxJavaPlugins.setScheduleHandler { task ->
            val from = taskOf.get() ?: process
            Runnable {
                val outer = taskOf.get()
                if (from == process) try { taskOf.set(from); task.run() } finally { taskOf.set(outer) }
            }
        }
        // the event bus's subscribers are the last test's screens, which ended with its process: they
        // would answer this test's events too (each main screen left opens the multi-device login page)
        RxBus.getDefault().let { bus -> (RxBus::class.java.getDeclaredField("subscriptions").apply { isAccessible = true }
            .get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it!!) } }
        // and so are the local broadcasts' receivers (a publish page's upload receiver would answer this test's upload with its own work)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // the frame clocks (Choreographers) of the last test's threads are gone with its process: a paused
        // frame (ShadowChoreographer.setPaused) goes to the first clock listening, it would never reach this one's
        (ShadowPausedSystemClock::class.java.getDeclaredField("staticListeners").apply { isAccessible = true }.get(null) as MutableList<*>)
            .let { synchronized(it) { it.removeIf { l -> "DisplayEventReceiver" in l!!.javaClass.name } } }
        Choreographer::class.java.getDeclaredField("sThreadInstance").apply { isAccessible = true }.let { (it.get(null) as ThreadLocal<*>).remove() }
        // The toasts' rate limit keeps the last toast's time of the clock, which starts anew each test.
        ((ToastUtils::class.java.getDeclaredField("tooFastChecker\$delegate").apply { isAccessible = true }
            .get(ToastUtils) as Lazy<*>).value as TooFastChecker).cancel()
        // the app's key-value settings keep the first test's preferences; the last test's background
        // work (a download) may have written them after it ended
        (SPUtils::class.java.getDeclaredField("sPre\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>)
            .takeIf { it.isInitialized() }?.let { (it.value as SharedPreferences).edit().clear().commit() }
        // the session (cookie, user id, token) that the last test's login left in memory: a new
        // process reads it anew from those settings
        AccountUtils::class.java.run {
            (getDeclaredField("isInit").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
            getDeclaredField("cookie").apply { isAccessible = true }.set(null, HashMap<String, String>())
        }
    }

    /** Writes ARouter's kept route list and the version it was made for into the app's data folder. */
    private fun seedRouteListing() {
        val pkg = manifestAttr("package")!!
        val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("$pkg-dataDir").toFile()
            .resolve("shared_prefs").apply { mkdirs() }
        prefs.resolve("SP_AROUTER_CACHE.xml").writeText(buildString {
            append("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n")
            append("    <string name=\"LAST_VERSION_NAME\">${manifestAttr("android:versionName")}</string>\n")
            append("    <int name=\"LAST_VERSION_CODE\" value=\"${manifestAttr("android:versionCode")}\" />\n")
            append("    <set name=\"ROUTER_MAP\">\n")
            routeTables.forEach { append("        <string>$it</string>\n") }
            append("    </set>\n</map>\n")
        })
    }

    /** Starts the manifest's launcher activity, as the home screen's icon does. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        return open(intent)
    }

    /** Creates, starts and resumes the activity of an intent. */
    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller: ActivityController<out Activity> = Robolectric.buildActivity(cls, intent)
        return controller.setup().get()
    }

    /** Runs the main looper (and lets background work land) for this long of the program's time. */
    fun advance(millis: Long, step: Long = 50) {
        var left = millis
        while (left > 0) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The album that [from] opens (ACTION_PICK) answers [picture] as a picked file: the media store's uri, whose path the store gives. */
    fun pickInAlbum(from: Activity, picture: File) {
        val deadline = System.currentTimeMillis() + 60_000
        while (shadowOf(from).peekNextStartedActivityForResult()?.intent?.action != Intent.ACTION_PICK && System.currentTimeMillis() < deadline) advance(100)
        val pick = shadowOf(from).nextStartedActivityForResult
        org.junit.Assert.assertEquals(Intent.ACTION_PICK, pick.intent.action)
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", object : android.content.ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
                android.database.MatrixCursor(arrayOf(android.provider.MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picture.path)) }
            override fun getType(uri: android.net.Uri): String? = null
            override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
            override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
            override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
        })
        shadowOf(from).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")))
    }

    /** The next activity the program started, from an activity or the application, or null. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /**
     * The next activity the program starts, from [from] or the application, waited for by the wall clock
     * for up to 10 s (ARouter's interceptors hand a route on from their own thread).
     */
    fun awaitStarted(from: Activity? = null): Intent {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            (from?.let { nextStarted(it) } ?: shadowOf(app).nextStartedActivity)?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("the program started no activity")
            advance(100)
        }
    }

    /**
     * Runs the program from [from] until an activity of [until] is open or [timeoutMillis] has passed, of
     * program time and of the wall clock both (background threads, such as ARouter's interceptors', may be
     * slow), opening each activity it starts (then [onOpen]); [onDialog] may answer a dialog that shows.
     * Returns the activities opened, in order.
     */
    fun follow(
        from: Activity,
        until: (Activity) -> Boolean,
        timeoutMillis: Long = 15_000,
        onOpen: (Activity) -> Unit = {},
        onDialog: (DialogFragment) -> Unit = {},
    ): List<Activity> {
        val opened = arrayListOf(from)
        var time = 0L
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!until(opened.last()) && (time < timeoutMillis || System.currentTimeMillis() < deadline)) {
            advance(100)
            time += 100
            showingDialogs(opened.last()).forEach(onDialog)
            val next = opened.asReversed().firstNotNullOfOrNull { nextStarted(it) }
            if (next?.component != null) opened += open(next).also(onOpen)
        }
        return opened.drop(1)
    }

    /** Opens one of the app's links (its link tree) from [host], as the home's and applets' entries do. */
    fun openLink(host: Activity, link: String): Boolean =
        UrlLinkRouter(object : IRoutableView {
            override fun getContext() = host
            override fun onLoadingStateChanged(isLoading: Boolean) {}
            override fun addDispose(d: Disposable) {}
        }).mapping(link)

    fun showingDialogs(activity: Activity): List<DialogFragment> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    /** [dialog] shown on a screen that then turns (the fragment manager makes it again from its saved state): the dialog shown after. */
    fun turned(dialog: DialogFragment): DialogFragment {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        dialog.show(screen.get().supportFragmentManager, "turned")
        advance(500)
        screen.recreate()
        advance(500)
        return showingDialogs(screen.get()).single()
    }

    /** The view of [root] (or below it) whose id has this resource name, or null. */
    fun viewNamed(root: View, idName: String): View? {
        if (root.id != View.NO_ID && runCatching { root.resources.getResourceEntryName(root.id) }.getOrNull() == idName) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewNamed(root.getChildAt(i), idName)?.let { return it }
        return null
    }
}
