/*
 * Stores a gradient as a string and parses it through ColorAnalysisUtil on each getGradientColor
 * call, so nothing is cached.
 */
package com.jalvetec.design.matting.bean

import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.GradientColor

//渐变色
data class GradientColorInfo(
        val color: String
) : ColorInfo {
    fun getGradientColor(): GradientColor {
        return ColorAnalysisUtil.analysisGradientColor(color)
    }
}
