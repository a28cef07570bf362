/*
 * Pairs a subtitle's text with the style it is drawn in.
 */
package com.jalvetec.kt.module.ai.ppt.bean

data class SimpleWebSubtitleContent(
    val content: String,
    val style: SimpleWebSubtitleContentStyle
){
}
