/*
 * Describes one run of text and its styling; each style field may be null, and only textColor and
 * textSize can be changed after construction.
 */
package com.jalvetec.kt.module.entity.http.template.text

/**
 * Data class equality and hashCode include the mutable textColor and textSize.
 */
data class TextSpan(
    val text: String,
    /**
     * 字符颜色
     */
    var textColor: Int?,
    /**
     * 字号
     */
    var textSize: Float?,
    /**
     * 字体路径
     */
    val fontUrl: String?,
    /**
     * 字体描边宽度
     */
    val strokeWidth: Float?,
    /**
     * 字体描边颜色
     */
    val strokeColor: Int?,
    /**
     * 行间距
     */
    val lineSpacing: Float?,
    /**
     * 文字间距
     */
    val letterPadding: Float?,
    /**
     * 是否有上划线
     */
    val hasOverLine: Boolean?,
    val hasLineThrough: Boolean?,
    val hasUnderLine: Boolean?
)
