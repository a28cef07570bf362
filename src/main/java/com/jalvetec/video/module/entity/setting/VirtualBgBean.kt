/*
 * Describes one virtual background option; id and display fields are fixed, while url, isSelected
 * and isAdd can change after creation.
 */
package com.jalvetec.video.module.entity.setting

data class VirtualBgBean(
    val id: String,
    var url: String ?= null,
    val thumbnailUrl: String ?= null,
    val title: String ?= null,
    var isSelected: Boolean = false,
    var isAdd: Boolean = false,
    val payType: Int = 0
)
