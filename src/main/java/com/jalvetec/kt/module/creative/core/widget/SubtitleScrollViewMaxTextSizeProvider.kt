/*
 * Supplies the largest subtitle text size, 40 sp in pixels, on each call.
 */
package com.jalvetec.kt.module.creative.core.widget

import com.jalvetec.framework.utils.ext.sp2px

internal object SubtitleScrollViewMaxTextSizeProvider : () -> Float {
    override fun invoke(): Float = 40f.sp2px
}
