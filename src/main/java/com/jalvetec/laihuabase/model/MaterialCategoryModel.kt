/*
 * Holds one material category entry: its label, file type, whether it is enabled, and its mutable
 * selection state.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.laihuabase.constants.ValueOf

class MaterialCategoryModel(
    val text: String,
    val fileType: ValueOf.ElementFileType,
    val enable: Boolean,
    var isSelect: Boolean
)
