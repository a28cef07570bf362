/*
 * Returns a fixed ratio as a BigDecimal kept at 8 decimal places, building a new value on each
 * call.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import java.math.BigDecimal
import java.math.RoundingMode

internal object DegreeIndicatorViewBigGraduationRatio : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // Ratio 2/222 rounded half-up to 8 decimal places, giving 0.00900901.
        return 2.toBigDecimal().divide(222.toBigDecimal(), 8, RoundingMode.HALF_UP)
    }
}
