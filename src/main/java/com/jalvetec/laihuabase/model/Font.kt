/*
 * Holds serializable text styling for a font, plus an extension that builds a new Font from the
 * same field values.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable

data class Font(
    //资源id
    var resourceId: String?,
    var fontSize: Float,
    var color: String,
    var fontFamilyUrl: String?,
    val fontStretch: String,
    val fontWeight: String,
    var fontStyle: String,
    // 文字修饰效果
    val textDecoration: String,
    var textAlign: String,
    // 背景色
    var bgColor: String?,
    //文字渐变色
    var textGradient: FontGradient?,
    //描边色
    var textStrokeColor: String?,
    var styleId: String?
) : Serializable {
    /**
     * Reads fontFamilyUrl directly; outside the constructor, so equals, hashCode and copy ignore
     * it.
     */
    val fontTypeFace: String?
        get() = fontFamilyUrl
}

/**
 * Passes every field unchanged, so the new Font shares the source's FontGradient object.
 */
fun Font.deepCopy() = copy(
    resourceId = resourceId,
    fontSize = fontSize,
    color = color,
    fontFamilyUrl = fontFamilyUrl,
    fontStretch = fontStretch,
    fontWeight = fontWeight,
    fontStyle = fontStyle,
    textDecoration = textDecoration,
    textAlign = textAlign,
    bgColor = bgColor,
    textGradient = textGradient,
    textStrokeColor = textStrokeColor,
    styleId = styleId
)
