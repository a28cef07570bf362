package com.jalvetec.kt.module.entity.local.creative

/**
 * A sub-category of a material category.
 */
data class MaterialCategoriesChild(val id: String, val name: String)
