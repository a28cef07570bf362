/*
 * Bundles a TemplateData item with an integer material type as one value.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

data class CollectStateEvent(
    val data: TemplateData,
    val materialType: Int
)
