/*
 * Pairs a category id with its optional Category object.
 */
package com.jalvetec.design.matting.bean

data class ComponentCategory(val categoryId: Int, val category: Category?)
