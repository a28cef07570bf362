/*
 * Describes one virtual background. Its url, isSelected and isAdd fields are mutable, so they can
 * be changed in place.
 */
package com.jalvetec.laihuabase.model

data class VirtualBgBean(
    val id: String,
    var url: String? = null,
    val thumbnailUrl: String? = null,
    val title: String? = null,
    var isSelected: Boolean = false,
    var isAdd: Boolean = false,
    val payType: Int = 0,
)
