/*
 * Child entry of a category, with an id, a name and a mutable selection flag.
 */
package com.jalvetec.kt.module.creative.editor.business

data class CATEGORY_CHILD(
    val id: String,
    val name: String,
    var isSelect: Boolean
)
