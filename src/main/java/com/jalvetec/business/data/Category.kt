/*
 * Immutable record of a category's integer id, its name and a pid string.
 */
package com.jalvetec.business.data

data class Category(
        val id: Int,
        val name: String,
        val pid: String
)
