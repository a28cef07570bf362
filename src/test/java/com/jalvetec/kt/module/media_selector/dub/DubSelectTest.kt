/*
 * Opens the dubbing selection by its route from MainActivity, reached by accepting the agreement
 * dialog, and checks the voices listed for a category and the keyboard search. Lists are found by
 * type, walking the view tree for DubRecyclerView. Rows are bound by hand through createViewHolder
 * and onBindViewHolder, so rows off screen count too, and texts gathers every TextView string
 * under a view. waitFor polls for up to a minute of wall time in steps of advance(100).
 */
package com.jalvetec.kt.module.media_selector.dub

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.media_selector.dub.widget.DubRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DubSelectTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The dubbing selection, opened by its route, lists the server's voices of its first category. */
    @Test
    fun theDubbingSelectionListsTheServersVoicesOfACategory() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        ARouter.getInstance().build("/kt_dub_selector/dubSelect").navigation(main)
        // follow waits for a DubSearchActivity, so the route must open that activity.
        val dub = follow(main, until = { it is DubSearchActivity }).last()
        advance(3_000)
        waitFor { lists(dub.window.decorView).any { it.adapter!!.itemCount > 0 } }
        val all = lists(dub.window.decorView)
        // The page may hold several lists, so the first one with items is taken; the error message
        // lists each list's isShown to show which were empty.
        val list = all.firstOrNull { it.adapter!!.itemCount > 0 } ?: error("lists: " + all.map { it.isShown })
        val names = (0 until list.adapter!!.itemCount).flatMap { i ->
            val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(i))
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, i)
            // Only the two known voice names are kept, so other row text is ignored; the expected
            // result is 晓晓 alone, so 云扬 must not be in the first category.
            texts(holder.itemView).filter { it in setOf("晓晓", "云扬") }
        }
        assertEquals(listOf("晓晓"), names)
    }

    /** A word typed in the search field and sent with the keyboard's search key lists the matching voices. */
    @Test
    fun theKeyboardsSearchKeyListsTheMatchingVoices() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        ARouter.getInstance().build("/kt_dub_selector/dubSelect").navigation(main)
        val dub = follow(main, until = { it is DubSearchActivity }).last() as DubSearchActivity
        advance(3_000)
        val field = viewNamed(dub.window.decorView, "dubSearchEt") as EditText
        field.setText("晓晓")
        // onEditorAction with IME_ACTION_SEARCH stands in for pressing the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Being a lambda, result reads the fragment manager again on each call, so it finds a
        // result fragment added after the search.
        val result = { dub.supportFragmentManager.fragments.firstOrNull { it is DubResultFragment } }
        waitFor { result()?.isVisible == true && lists(result()!!.requireView()).any { it.adapter!!.itemCount > 0 } }
        assertTrue(result()!!.isVisible)
        assertTrue(lists(result()!!.requireView()).first().adapter!!.itemCount > 0)
    }

    /**
     * Depth-first; a DubRecyclerView is returned without looking inside it.
     */
    private fun lists(view: View): List<DubRecyclerView> =
        if (view is DubRecyclerView) listOf(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty()

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
}
