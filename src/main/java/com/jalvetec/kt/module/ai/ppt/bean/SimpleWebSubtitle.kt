/*
 * Holds one subtitle on a draft timeline: its position, size, timing, shadow and styled text.
 */
package com.jalvetec.kt.module.ai.ppt.bean

data class SimpleWebSubtitle(
    val id: Int,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    var startTime: Float,
    var duration: Float,
    val shadow: Map<Any, Any>,
    val content: SimpleWebSubtitleContent
)
