/*
 * Starts the video home through its router, opens the activity that the router started, and waits
 * until the first tab's case title is on screen. It then gathers every text in the window's view
 * tree and checks that both category tabs and both of the first category's cases are listed, and
 * that one other case title is absent.
 */
package com.jalvetec.kt.module.video.home.ui

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.video_home.VideoHomeRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The video home, as the anim home's "make video" opens it: its case tabs are the server's video
 * case categories, and the first tab lists that category's cases.
 */
class VideoHomeActivityTest : AppHarness() {

    /**
     * Steps the harness clock 100 ms at a time until the condition holds or a minute of wall time
     * has passed. A timeout returns without failing, so the assertions that follow report what was
     * missing.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theCaseTabsAreTheServersCategoriesWithTheirCases() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        VideoHomeRouter.startVideoHomeActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val home = open(awaitStarted()) as VideoHomeActivity
        // The wait is on a case title, not on the tabs, so that the first tab's list has been
        // filled before the texts are read.
        waitFor { "三分钟讲透勾股定理" in texts(home.window.decorView) }

        val shown = texts(home.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("教学微课", "营销推广", "三分钟讲透勾股定理", "英语音标发音课")))
        assertTrue("新品咖啡上市" !in shown)
    }

    /**
     * Walks the tree depth first in child order and takes the text of each TextView, subclasses
     * included. Views that are neither text views nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
