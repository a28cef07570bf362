/*
 * Wraps a countdown as a suspend block that a caller can launch in a coroutine scope. The
 * countdown includes both bounds: from 3 to 1 gives ticks 3, 2 and 1, then onFinish about three
 * seconds after the start. Each value is also written to the log.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Counts down once per second on a background dispatcher, reporting ticks and the end on the main thread.
internal class IllustrateBasePreviewActivityCountDownTask(
    private val from: Int,
    private val to: Int,
    private val onTick: (Int) -> Unit,
    private val onFinish: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            // When from is less than to, the range is empty, so onFinish runs at once with no
            // ticks.
            for (i in from downTo to) {
                JalvetecLogger.d("倒计时$i")
                withContext(Dispatchers.Main) {
                    onTick(i)
                }
                // The delay also follows the last tick, so onFinish comes one second after it.
                delay(1000)
            }
            withContext(Dispatchers.Main) {
                onFinish()
            }
        }
    }
}
