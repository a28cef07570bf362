/*
 * A material category entry with a label, a file type, an enabled flag and a selection state.
 */
package com.jalvetec.kt.module.creative.core.model

import com.jalvetec.kt.module.entity.constants.ElementFileType

class MaterialCategoryModel(
    val text: String,
    val fileType: ElementFileType,
    val enable: Boolean,
    var isSelect: Boolean
)
