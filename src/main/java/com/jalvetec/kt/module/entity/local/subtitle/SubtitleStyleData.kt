/*
 * Holds one subtitle style option with its selection flag and resource id.
 */
package com.jalvetec.kt.module.entity.local.subtitle

data class SubtitleStyleData(
    val id: String,
    var isSelected: Boolean,
    val resId: Int
)
