/*
 * Holds a background as a mutable data string and an integer type.
 */
package com.jalvetec.design.editor.template.templatebean

data class MetaBackground(
    var data: String,
    val type: Int
)
