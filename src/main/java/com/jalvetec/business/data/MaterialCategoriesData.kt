/*
 * Groups a type label and integer value with mutable child categories.
 */
package com.jalvetec.business.data

data class MaterialCategoriesData(
    val type: String,
    val typeValue: Int,
    val categories: ArrayList<MaterialCategoriesChild>
)
