/*
 * Carries a category id and its style id, either possibly null.
 */
package com.jalvetec.kt.module.entity.http.aitalk

data class Category(
    val id: Int?,
    val styleId: Int?
)
