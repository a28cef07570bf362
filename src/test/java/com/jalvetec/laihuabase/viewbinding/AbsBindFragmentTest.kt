/*
 * Adds a minimal AbsBindFragment to a real activity, registers a subscription, then detaches and
 * reattaches the fragment so its view is destroyed and rebuilt. The first subscription must be
 * disposed with the old view, while one added for the new view stays live.
 */
package com.jalvetec.laihuabase.viewbinding

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.design.meta.databinding.DLayoutPreviewPlayerControllerEmptyBinding
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A subscription handed to addDispose lives as long as the fragment's current view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KtModuleTestApplication::class)
class AbsBindFragmentTest {

    /**
     * init is empty because the test needs only the fragment's view and its disposal of
     * subscriptions.
     */
    class Page : AbsBindFragment<DLayoutPreviewPlayerControllerEmptyBinding>() {
        override fun init(savedInstanceState: Bundle?) {}
    }

    @Test
    fun aSubscriptionOfARecreatedViewIsKept() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Page()
        val fm = activity.supportFragmentManager
        // commitNow runs the transaction at once, so the view exists before addDispose.
        fm.beginTransaction().add(android.R.id.content, page).commitNow()
        // A PublishSubject that never emits keeps this subscription undisposed unless the fragment
        // disposes it.
        val first = PublishSubject.create<Int>().subscribe()
        page.addDispose(first)
        // Detach and attach destroy the view and build a new one, as the back stack does.
        fm.beginTransaction().detach(page).commitNow()
        fm.beginTransaction().attach(page).commitNow()
        // Runs any lifecycle work posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isDisposed)
        val second = PublishSubject.create<Int>().subscribe()
        page.addDispose(second)
        assertFalse(second.isDisposed)
    }
}
