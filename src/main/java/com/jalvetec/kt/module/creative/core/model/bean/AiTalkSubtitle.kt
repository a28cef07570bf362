/*
 * Holds one timed subtitle line; durationMs is computed once as end minus start.
 */
package com.jalvetec.kt.module.creative.core.model.bean

data class AiTalkSubtitle(
    val startTimeMs: Long,
    val endTimeMs: Long,
    val text: String
){
    val durationMs = (endTimeMs - startTimeMs)
}
