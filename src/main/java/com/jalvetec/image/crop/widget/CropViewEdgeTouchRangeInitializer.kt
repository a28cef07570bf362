/*
 * Each call returns getDp(20f), the range for touches near the edge.
 */
package com.jalvetec.image.crop.widget

import com.jalvetec.framework.utils.ext.getDp

/**
 *  边缘触摸范围
 */
internal object CropViewEdgeTouchRangeInitializer : () -> Float {
    override fun invoke(): Float { return getDp(20f) }
}
