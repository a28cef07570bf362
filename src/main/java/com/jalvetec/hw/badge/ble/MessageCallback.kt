/*
 * Receives decoded messages as JSON, or raw bytes with an error when parsing fails.
 */
package com.jalvetec.hw.badge.ble

import org.json.JSONObject

/**
 * 消息接收回调接口
 */
interface MessageCallback {
    fun onMessageReceived(type: Int, jsonObject: JSONObject)
    fun onParseError(type: Int, rawData: ByteArray, error: String)
}
