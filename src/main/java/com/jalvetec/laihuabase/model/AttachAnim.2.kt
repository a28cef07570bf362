package com.jalvetec.laihuabase.model

import com.google.gson.Gson

/**
 * copy keeps type and data by reference; both are shared with the source, so this copy is only as
 * deep as those values are immutable.
 */
fun AttachAnim.deepCopy(): AttachAnim {
    return copy(type, data)
}

fun AttachAnim.getStayAnim(): StayAnim {
    // Parses data as JSON each call with a new Gson; a null data yields null despite the non-null
    // return type.
    return Gson().fromJson(data, StayAnim::class.java)
}
