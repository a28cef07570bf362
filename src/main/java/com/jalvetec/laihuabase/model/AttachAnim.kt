/*
 * Pairs a type with a data string, which getStayAnim parses as StayAnim JSON using a fresh Gson.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable
import com.google.gson.Gson

data class AttachAnim(val type: String/*sound*/, var data: String /*素材Url(网络)/素材Path（导出（模版）过程）*/) : Serializable

fun AttachAnim.deepCopy(): AttachAnim {
    return copy(type, data)
}

fun AttachAnim.getStayAnim(): StayAnim {
    return Gson().fromJson(data, StayAnim::class.java)
}
