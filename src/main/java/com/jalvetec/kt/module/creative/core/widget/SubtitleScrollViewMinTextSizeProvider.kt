/*
 * Supplies the smallest subtitle text size, 2 sp in pixels, on each call.
 */
package com.jalvetec.kt.module.creative.core.widget

import com.jalvetec.framework.utils.ext.sp2px

internal object SubtitleScrollViewMinTextSizeProvider : () -> Float {
    override fun invoke(): Float = 2f.sp2px
}
