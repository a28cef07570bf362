/*
 * Sealed outcome of a send: progress with current and total counts, success with a default
 * message, or a failure.
 */
package com.jalvetec.hw.badge.ble

sealed class SendStatus {
    data class Progress(val progress: Int, val current: Int, val total: Int) : SendStatus()
    data class Success(val message: String = "发送完成") : SendStatus()
    data class Error(val exception: Throwable) : SendStatus()
}
