/*
 * Immutable id and name pair, held in MaterialCategoriesData's categories list.
 */
package com.jalvetec.business.data

data class MaterialCategoriesChild(val id: String, val name: String)
