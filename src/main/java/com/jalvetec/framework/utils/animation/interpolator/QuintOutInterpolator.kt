/*
 * Eases animation progress with a quintic ease-out curve that maps 0 to 0 and 1 to 1, slowing
 * sharply near the end.
 */
package com.jalvetec.framework.utils.animation.interpolator

import android.animation.TimeInterpolator

/**
 * 差值器,五次
 */
class QuintOutInterpolator : TimeInterpolator {
    override fun getInterpolation(x: Float): Float {
        val t = x - 1
        return t * t * t * t * t + 1
    }
}
