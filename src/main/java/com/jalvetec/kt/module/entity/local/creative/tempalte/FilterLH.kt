/*
 * Refers to a filter or special-effect resource; copy() serves as deepCopy because every field is
 * an immutable value.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.jalvetec.kt.module.entity.constants.ElementFileType

data class FilterLH(
    val resourceId: String? = null,
    val url: String? = null,
    val fileType: Int = ElementFileType.SPECIAL_EFFECTS.type
) {
    fun deepCopy(): FilterLH {
        return copy()
    }
}
