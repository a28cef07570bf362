/*
 * Holds one talk line's text, tone and position; url's backing field is transient.
 */
package com.jalvetec.kt.module.creative.core.model.bean

data class AiTalkContent(
    var content: String,
    val tone: String,
    @Transient val url: String,
    val pos: Int
)
