/*
 * Holds a subtitle style's id, resource id and selection flag.
 */
package com.jalvetec.laihuabase.utils

data class SubtitleStyleData(
        val id: String, var isSelected: Boolean, val resId: Int
)
