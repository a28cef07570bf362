/*
 * Holds one audio item as a plain data holder: source url and resource id, cut and time slot
 * lists, and start and end effect codes.
 */
package com.jalvetec.kt.module.entity.local.creative.music

data class WebAudioBean(
    val cut: List<Float>,
    val endEffect: Int,
    val fileType: Int,
    val resourceId: String,
    val startEffect: Int,
    val timeSlot: List<Float>,
    val title: String?,
    val type: Int,
    val url: String
)
