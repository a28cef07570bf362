/*
 * Gathers a video's export settings, with defaults for all but the ID, size and hardware
 * acceleration.
 */
package com.jalvetec.design.editor.ui.uibean

import java.util.ArrayList

data class EditInfoModel(
        val videoId: String,
        var width: Int,
        var height: Int,
        val bitRate: Int = 4 * 1000 * 1000,
        var enableSound: Boolean = true,
        var speed: Float = 1f,
        var enableWaterMark: Boolean = true,
        val cutRangeList: ArrayList<CutInfoModel> = ArrayList(),
        var useHardwareAccelerated: Boolean
)
