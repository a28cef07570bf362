/*
 * Opens the video tutorials through the router and waits until a list on the page holds two
 * courses. It then checks that both category names appear as text, clicks the first course and
 * checks that the player's intent carries its video id.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.template.TemplateRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The video tutorials, as the anim home's tutorial entry opens them: the tabs are the server's
 * tutorial categories, the first tab lists that category's video courses, and a course tapped
 * plays in the full-screen player.
 */
class VideoTutorialActivityTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theCategoriesAreTabsAndACourseOfTheFirstPlays() {
        app
        TemplateRouter.startVideoTutorialActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val tutorials = open(awaitStarted())
        // Searched again on each call because the list fills only after the page's requests land;
        // until then it returns null.
        val list = { views(tutorials.window.decorView, RecyclerView::class.java).firstOrNull { (it.adapter?.itemCount ?: 0) > 0 } }
        waitFor { list()?.adapter?.itemCount == 2 }

        assertTrue(views(tutorials.window.decorView, TextView::class.java).map { it.text.toString() }.containsAll(listOf("新手入门", "进阶技巧")))
        // Measuring and laying out the list at a fixed size makes it create its rows; without
        // this, getChildAt(0) has no row to click.
        val courses = list()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertEquals(2, courses.adapter!!.itemCount)
        courses.getChildAt(0).performClick()
        waitFor { shadowOf(tutorials).peekNextStartedActivity() != null }
        val player = shadowOf(tutorials).nextStartedActivity
        assertEquals("video1", player.getStringExtra("full_screen_play_video_id"))
    }

    /**
     * Searches depth first; a view of the given type is returned without searching its children.
     */
    private fun <V : View> views(view: View, type: Class<V>): List<V> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
