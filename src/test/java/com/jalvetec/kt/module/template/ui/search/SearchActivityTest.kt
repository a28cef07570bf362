package com.jalvetec.kt.module.template.ui.search

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.template.TemplateConstants
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.standard.R as AppR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The template search, as the home's search button opens it: a word of a title finds that template
 * (the portrait list has none, so the search turns to the landscape one), and a word that no title
 * holds, typed into the box and searched from the keyboard, shows the empty state. The list of results
 * is seen: the loading state laid over it goes once they are in.
 */
class SearchActivityTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aWordOfATitleFindsItAndAWordOfNoneShowsTheEmptyState() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        TemplateRouter.startSearchActivity(keyword = "春节", keywordType = TemplateConstants.KeywordType.RECOMMEND, source = "首页")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val search = open(awaitStarted()) as SearchActivity
        waitFor { "春节快乐动画" in texts(search.window.decorView) }

        assertTrue("春节快乐动画" in texts(search.window.decorView))
        assertTrue("新春祝福拜年" !in texts(search.window.decorView))
        // the results are seen: the loading state laid over their list is gone once they are in
        val found = ArrayList<View>().also { search.window.decorView.findViewsWithText(it, "春节快乐动画", View.FIND_VIEWS_WITH_TEXT) }.first()
        val list = generateSequence(found) { it.parent as? View }.first { it.id == AppR.id.clRoot }
        val state = list.findViewById<ViewGroup>(AppR.id.stateLayout)
        assertTrue((0 until state.childCount).none { state.getChildAt(it).visibility == View.VISIBLE })

        val box = search.findViewById<TextView>(R.id.search_bar_et)
        box.text = "魔法城堡"
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { texts(search.window.decorView).any { it.startsWith("未找到模板") } }
        assertTrue(texts(search.window.decorView).any { it.startsWith("未找到模板") })
        assertEquals(false, "春节快乐动画" in texts(search.window.decorView))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
