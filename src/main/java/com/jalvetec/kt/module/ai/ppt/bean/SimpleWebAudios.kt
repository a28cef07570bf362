/*
 * Holds one audio clip on a draft timeline, with its timing, trim, volume and fades.
 */
package com.jalvetec.kt.module.ai.ppt.bean

data class SimpleWebAudios(
    val id: Int,
    val type: String,
    val url: String,
    val title: String,
    val startTime: Float,
    val duration: Float,
    val volume: Int,
    val cutStartTime: Float,
    val cutDuration: Float,
    val fadeInTime: Int,
    val fadeOutTime: Int
)
