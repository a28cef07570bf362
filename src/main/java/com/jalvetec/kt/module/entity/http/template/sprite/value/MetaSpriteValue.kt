/*
 * Immutable sprite value that reads its resource id, file type, action type and URL from positions
 * 0 to 3 of a JSON array.
 */
package com.jalvetec.kt.module.entity.http.template.sprite.value

import org.json.JSONArray

data class MetaSpriteValue(
    val resourceId: String?,
    val fileType: Int,
    val actionType: Int,
    val url: String?
) : SpriteValue {
    var actionUrl: String? = null

    /**
     * fileType and actionType fall back to 0 whenever valueAt yields null for their index.
     */
    constructor(jsonArray: JSONArray?) : this(
        resourceId = jsonArray.valueAt(0, String::class.java),
        fileType = jsonArray.valueAt(1, Int::class.java) ?: 0,
        actionType = jsonArray.valueAt(2, Int::class.java) ?: 0,
        url = jsonArray.valueAt(3, String::class.java),
    )
}
