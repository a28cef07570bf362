/*
 * Template group data; only sid has a default, so callers must pass every other field.
 */
package com.jalvetec.design.editor.template.templatebean

data class GroupData(
    var sid: Any? = "",
    var surface: List<List<Float>>,
    var transform: List<List<Float>>,
    var data: MutableList<String>,
    var zIndex: Int,
    var state: MutableList<Int>,
    var bType: Int?
)
