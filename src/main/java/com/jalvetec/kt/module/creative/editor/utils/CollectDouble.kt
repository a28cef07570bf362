/*
 * Pairs a TemplateData item with an integer position as one value.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

data class CollectDouble(
    val data: TemplateData,
    val pos: Int
)
