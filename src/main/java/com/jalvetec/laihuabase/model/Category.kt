/*
 * Serializable category entry for lists, with mutable hierarchy and selection flags.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable

data class Category(
    val id: Int,
    val name: String,
    val iconUrl: String?,
    var isParentLevel: Boolean = false,
    var isSelected: Boolean = false
): Serializable
