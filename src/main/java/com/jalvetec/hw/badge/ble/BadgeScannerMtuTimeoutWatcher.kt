/*
 * Waits three seconds, then reports a failed result for the target MTU through the scanner's
 * pending continuation, unless the job is cancelled first.
 */
package com.jalvetec.hw.badge.ble

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// MTU协商超时处理：等待后按失败通知待处理的回调
internal class BadgeScannerMtuTimeoutWatcher(
    private val scanner: BadgeScanner,
    private val targetMtu: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3_000)
        Log.w(scanner.TAG, "MTU协商超时，尝试下一个: $targetMtu")
        scanner.pendingMtuContinuation?.invoke(targetMtu, false)
    }
}
