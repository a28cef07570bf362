/*
 * Opens the main screen on its creative item through HomeRouter, then waits for the
 * DiscoverFragment to become visible. It clicks the text labelled 做动画 and polls until a server
 * template title appears. waitFor advances the harness clock in 100 ms steps within a 60-second
 * wall-clock limit. texts collects every TextView under a view depth first, so labels are found
 * whatever the layout.
 */
package com.jalvetec.kt.module.discovery.ui

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.home.MainNav
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The main screen's discovery tab, as the main screen opens it on its "creative" item: the tab is
 * the discovery route's fragment, and its "做动画" page lists the server's recommended templates.
 */
class DiscoverFragmentTest : AppHarness() {

    /**
     * Returns quietly on timeout, leaving the following assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theDiscoveryTabShowsTheServersTemplates() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        HomeRouter.startMain(MainNav.CREATIVE)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val main = open(awaitStarted()) as FragmentActivity
        waitFor { main.supportFragmentManager.fragments.any { it is DiscoverFragment && it.isVisible } }
        // single() throws if there is no DiscoverFragment or more than one.
        val discover = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()

        texts(discover.requireView()).first { it.text.toString() == "做动画" }.performClick()
        waitFor { "春节快乐动画" in texts(discover.requireView()).map { it.text.toString() } }
        // Repeats the wait's condition, because waitFor itself never fails.
        assertTrue("春节快乐动画" in texts(discover.requireView()).map { it.text.toString() })
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
