/*
 * Template background data; surface has no default, so every constructor call must pass it.
 */
package com.jalvetec.design.editor.template.templatebean

data class Background(
    var sid: Any = "",
    var data: String = "",
    var type: Int = 0,

    var clip: List<Float>? = null,
    var imgOpacity: Float? = null,
    var surface: List<List<Float>>?,
    var edit: List<String>? = null
)
