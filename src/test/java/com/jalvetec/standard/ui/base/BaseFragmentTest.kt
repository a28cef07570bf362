/*
 * Checks through Robolectric how BaseFragment reports a page's visibility while its host
 * FragmentActivity pauses and resumes. The page records each value passed to
 * onVisibleToUserChanged, and the test compares that record and isVisibleToUser after each step.
 * Every step is followed by idling the main looper for 200 ms, so that posted or delayed
 * visibility work runs before the assertions.
 */
package com.jalvetec.standard.ui.base

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.standard.base.BasePresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** A pager page that was visible is shown again after a stop, and only while it is resumed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KtModuleTestApplication::class)
class BaseFragmentTest {

    /**
     * The page has a platform layout and an empty init, so only BaseFragment's behaviour is
     * tested; changes keeps the visibility values in the order they arrive.
     */
    class Page : BaseFragment<BasePresenter<*>>() {
        val changes = mutableListOf<Boolean>()
        override fun getResId() = android.R.layout.simple_list_item_1
        override fun init(savedInstanceState: Bundle?) {}
        override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
            super.onVisibleToUserChanged(isVisibleToUser)
            changes += isVisibleToUser
        }
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task that falls due in
     * that time, delayed ones included.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    @Test
    fun aPageResumedAndPausedAgainWithin100msStaysHiddenUntilItResumes() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = Page()
        page.userVisibleHint = true
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle(200)
        assertTrue(page.isVisibleToUser)

        // The pause, resume and pause run with no idle between them, so the brief resume must
        // bring no visible call: the record holds only the first true and the final false.
        controller.pause()
        controller.resume()
        controller.pause()
        idle(200)
        assertFalse(page.isVisibleToUser)
        assertEquals(listOf(true, false), page.changes)

        controller.resume()
        idle(200)
        assertTrue(page.isVisibleToUser)
    }
}
