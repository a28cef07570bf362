/*
 * Template format record built positionally from a JSON array, pairing a Size with nullable
 * platform codes and version text.
 */
package com.jalvetec.kt.module.entity.http.template.common

import org.json.JSONArray

/**
 * Element 0 is read as a nested array and passed to Size's own array constructor.
 */
data class Format(
    val size: Size,
    val producePlatform: Int?,
    val actionPlatform: Int?,
    val versionString: String?
) {

    // Reads [size, producePlatform, actionPlatform, versionString] from a JSON array
    constructor(jsonArray: JSONArray?): this(
        size = Size(JSONUtils.safetyAt<JSONArray>(jsonArray, 0)),
        producePlatform = JSONUtils.safetyAt<Int>(jsonArray, 1),
        actionPlatform = JSONUtils.safetyAt<Int>(jsonArray, 2),
        versionString = JSONUtils.safetyAt<String>(jsonArray, 3)
    )

}
