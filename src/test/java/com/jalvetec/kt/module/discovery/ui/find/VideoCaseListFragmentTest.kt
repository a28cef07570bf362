package com.jalvetec.kt.module.discovery.ui.find

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A case list of one video case category (as the video home's case pages create it): it lists the
 * server's cases of that category, each in the layout of its direction.
 */
class VideoCaseListFragmentTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theListShowsTheCasesOfItsCategory() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        val cases = VideoCaseListFragment.create(4901, "教学微课模板")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, cases).commitNow()
        val list = lists(cases.requireView()).first { it.adapter != null }
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        assertEquals(listOf("三分钟讲透勾股定理", "英语音标发音课"), (0 until list.adapter!!.itemCount).map { title(list, it) })
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The title of the row at [position] as the list's adapter binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun title(list: RecyclerView, position: Int): String {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView.findViewById<TextView>(com.jalvetec.kt.module.discovery.R.id.tvTitle).text.toString()
    }
}
