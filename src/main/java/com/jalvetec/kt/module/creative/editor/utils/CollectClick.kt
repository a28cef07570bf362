/*
 * Immutable event pairing a TemplateData item with an integer position.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.kt.module.entity.http.home.TemplateData

data class CollectClick(val data: TemplateData, val pos: Int)
