/*
 * Copy helpers for Font: deepCopy builds a new Font from every property, while set overwrites the
 * receiver's properties in place.
 */
@file:JvmName("FontKt")

package com.jalvetec.kt.module.entity.local.creative.tempalte

fun Font.deepCopy() = copy(
    this.resourceId,
    this.fontSize,
    this.color,
    this.fontFamilyUrl,
    this.fontStretch,
    this.fontWeight,
    this.fontStyle,
    this.textDecoration,
    this.textAlign,
    this.bgColor,
    this.textGradient,
    this.textStrokeColor,
    this.styleId
)

/**
 * The receiver keeps its identity, so anything holding it sees the new values; textGradient is
 * assigned by reference.
 */
fun Font.set(font: Font){
    resourceId = font.resourceId
    fontSize = font.fontSize
    color = font.color
    fontFamilyUrl = font.fontFamilyUrl
    fontStretch = font.fontStretch
    fontWeight = font.fontWeight
    fontStyle = font.fontStyle
    textDecoration = font.textDecoration
    textAlign = font.textAlign
    bgColor = font.bgColor
    textGradient = font.textGradient
    textStrokeColor = font.textStrokeColor
    styleId = font.styleId
}
