/*
 * Checks that StorageManager, started with Long.MAX_VALUE, sends ACTION_STORAGE_LOW through
 * LocalBroadcastManager exactly once when 30 seconds pass on a TestScheduler.
 */
package com.jalvetec.video.module.creative.editor.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvetec.AppHarness
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

/** Polling free space: when it falls below the limit, the app is told by a storage-low broadcast. */
class StorageManagerTest : AppHarness() {

    /**
     * Restores the default computation scheduler so the TestScheduler does not carry into other
     * tests.
     */
    @After
    fun resetClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    @Test
    fun lowStorageIsBroadcastWhilePolling() {
        val clock = TestScheduler()
        // Work on Schedulers.computation() now runs on this clock, which moves only through
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        var told = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                told++
            }
        }, IntentFilter(StorageManager.ACTION_STORAGE_LOW))
        val manager = StorageManager()
        manager.start(Long.MAX_VALUE)
        advance(500)
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        advance(500)
        manager.stop()
        // Zero broadcasts or more than one both fail.
        assertEquals(1, told)
    }
}
