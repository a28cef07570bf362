/*
 * Collector that logs progress, success and error values and forwards each one to the view model's
 * send status LiveData while the given scope is active.
 */
package com.jalvetec.hw.badge.vm

import com.jalvetec.hw.badge.ble.SendStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class SendStatusCollector(
    private val scope: CoroutineScope,
    private val model: BadgeViewModel
) : FlowCollector<SendStatus> {

    override suspend fun emit(value: SendStatus) {
        // Values arriving after the scope is cancelled are dropped without posting.
        if (!scope.isActive) return

        when (value) {
            is SendStatus.Progress -> {
                // 处理进度更新
                println("发送进度: ${value.progress}% (${value.current}/${value.total})")
            }

            is SendStatus.Success -> {
                // 处理发送成功
                println("发送完成: ${value.message}")
            }

            is SendStatus.Error -> {
                // 处理发送失败
                println("发送失败: ${value.exception.message}")
            }

            else -> {}
        }

        model._sendStatus.postValue(value)
    }
}
