package com.jalvetec

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/**
 * The start command (README, "Start"): starts the program as a new user does — the server, the
 * manifest's Application and launcher activity, the privacy consent agreed, the splash's timers run —
 * into the main screen and each of its tabs, saving a screenshot of each screen to target/screens/
 * and printing its class (also listed in target/screens/screens.txt); the permissions that the manifest
 * asks for are granted, as the user does when a screen asks. With -Dstart.route=<route>[,<route>...] it
 * then opens each route in turn from the main screen through ARouter and saves its screenshot too.
 * Not part of the default test run (surefire runs it with -Dtest=StartProgram).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartProgram : AppHarness() {

    private val screens = File("target/screens")
    private val log = StringBuilder()
    private var count = 0

    @Test
    fun start() {
        screens.deleteRecursively()
        screens.mkdirs()
        // the user grants the permissions that the screens ask for (the manifest's)
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        try {
            val launcher = launch()
            shoot(launcher)
            val answered = HashSet<DialogFragment>()
            val opened = follow(launcher, until = { it.javaClass.name == MAIN_SCREEN }, timeoutMillis = 30_000, onOpen = { shoot(it) }) { dialog ->
                // the privacy consent (and any other first-run question) is agreed
                if (!answered.add(dialog)) return@follow
                shoot(dialog.requireActivity(), dialog.javaClass.name)
                dialog.view?.let { view -> AGREE.firstNotNullOfOrNull { viewNamed(view, it) } }?.performClick()
            }
            val main = opened.lastOrNull() ?: launcher
            if (main.javaClass.name != MAIN_SCREEN) throw AssertionError("main screen not reached (last: ${main.javaClass.name})")
            walkTabs(main)
            // a screen whose layout asks a pass each frame (the design canvas's template sheet) gets its frames with
            // the clock, as a display gives them, not at once
            ShadowChoreographer.setPaused(true)
            // each route of -Dstart.route (comma-separated) in turn; one that stops is recorded and the next goes on
            System.getProperty("start.route").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { route ->
                runCatching { openRoute(main, route) }.onFailure { record("route $route stopped: $it"); it.printStackTrace(System.out) }
            }
        } catch (e: Throwable) {
            record("start stopped: $e")
            throw e
        } finally {
            File(screens, "screens.txt").writeText(log.toString())
        }
    }

    /** Clicks each item of the main screen's bottom bar and shoots the tab it shows. */
    private fun walkTabs(main: Activity) {
        val bar = viewNamed(main.window.decorView, "mainNavBar") ?: return
        clickables(bar).forEachIndexed { index, item ->
            // a tab whose part is not built yet stops there; the walk goes on with the next tab
            runCatching {
                item.performClick()
                advance(1_000)
            }.onFailure { record("tab ${index + 1} stopped: $it"); it.printStackTrace(System.out) }
            shoot(main, visibleFragments(main).joinToString(",") { it.javaClass.name })
        }
    }

    private fun openRoute(main: Activity, route: String) {
        val result = ARouter.getInstance().build(route).navigation(main)
        advance(500)
        if (result is Fragment && main is FragmentActivity) {
            main.supportFragmentManager.beginTransaction().add(android.R.id.content, result).commitNowAllowingStateLoss()
            advance(1_000)
            shoot(main, result.javaClass.name)
            main.supportFragmentManager.beginTransaction().remove(result).commitNowAllowingStateLoss()
        }
        follow(main, until = { it !== main }, timeoutMillis = 5_000, onOpen = { advance(1_000); shoot(it) })
            .asReversed().forEach { it.finish() }
        advance(500)
    }

    private fun clickables(view: View): List<View> =
        if (view.hasOnClickListeners()) listOf(view)
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { clickables(g.getChildAt(it)) } }.orEmpty()

    private fun visibleFragments(activity: Activity): List<Fragment> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().filter { it.isVisible }

    /** Saves what the screen shows (the activity's window and the dialogs over it) and prints its class. */
    private fun shoot(activity: Activity, detail: String = "") {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 360
        val height = root.height.takeIf { it > 0 } ?: 640
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        showingDialogs(activity).mapNotNull { it.dialog?.window?.decorView }.forEach { decor ->
            canvas.save()
            canvas.translate((width - decor.width) / 2f, (height - decor.height) / 2f)
            decor.draw(canvas)
            canvas.restore()
        }
        val name = "%02d-%s.png".format(++count, activity.javaClass.simpleName)
        File(screens, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val line = "screen ${activity.javaClass.name}" + (if (detail.isEmpty()) "" else " [$detail]") +
            " -> target/screens/$name"
        record(line)
    }

    private fun record(line: String) {
        println(line)
        log.append(line).append('\n')
    }

    private companion object {
        const val MAIN_SCREEN = "com.jalvetec.kt.module.home.ui.main.MainActivity"
        /** The ids of a dialog's agree button (the privacy consent's is tv_eula_ok). */
        val AGREE = listOf("tv_eula_ok", "tv_ok", "btn_ok", "tv_agree", "btn_agree")
    }
}
