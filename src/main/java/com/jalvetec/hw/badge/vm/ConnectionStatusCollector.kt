/*
 * Collector that cancels the given scope when a false connection value arrives while the scope is
 * still active; true values are ignored.
 */
package com.jalvetec.hw.badge.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ConnectionStatusCollector(
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value && scope.isActive) {
            // 发送过程中设备断开连接
            println("发送过程中设备断开连接，取消发送任务")

            // 取消发送任务
            scope.cancel("设备连接已断开")
        }
    }
}
