package com.jalvetec.kt.module.entity.local.creative.tempalte

/**
 * The canvas size of a template, in pixels. Sizes measured in whole pixels (a video's frame, an
 * export preset) come in through the Int constructor.
 */
data class Resolution(var width: Float, var height: Float) {
    constructor(width: Int, height: Int) : this(width.toFloat(), height.toFloat())
}
