/*
 * Holds one badge image's id and URL, plus a selection flag that starts false.
 */
package com.jalvetec.hw.badge.model

data class BadgeImage(
    val id: String,
    val imageUrl: String,
    val isSelected: Boolean = false
)
