/*
 * Holds one watermark option: its url, whether it is selected, and an isAdd flag that defaults to
 * false.
 */
package com.jalvetec.video.module.entity.setting

data class WatermarkBean(var url: String?, var isSelected: Boolean, var isAdd: Boolean = false)
