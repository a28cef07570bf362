/*
 * Plain holder for a background's source, look, and size; fileType defaults to the
 * background-image type.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.laihuabase.constants.ValueOf

data class Background(
    val resourceId: String? = null,
    val url: String? = null,
    val opacity: Float? = null,
    val blur: Int? = null,
    val color: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    val fileType: Int? = ValueOf.ElementFileType.BACKGROUND_IMG.type
)
