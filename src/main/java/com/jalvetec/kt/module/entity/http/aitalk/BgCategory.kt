/*
 * Pairs an optional nested category object with an optional category id.
 */
package com.jalvetec.kt.module.entity.http.aitalk

data class BgCategory(
    val category: Category?,
    val categoryId: Int?
)
