/*
 * Handles the result of one MTU request. On success it stores parameters derived from the granted
 * MTU and marks the scanner Ready. On failure it goes back to Optimizing and lets the scanner try
 * the next MTU from the same iterator.
 */
package com.jalvetec.hw.badge.ble

import com.jalvetec.xlog.JalvetecLogger

internal class BadgeScannerMtuResultHandler(
    private val scanner: BadgeScanner,
    private val targetMtu: Int,
    private val mtuIterator: Iterator<Int>
) : (Int, Boolean) -> Unit {
    override fun invoke(mtu: Int, success: Boolean) {
        // Stops the timeout so it cannot report this attempt a second time.
        scanner.mtuTimeoutJob?.cancel()
        scanner.mtuTimeoutJob = null
        if (success) {
            // Must run before the phase change below, because Ready takes the parameters stored
            // here.
            scanner.connectionParams = ConnectionParameters.optimized(mtu)
            scanner.currentPhase = ConnectionPhase.Ready(scanner.connectionParams)
            JalvetecLogger.d("连接参数优化完成: MTU=$mtu, 包大小=${scanner.connectionParams.maxPacketSize}, 级别=${scanner.connectionParams.optimizationLevel}")
            scanner.optimizationDeferred?.complete(true)
        } else {
            scanner.currentPhase = ConnectionPhase.Optimizing(targetMtu)
            BadgeScanner.tryNextMtu(mtuIterator, scanner)
        }
    }
}
