/*
 * Describes a style entry; count defaults to zero, and the mutable isSelected starts false.
 */
package com.jalvetec.kt.module.entity.http.common

data class StyleData(val id: Int, val thumbnailUrl: String, val name: String, val status: Int, val sort: Int, val platform: Int,
                     val count: Int = 0, var isSelected: Boolean = false)
