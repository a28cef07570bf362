package com.jalvetec.kt.module.router.core.link

import android.app.Application
import android.content.Context
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlLinkRouterTest {

    /** A host with no activity: a context route that runs asks it for its context and opens nothing. */
    private class HostView : IRoutableView {
        var contextReads = 0
        override fun getContext(): Context? {
            contextReads++
            return null
        }

        override fun onLoadingStateChanged(isLoading: Boolean) {}
        override fun addDispose(d: Disposable) {}
    }

    @Test
    fun linkWalksTheTreeToItsDeepestRoute() {
        val view = HostView()
        val router = UrlLinkRouter(view)

        assertTrue(router.mapping("/video/record/document?source=banner"))
        assertEquals(1, view.contextReads)

        // A banner hands the link in as JSON.
        assertTrue(router.mapping("{\"linkUrl\":\"video/record/document\"}", "source" to "home"))
        assertEquals(2, view.contextReads)

        // Unknown segments are not handled ("store" has no route of its own to fall back to).
        assertFalse(router.mapping("store/no_such_page"))
        assertFalse(router.mapping("no_such/link"))
        assertFalse(router.mapping(null))
        assertEquals(2, view.contextReads)
    }
}
