/*
 * Holds a sprite's resource id, numeric file type and url as a SpriteValue, built either directly
 * or from a positional JSON array.
 */
package com.jalvetec.kt.module.entity.http.template.sprite.value

import org.json.JSONArray
import org.json.JSONException

data class GifSpriteValue(
    val resourceId: String?,
    val fileType: Int,
    val url: String?
) : SpriteValue{
    // Reads [resourceId, fileType, url] from the array; a missing fileType becomes 0
    @Throws(JSONException::class)
    constructor(jsonArray: JSONArray?) : this(
        jsonArray?.run {
            if(length()>0) get<String>(0) else null
        },
        jsonArray?.run {
            if(length()>1) get<Int>(1) else null
        }?: 0,
        jsonArray?.run {
            // There is no fallback here, so a null array or one with only two entries leaves url
            // null.
            if(length()>2) get<String>(2) else null
        }
    )
}
