/*
 * Holds one sprite's geometry and stacking order; a plain class, compared by identity.
 */
package com.jalvetec.design.puzzle.bean

class SpriteData(
    var mask: List<Any>? = null,
    var surface: List<List<Float>>? = null,
    var transform: List<List<Float>>? = null,
    var zIndex: Int? = null,
    var cornerRadius: Float? = null
)
