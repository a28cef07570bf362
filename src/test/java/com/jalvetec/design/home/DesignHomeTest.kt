/*
 * Opens the design home through its ARouter path from a bare FragmentActivity and follows the
 * started activities with the harness's `follow` and `advance`. One test checks that the home's
 * fragment resumes. Another scrolls to the last rows and polls until both template pictures are
 * bitmaps. The third starts the offline login route and checks that nothing more is started after
 * the first launch.
 */
package com.jalvetec.design.home

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.design.home.ui.DesignHomeActivity
import com.jalvetec.design.home.ui.DesignHomeFragment
import com.jalvetec.design.api.account.account.AccountMgrV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The design home opens through its route and shows the rows the server answers. */
class DesignHomeTest : AppHarness() {

    @Test
    fun theDesignHomeOpensThroughItsRouteAndShowsItsRows() {
        val from = open(Intent(app, FragmentActivity::class.java))
        ARouter.getInstance().build("/design_home/DesignHomeActivity").navigation(from)
        val home = follow(from, until = { it is DesignHomeActivity }).last() as DesignHomeActivity
        // Two seconds of looper time let the home attach and resume its fragment before `single()`
        // demands exactly one DesignHomeFragment.
        advance(2_000)
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<DesignHomeFragment>().single()
        assertTrue(fragment.isResumed)
    }

    /** Each template of the home's template rows (the last rows), scrolled to, shows its picture. */
    @Test
    fun theTemplateRowsShowEachTemplatesPicture() {
        val from = open(Intent(app, FragmentActivity::class.java))
        ARouter.getInstance().build("/design_home/DesignHomeActivity").navigation(from)
        val home = follow(from, until = { it is DesignHomeActivity }).last()
        val rows = viewNamed(home.window.decorView, "home_recyclerview") as RecyclerView
        fun pictures(): List<Any?> {
            // Scrolling to the last position lays out the template rows; with no adapter the
            // position is 1 - 1 = 0.
            rows.scrollToPosition((rows.adapter?.itemCount ?: 1) - 1)
            return (0 until rows.childCount).mapNotNull { viewNamed(rows.getChildAt(it), "rv_template") as? RecyclerView }
                .flatMap { row -> (0 until row.childCount).map { (viewNamed(row.getChildAt(it), "iv_template") as ImageView).drawable } }
        }
        val deadline = System.currentTimeMillis() + 60_000
        // The pictures are read again on each pass, since the rows may rebind while images load;
        // the loop stops once both are BitmapDrawables or after 60 seconds, and the assertion
        // below reports what was shown then.
        while (!(pictures().size == 2 && pictures().all { it is BitmapDrawable }) && System.currentTimeMillis() < deadline) advance(100)
        assertEquals(listOf(true, true), pictures().map { it is BitmapDrawable })
    }

    /** "Log in again" after being put offline (its dialog's button) opens the login page once. */
    @Test
    fun loggingInAgainAfterBeingPutOfflineOpensTheLoginPageOnce() {
        val from = open(Intent(app, FragmentActivity::class.java))
        AccountMgrV2.navigationLoginWithOutResult(from)
        awaitStarted(from)
        // The wall-clock sleep gives background work real time, and the `advance` after it runs
        // what that work posted, so a second start would be queued before `nextStarted` is
        // checked.
        Thread.sleep(2_000)
        advance(500)
        assertNull(nextStarted(from))
    }
}
