/*
 * Template x/y position read positionally from a JSON array.
 */
package com.jalvetec.kt.module.entity.http.template.common

import org.json.JSONArray

data class Location(
    var x: Float,
    var y: Float
) {

    /**
     * Whenever safetyAt yields null, that coordinate becomes 0f.
     */
    constructor(jsonArray: JSONArray?) : this(
        x = JSONUtils.safetyAt<Float>(jsonArray, 0) ?: 0f,
        y = JSONUtils.safetyAt<Float>(jsonArray, 1) ?: 0f
    )

}
