/*
 * Helpers for per-user storage keys and for reading a JWT payload as JSON without checking its
 * signature.
 */
package com.jalvetec.laihuabase.http

import org.json.JSONObject
import java.util.Base64

fun getUserKey(key: String): String {
    // Prefixes the current user id: id 42 with key "draft" gives "42draft", and "0draft" when
    // logged out.
    return "${AccountUtils.userId}$key"
}

fun String.decodeJwtPayload(): JSONObject? {
    return try {
        val parts = split(".")
        if (parts.size != 3) {
            println("JWT 格式错误")
            return null
        }

        val payloadBase64 = parts[1]
        // The middle segment is decoded with the URL-safe Base64 alphabet; bad padding or
        // characters throw and are caught, returning null.
        val decodedBytes = Base64.getUrlDecoder().decode(payloadBase64)
        val payloadJson = String(decodedBytes, Charsets.UTF_8)

        JSONObject(payloadJson)
    } catch (e: Exception) {
        println("解析 JWT 失败: ${e.message}")
        null
    }
}
