/*
 * Suspends collecting isConnected as a flow, cancelling the given scope on a disconnect while it
 * is active.
 */
package com.jalvetec.hw.badge.vm

import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope

private suspend fun monitorConnection(scope: CoroutineScope, model: BadgeViewModel) {
    val connectionFlow = model.isConnected.asFlow()
    val connectionStatusCollector = ConnectionStatusCollector(scope)

    connectionFlow.collect(connectionStatusCollector)
}
