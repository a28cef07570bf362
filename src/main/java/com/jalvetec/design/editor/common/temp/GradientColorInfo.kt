/*
 * Wraps a gradient color string; getGradientColor parses it again through ColorAnalysisUtil on
 * every call, keeping no cached result.
 */
package com.jalvetec.design.editor.common.temp

import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.GradientColor

data class GradientColorInfo(
    val color: String,
) : ColorInfo {

    fun getGradientColor(): GradientColor {
        return ColorAnalysisUtil.analysisGradientColor(color)
    }

}
