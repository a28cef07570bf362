/*
 * Holds an immutable list of label names as one value.
 */
package com.jalvetec.design.editor.common.bean

data class LabelCategory(
    val name: List<String>
)
