/*
 * Plain value holder for an offset (dx, dy), a width and a rotation.
 */
package com.jalvetec.design.editor.canvas.render.data.config

data class ResConfig(
        val dx: Float,
        val dy: Float,
        val width: Float,
        val rotate: Float
)
