package com.jalvetec.kt.module.media_selector.music.library

import android.app.Activity
import android.view.View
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

    /** A free track picked in the library (downloaded by its button, then used) goes back to the caller with its file. */
    @Test
    fun aPickedTrackComesBackToTheCaller() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        ARouter.getInstance().build("/kt_media_selector/music_library").navigation(main, 7)
        val library = follow(main, until = { it is MusicLibraryActivity }).last()
        advance(2_000)
        val list = viewNamed(library.window.decorView, "rv") as RecyclerView
        waitFor { list.adapter!!.itemCount > 1 }
        val until = System.currentTimeMillis() + 60_000
        while (!library.isFinishing && System.currentTimeMillis() < until) { // the first press downloads the track, a later one uses it
            val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(0))
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 0)
            viewNamed(holder.itemView, "btn_action")!!.performClick()
            advance(3_000)
        }
        assertTrue(library.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(library).resultCode)
        val result = shadowOf(library).resultIntent
        assertEquals("Calm morning", result.getStringExtra("AUDIO_NAME"))
        assertTrue(File(result.getStringExtra("AUDIO_PATH")!!).length() > 0)
    }

    /** A VIP track's button asks a user without VIP for VIP (the VIP tip opens, unpaid) and gives nothing back. */
    @Test
    fun aVipTrackAsksAUserWithoutVipForVip() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        ARouter.getInstance().build("/kt_media_selector/music_library").navigation(main, 7)
        val library = follow(main, until = { it is MusicLibraryActivity }).last() as FragmentActivity
        advance(2_000)
        val list = viewNamed(library.window.decorView, "rv") as RecyclerView
        waitFor { list.adapter!!.itemCount > 1 }
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1))
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, viewNamed(holder.itemView, "iv_vip")!!.visibility)
        viewNamed(holder.itemView, "btn_action")!!.performClick()
        fun tip(fm: FragmentManager): Boolean =
            fm.fragments.any { (it as? VipTipsDialog)?.dialog?.isShowing == true || tip(it.childFragmentManager) }
        waitFor { tip(library.supportFragmentManager) }
        assertTrue(tip(library.supportFragmentManager))
        advance(3_000)
        assertFalse(library.isFinishing)
    }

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
