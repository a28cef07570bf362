package com.jalvetec.kt.module.template.ui.tutorial.kt

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.template.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The animation tutorials, as the anim home's tutorial entry opens them: the recommended row lists the
 * server's recommended lessons, and a lesson tapped opens its detail page on its directory.
 */
class KtTutorialActivityTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theRecommendedLessonsAreListedAndOneOpensItsDetail() {
        app
        TemplateRouter.startKtTutorialActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val tutorials = open(awaitStarted())
        val row = tutorials.findViewById<RecyclerView>(R.id.rvRecommendList)
        waitFor { (row.adapter?.itemCount ?: 0) > 0 }
        row.measure(0, 0)
        row.layout(0, 0, 3000, 600)

        assertEquals(3, row.adapter!!.itemCount)
        assertEquals("模板的使用方法", row.getChildAt(1).findViewById<TextView>(R.id.tvTutorialRecommendTitle).text.toString())
        row.getChildAt(1).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val detail = shadowOf(app).nextStartedActivity
        assertEquals("com.jalvetec.kt.module.discovery.ui.lessons.detail.LessonsDetailActivity", detail.component?.className)
        // the lesson opens on its own directory
        val lesson = open(detail)
        waitFor { "挑选一个模板" in texts(lesson.window.decorView) }
        assertTrue("挑选一个模板" in texts(lesson.window.decorView))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
