/*
 * Groups mutable surface and transform float grids, a zIndex and an integer state list.
 */
package com.jalvetec.design.editor.template.templatebean

data class StructData(
    var surface: List<List<Float>>,
    var transform: List<List<Float>>,
    var zIndex: Int,
    var state: List<Int>
)
