/*
 * Holds a text element's colors, case, padding, spacing, font and optional line limit.
 */
package com.jalvetec.video.module.entity.creative

data class TextStyle(
        val bgColor: TextColor?,
        val color: TextColor,
        val caseStyle: String,
        var padding: TextPadding,
        val lineGap: Int,
        val letterSpacing: Int,
        var fontName: String?,
        val maxLine: Int? = null
) {
    /**
     * Clears colors on the shared TextColor objects, so shallow copies see it too.
     */
    fun clearTextStyle() {
        color.colorString = null
        bgColor?.colorString = null
        fontName = ""
    }

}
