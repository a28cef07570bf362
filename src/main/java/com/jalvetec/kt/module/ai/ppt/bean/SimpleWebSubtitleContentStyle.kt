/*
 * Styles subtitle text; every field has a default, such as font size 56 and centred text.
 */
package com.jalvetec.kt.module.ai.ppt.bean

data class SimpleWebSubtitleContentStyle(
    val padding: Int = 15,
    val fontSize: Int = 56,
    val color: String = "#010101",
    val textAlign: String = "center",
)
