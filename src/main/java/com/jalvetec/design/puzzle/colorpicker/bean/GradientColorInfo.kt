/*
 * Holds a gradient color string; gradientColor runs ColorAnalysisUtil on every read without
 * caching.
 */
package com.jalvetec.design.puzzle.colorpicker.bean

import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

data class GradientColorInfo(val color: String) : ColorInfo {

    val gradientColor
        get() = ColorAnalysisUtil.analysisGradientColor(color)

}
