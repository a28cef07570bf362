package com.jalvetec.laihuabase.model

/**
 * The size of a template's canvas, in pixels.
 */
data class Resolution(var width: Float = 0f, var height: Float = 0f) {
    constructor(width: Int, height: Int) : this(width.toFloat(), height.toFloat())
}
