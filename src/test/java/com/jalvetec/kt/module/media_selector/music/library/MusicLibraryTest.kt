package com.jalvetec.kt.module.media_selector.music.library

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.standard.ui.vip.VipTipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.junit.Test

class MusicLibraryTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The music library, opened by its route, lists the server's tracks of its first category. */
    @Test
    fun theMusicLibraryListsTheServersTracks() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        ARouter.getInstance().build("/kt_media_selector/music_library").navigation(main)
        val library = follow(main, until = { it is MusicLibraryActivity }).last()
        advance(2_000)
        waitFor { (viewNamed(library.window.decorView, "rv") as RecyclerView).adapter!!.itemCount >= 2 }
        assertEquals(listOf("Calm morning", "Deep water"), titles(library))
    }

    /** A free track picked in the library (its row tapped, then its button's Add, which downloads it, then Use) goes back to the caller with its file. */
    @Test
    fun aPickedTrackComesBackToTheCaller() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        ARouter.getInstance().build("/kt_media_selector/music_library").navigation(main, 7)
        val library = follow(main, until = { it is MusicLibraryActivity }).last()
        advance(2_000)
        val root = library.window.decorView
        tapSeen(root, "Calm morning")
        tapSeen(root, "Add")
        tapSeen(root, "Use")
        waitFor { library.isFinishing }
        assertTrue(library.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(library).resultCode)
        val result = shadowOf(library).resultIntent
        assertEquals("Calm morning", result.getStringExtra("AUDIO_NAME"))
        assertTrue(File(result.getStringExtra("AUDIO_PATH")!!).length() > 0)
    }

    /**
     * A VIP track's button asks a user without VIP for VIP: the VIP tip opens (unpaid) and gives nothing back; its
     * 开通VIP opens the VIP center and its ✕ closes it.
     */
    @Test
    fun aVipTrackAsksAUserWithoutVipForVip() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        ARouter.getInstance().build("/kt_media_selector/music_library").navigation(main, 7)
        val library = follow(main, until = { it is MusicLibraryActivity }).last() as FragmentActivity
        advance(2_000)
        tapSeen(library.window.decorView, "Deep water")
        assertTrue(seen(library.window.decorView, "VIP") != null)
        tapSeen(library.window.decorView, "Add")
        fun tip(fm: FragmentManager): VipTipsDialog? =
            fm.fragments.firstNotNullOfOrNull { (it as? VipTipsDialog)?.takeIf { d -> d.dialog?.isShowing == true } ?: tip(it.childFragmentManager) }
        waitFor { tip(library.supportFragmentManager) != null }
        val dialog = tip(library.supportFragmentManager)!!.dialog!!
        advance(3_000)
        assertFalse(library.isFinishing)
        tapSeen(dialog.window!!.decorView, "开通VIP")
        assertEquals("VipCenterActivity", awaitStarted(library).component!!.className.substringAfterLast('.'))
        tapSeen(dialog.window!!.decorView, "关闭")
        assertFalse(dialog.isShowing)
    }

    /** Taps, as a finger does, the middle of the view under [root] that shows [word] (its text or its picture's description). */
    private fun tapSeen(root: View, word: String) {
        waitFor { seen(root, word) != null }
        val view = seen(root, word) ?: throw AssertionError("$word is not seen")
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0)) }
        advance(500)
    }

    /** The view under [root] that shows [word] to a user (its text or its picture's description), or null. */
    private fun seen(v: View, word: String): View? =
        if (((v as? TextView)?.text?.toString() == word || v.contentDescription?.toString() == word) && v.isShown && v.width > 0 && v.height > 0) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seen(g.getChildAt(it), word) } }

    private fun titles(activity: Activity): List<String> {
        val list = viewNamed(activity.window.decorView, "rv") as RecyclerView
        return (0 until list.adapter!!.itemCount).map { i ->
            val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(i))
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, i)
            texts(holder.itemView).first { it in setOf("Calm morning", "Deep water", "Bright steps") }
        }
    }

    private fun texts(view: android.view.View): List<String> =
        if (view is android.widget.TextView) listOf(view.text.toString())
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
}
