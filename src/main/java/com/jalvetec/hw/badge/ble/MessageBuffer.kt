/*
 * Holds the expected packet count, the message type and payloads keyed by packet index.
 */
package com.jalvetec.hw.badge.ble

/**
 * 消息缓冲区，用于处理分包消息
 */
internal class MessageBuffer {
    var totalPackets: Int = 0
    var type: Int = 0
    val packets = mutableMapOf<Int, ByteArray>()
}
