package com.jalvetec.kt.module.ip

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.ip.ui.details.IPDetailsActivity
import com.jalvetec.kt.module.ip.ui.type.IPTypesActivity
import com.jalvetec.kt.module.router.ip.IPRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The IP shop: its home (the fragment its route provider hands out) lists the server's IP types and
 * cases, a type opens the types screen on that type with its cases grouped by tag, and a case's
 * details page shows the case.
 */
class IPScreensTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theHomeListsTheServersTypesAndCasesAndATypeOpensItsCases() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        val home = IPRouter.provider().homeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val list = lists(home.requireView()).first()
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        // two type images, the title row, three cases
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals(listOf("小熊老师", "橙子宝宝", "小鹿吉祥物"), (3..5).map { boundTexts(list, it).first() })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(IPTypesActivity::class.java.name, next.component!!.className)
        val types = open(next)
        waitFor { texts(types.window.decorView).any { it == "动物" } }
        // the first type's cases, one card per tag
        assertTrue(texts(types.window.decorView).containsAll(listOf("动物", "水果")))
    }

    @Test
    fun aCasesDetailsShowItsProfile() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        IPRouter.startIPDetails("c1")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val details = open(awaitStarted()) as IPDetailsActivity
        waitFor { "小熊老师" in texts(details.window.decorView) }

        assertTrue("小熊老师" in texts(details.window.decorView))
    }

    /** The profile row of a case's details, bound again (as a refresh or a scroll back does), lists each tag once. */
    @Test
    fun aReboundProfileListsEachTagOnce() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        IPRouter.startIPDetails("c1")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val details = open(awaitStarted()) as IPDetailsActivity
        waitFor { "性格:" in texts(details.window.decorView) }
        // the intro page's own list, inside the details page's pager
        fun all(v: View): List<RecyclerView> = listOfNotNull(v as? RecyclerView) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val list = all(details.window.decorView).last { "性格:" in texts(it) }
        val holder = list.findViewHolderForAdapterPosition(0)!!
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 0)

        assertEquals(1, texts(holder.itemView).count { it == "性格:" })
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the row at [position] as the list's adapter binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun boundTexts(list: RecyclerView, position: Int): List<String> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return texts(holder.itemView).filter { it.isNotEmpty() }
    }
}
