package com.jalvetec.kt.module.entity.local.creative.tempalte

/**
 * The horizontal alignment of a text sprite, with the value stored in Font.textAlign.
 */
enum class TextAlign(val valueStr: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right")
}
