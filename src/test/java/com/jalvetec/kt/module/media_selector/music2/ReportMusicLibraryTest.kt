/*
 * Opens the report music library by its route from MainActivity, reached by accepting the
 * agreement dialog. It waits for the musicRcl list to hold at least two tracks, then binds each
 * row by hand to read its musicItemName title. waitFor polls for up to a minute of wall time in
 * steps of advance(100) and stops quietly on timeout.
 */
package com.jalvetec.kt.module.media_selector.music2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test

class ReportMusicLibraryTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The report music library, opened by its route, lists the server's tracks of its first category. */
    @Test
    fun theReportMusicLibraryListsTheServersTracks() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        ARouter.getInstance().build("/kt_media_selector/report_music_library").navigation(main)
        val library = follow(main, until = { it is MusicSelectV2Activity }).last()
        advance(3_000)
        val list = viewNamed(library.window.decorView, "musicRcl") as RecyclerView
        // At least two items ends the wait; the exact list checked below then fails if there are
        // more.
        waitFor { list.adapter!!.itemCount >= 2 }
        val titles = (0 until list.adapter!!.itemCount).map { i ->
            val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(i))
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, i)
            (viewNamed(holder.itemView, "musicItemName") as TextView).text.toString()
        }
        assertEquals(listOf("Calm morning", "Deep water"), titles)
    }
}
