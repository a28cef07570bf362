/*
 * Bundles a subtitle style's ids with optional text, stroke and background colors and a gradient;
 * only bgColor can be reassigned.
 */
package com.jalvetec.kt.module.entity.local.subtitle

import com.jalvetec.kt.module.entity.local.creative.tempalte.FontGradient

data class SubtitleStyle(
    val previewId: Int,
    val styleId: String,
    val textColor: String?,
    val textStrokeColor: String?,
    var bgColor: String? = null,
    val gradient: FontGradient?
)
