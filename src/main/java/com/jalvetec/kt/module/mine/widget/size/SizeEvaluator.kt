/*
 * Interpolates width and height of a Size separately as start + (end - start) * fraction,
 * truncated to Int.
 */
package com.jalvetec.kt.module.mine.widget.size

import android.animation.TypeEvaluator
import android.util.Size

class SizeEvaluator: TypeEvaluator<Size> {

    override fun evaluate(fraction: Float, startValue: Size?, endValue: Size?): Size {
        // A null endpoint counts as 0; 100 to 200 at fraction 0.5 gives 150.
        val width = cal(fraction, startValue?.width ?: 0, endValue?.width ?: 0)
        val height = cal(fraction, startValue?.height ?: 0, endValue?.height ?: 0)
        return Size(width, height)
    }

    private fun cal(fraction: Float, sw: Int, ew: Int): Int =
        (sw + (ew - sw) * fraction).toInt()

}
