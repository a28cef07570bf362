/*
 * Groups subtitle rendering state: preview matrix, player view size, font choice and the subtitle
 * list.
 */
package com.jalvetec.kt.module.entity.local.subtitle

import android.graphics.Matrix
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font

class SubtitleInfoModel(
    /** 预览视图相对原点 矩阵 */
    var matrix: Matrix = Matrix(),
    /** 播放视图预览尺寸，单位 px */
    var playViewHeight: Int = 1,
    var playViewWidth: Int = 1,
    /** 字体 Style Id */
    var fontStyleId: String? = null,
    /** 字体 */
    var font: Font = Font(),
    /** 字幕列表 */
    val subtitles: MutableList<SubtitleData> = mutableListOf()
) {
    /**
     * Restores constructor defaults; the list is cleared in place, so holders of it see it empty.
     */
    fun reset() {
        matrix.reset()
        playViewHeight = 1
        playViewWidth = 1
        fontStyleId = null
        font = Font()
        subtitles.clear()
    }
}
