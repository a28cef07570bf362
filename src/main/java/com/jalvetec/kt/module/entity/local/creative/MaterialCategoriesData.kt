/*
 * Pairs a type label and its numeric typeValue with that type's child categories.
 */
package com.jalvetec.kt.module.entity.local.creative

data class MaterialCategoriesData(
        val type: String,//分类
        val typeValue: Int,
        val categories: ArrayList<MaterialCategoriesChild>

)
