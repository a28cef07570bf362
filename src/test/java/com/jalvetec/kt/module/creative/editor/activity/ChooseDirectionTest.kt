/*
 * Drives the new-work direction page end to end on the AppHarness. The route opens
 * ChooseDirectionActivity, the horizontal option is tapped, and create is tapped over and over
 * until the page finishes. The activities the page starts are then followed to CreativeActivity.
 * The shared SceneEntitySetMgr model must carry the chosen direction.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.router.creative.CreativeRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The new-work direction page: the chosen direction is the new work's, and the editor opens on it. */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class ChooseDirectionTest : AppHarness() {

    /**
     * Polls done, advancing the harness 100 ms at a time, for up to 60 s of wall-clock time. It
     * returns quietly at the deadline, and the assertions after it report any failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aHorizontalWorkIsCreatedAndOpenedInTheEditor() {
        // Storage permissions are granted up front, so no permission prompt comes in the way of
        // the route.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        CreativeRouter.buildChooseDirection("首页").navigation()
        val page = open(awaitStarted()) as ChooseDirectionActivity
        viewNamed(page.window.decorView, "tv_direction_horizontal")!!.performClick()
        // create takes taps once the server's style has come
        waitFor { viewNamed(page.window.decorView, "tvCreate")!!.performClick(); page.isFinishing }
        // Follows the activities started from the page until a CreativeActivity appears.
        val opened = follow(page, { it is CreativeActivity })
        assertTrue(opened.last() is CreativeActivity)
        // The editor's shared template model carries the direction that was tapped.
        assertEquals("Horizontal", SceneEntitySetMgr.mTemplateModel.optimized)
        assertTrue(page.isFinishing)
    }
}
