/*
 * Logs a send failure's message and posts it as SendStatus.Error to the view model's send status.
 */
package com.jalvetec.hw.badge.vm

import com.jalvetec.hw.badge.ble.SendStatus
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<SendStatus>.handleSendError(e: Throwable, model: BadgeViewModel){
    // 处理发送特定错误
    println("发送异常: ${e.message}")

    model._sendStatus.postValue(SendStatus.Error(e))
}
