/*
 * Copying and JSON parsing helpers for AttachAnim.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.google.gson.Gson

fun AttachAnim.deepCopy(): AttachAnim {
    return this.copy(type = this.type, data = this.data)
}

fun AttachAnim.getStayAnim(): StayAnim {
    // Gson throws if data is not valid JSON.
    return Gson().fromJson(data, StayAnim::class.java)
}
