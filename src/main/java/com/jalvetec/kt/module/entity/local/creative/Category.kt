/*
 * Serializable category value whose flags and hotSearch stay mutable, so a list can update them in
 * place.
 */
package com.jalvetec.kt.module.entity.local.creative

import java.io.Serializable

data class Category(
        val id: Int,
        val name: String,
        val iconUrl: String?,
        var isParentLevel: Boolean = false, //是否带分级下拉
        var isSelected: Boolean = false,//是否被选中
        var hotSearch: Int? = null,
        val type: Int? = null,
) : Serializable
