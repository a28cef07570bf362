/*
 * Pairs a nullable category id with a nullable category object.
 */
package com.jalvetec.design.editor.common.bean

data class chartletCategory(
    val categoryId: Int?,
    val category: category?
)
