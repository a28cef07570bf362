package com.jalvetec.design.editor.canvas.render.data

/**
 * Describes a drop shadow; color stays a string as given.
 */
data class Shadow(
    val show: Boolean,
    val color: String,
    val distance: Int, // 距离
    val blur: Int, // 模糊影响半径
    val angle: Int, //偏移角度
    val offsetX: Float, //x偏移量
    val offsetY: Float //y偏移量
)
