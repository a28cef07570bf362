/*
 * Abstract base for a BLE connector: subclasses supply the service, write and notify UUIDs and
 * implement connect, close and notification handling, while state changes go out through the
 * shared nullable callback, which stays silent until set.
 */
package com.jalvetec.hw.badge.ble.base

import android.content.Context
import com.jalvetec.hw.badge.ble.ConnectResult
import java.util.UUID

abstract class BaseBleScanner(val context: Context) {

    /** 连接状态变更回调。 */
    var onConnectionStateChanged: ((ConnectionState) -> Unit)? = null

    abstract suspend fun connect(targetNameOrAddress: String): ConnectResult
    abstract fun close()
    abstract val serviceUUID: UUID
    abstract val writeUUID: UUID
    abstract val notifyUUID: UUID
    abstract fun onNotify(value: ByteArray)

    /**
     * 连接状态。
     */
    data class ConnectionState(
        val status: Status,
        val deviceName: String? = null,
        val deviceAddress: String? = null,
    ) {
        enum class Status {
            CONNECTED,
            CONNECTING,
            SCANNING,
            DISCONNECTED,
        }

        // Only CONNECTED shows the device name and address, falling back to "Unknown" and "?" when
        // either is null.
        override fun toString(): String = when (status) {
            Status.DISCONNECTED -> "未连接"
            Status.SCANNING -> "扫描中"
            Status.CONNECTING -> "连接中"
            Status.CONNECTED -> "已连接: ${deviceName ?: "Unknown"} (${deviceAddress ?: "?"})"
        }
    }
}
