/*
 * Holds a puzzle layout: bounds, drag flag, spacing, corner radius and sprites, every field
 * nullable.
 */
package com.jalvetec.design.puzzle.bean

data class PuzzleData (
    var bounds: MutableList<Float>? = null,
    var enableDrag:String? = null,
    var margin: Float? = null,
    var padding: Float? = null,
    var cornerRadius: Float? = null,
    var sprites: MutableList<SpriteData>? = null
)
