/*
 * Observes a requestLiveData from a bare BaseViewModel through a lifecycle owner driven by hand,
 * and counts how often the request block runs. The screen goes to CREATED while the block awaits
 * an answer, six seconds pass, the answer arrives, and the screen resumes. The block must then run
 * a second time and deliver the answer.
 */
package com.jalvetec.laihuacommon.base

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.jalvetec.laihuacommon.mode.BaseResultData
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The shared request of the design screens' view models, as a screen observes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {

    /** A screen left for longer than the live data's timeout while its answer is pending gets the answer on return. */
    @Test
    fun aRequestStoppedInTheBackgroundRunsAgainWhenTheScreenReturns() {
        // A LifecycleRegistry owned by this object lets the test move the screen between states by
        // hand.
        val screen = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        screen.registry.currentState = Lifecycle.State.RESUMED
        val answer = CompletableDeferred<BaseResultData<String>>()
        var runs = 0
        val rows = object : BaseViewModel() {}.requestLiveData<BaseResultData<String>>({
            runs++
            answer.await()
        })
        var shown: BaseResultData<String>? = null
        rows.observe(screen) { shown = it }
        // The first run starts here and suspends on await.
        shadowOf(Looper.getMainLooper()).idle()

        screen.registry.currentState = Lifecycle.State.CREATED
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        answer.complete(BaseResultData("rows", BaseResultData.SUCCESS_CODE, null, 1))
        // On resume the block runs again; the answer is already complete, so await returns it at
        // once.
        screen.registry.currentState = Lifecycle.State.RESUMED
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, runs)
        assertEquals("rows", shown?.data)
    }
}
