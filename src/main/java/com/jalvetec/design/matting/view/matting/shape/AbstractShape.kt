package com.jalvetec.design.matting.view.matting.shape

/**
 * A stroke of the matting view. A reverse stroke brings the original picture back where it passes
 * (the mask is widened there) instead of erasing.
 */
abstract class AbstractShape : Shape {
    var isReverse = false
        private set

    fun setIsReverse(isReverse: Boolean) {
        this.isReverse = isReverse
    }

    /** True when the finger only touched the screen: the stroke has no line to draw. */
    abstract fun hasBeenTapped(): Boolean
}
