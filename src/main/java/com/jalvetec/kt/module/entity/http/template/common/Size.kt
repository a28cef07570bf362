/*
 * Mutable width and height pair read positionally from a JSON array.
 */
package com.jalvetec.kt.module.entity.http.template.common

import org.json.JSONArray

data class Size(
    var width: Float,
    var height: Float
) {

    /**
     * Each dimension falls back to 0f when safetyAt yields null for its index.
     */
    constructor(jsonArray: JSONArray?): this(
        width = JSONUtils.safetyAt<Float>(jsonArray, 0) ?: 0f,
        height = JSONUtils.safetyAt<Float>(jsonArray, 1) ?: 0f
    )

}
