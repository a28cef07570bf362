/*
 * Pairs a subtitle entry with its prepared StaticLayout, vertical offset and text height.
 */
package com.jalvetec.laihuabase.model

import android.text.StaticLayout

data class SubtitleItemWrap(
        val data: SubtitleItemData,
        val staticLayout: StaticLayout,
        val offsetY: Float,
        val textHeight: Int
)
