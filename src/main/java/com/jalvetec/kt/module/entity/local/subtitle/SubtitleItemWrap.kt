/*
 * Pairs one subtitle item with its prepared text layouts, a fill layout and an optional stroke
 * layout, plus vertical offset and text height.
 */
package com.jalvetec.kt.module.entity.local.subtitle

import android.text.StaticLayout
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData

data class SubtitleItemWrap(
    /** 字幕数据 */
    val data: SubtitleItemData,
    /** 字幕填充 */
    val staticLayout: StaticLayout,
    /** 字幕描边 */
    val staticLayoutStroke: StaticLayout?,
    /** 边距 */
    val offsetY: Float,
    /** 文字高度 */
    val textHeight: Int
)
