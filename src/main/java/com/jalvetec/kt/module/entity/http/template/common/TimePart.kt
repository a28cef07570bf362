package com.jalvetec.kt.module.entity.http.template.common

import org.json.JSONArray
import org.json.JSONException

data class TimePart(
    val start : Float,
    val duration : Float
) {
    // Reads [start, duration] from the array, falling back to 0 for missing entries
    @Throws(JSONException::class)
    constructor( jsonArray : JSONArray?) : this(
        jsonArray?.run {
            // The length check keeps each read in range, so a null or short array, such as [5],
            // yields 0 instead of failing.
            if(length()>0) get<Float>(0) else null
        }?: 0f,
        jsonArray?.run {
            if(length()>1) get<Float>(1) else null
        }?: 0f
    )
}
