/*
 * Describes one placed element: type, source url, bounds, transform, alignment, stacking order and
 * optional text style.
 */
package com.jalvetec.video.module.entity.creative

data class IllustrateElement(
    var type: String,
    var url: String = "",
    val bounds: Bounds,
    val transform: Transform,
    val hAlignment: String?,
    val vAlignment: String?,
    val zIndex: Int,
    val textStyle: TextStyle?
)
