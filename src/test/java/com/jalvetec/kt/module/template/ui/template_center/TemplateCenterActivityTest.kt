package com.jalvetec.kt.module.template.ui.template_center

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.ui.template_list.special.SpecialTemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The template center, as the home page's "template center" opens it: the server's categories
 * become its tabs after the recommend tab, and the recommend page lists the server's templates. A special (one
 * category, its children its tabs) opens from its link.
 */
class TemplateCenterActivityTest : AppHarness() {

    @Test
    fun theTemplateCenterListsTheServersCategoriesAndTemplates() {
        // The device's id, which the interceptors send as distinct-id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        TemplateRouter.startTemplateCenterActivity(null, "首页-模板中心")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val center = open(awaitStarted()) as TemplateCenterActivity
        val tabs = center.layout.tabLayout
        waitFor { tabs.tabCount > 0 && shownTitles(center.layout.root).isNotEmpty() }

        assertEquals(listOf("推荐", "节日", "教育", "商务"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the center asks for the animation templates (templateType 1: all but the simple tpl007); each has a video, so all show
        assertEquals(6, shownTitles(center.layout.root).size)
        assertEquals(true, "春节快乐动画" in shownTitles(center.layout.root))
    }

    @Test
    fun aSpecialsLinkListsItsTabsAndTheFirstTabsTemplates() {
        val host = open(Intent(app, FragmentActivity::class.java))
        // a banner's special link: the 节日 category of the template center's categories
        openLink(host, "home/special?id=101")
        val special = follow(host, until = { it is SpecialTemplateActivity }).last() as SpecialTemplateActivity
        val tabs = special.layout.specialTypeRcl
        waitFor { (tabs.adapter?.itemCount ?: 0) > 0 && shownTitles(special.layout.root).isNotEmpty() }

        assertEquals(false, special.isFinishing)
        assertEquals("节日", special.layout.specialTitle.text.toString())
        assertEquals(listOf("春节", "生日"), (0 until tabs.adapter!!.itemCount).map { position ->
            val holder = tabs.adapter!!.createViewHolder(tabs, tabs.adapter!!.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (tabs.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            (holder.itemView as TextView).text.toString()
        })
        // the first tab pages through the 春节 category's templates
        assertEquals(setOf("春节快乐动画", "新春祝福拜年"), shownTitles(special.layout.root).toSet())
    }

    /** Runs the program until [done] holds (its requests land on the main looper), for up to 10 s. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The template titles of the recommend page's list (its rows' title views). */
    private fun shownTitles(root: View): List<String> {
        val list = findList(root) ?: return emptyList()
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).mapNotNull { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            listOf(R.id.item_recommend_h_tv, R.id.item_recommend_v_tv)
                .firstNotNullOfOrNull { holder.itemView.findViewById<TextView?>(it) }?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView && view.id == R.id.rcl && view.adapter != null) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }
}
