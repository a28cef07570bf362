/*
 * Extensions that make a view pulse in a loop or shrink it away, both through the view's own
 * ViewPropertyAnimator. Showing sets the view to the first small scale, grows it to the max scale,
 * and then a runnable end action keeps stepping between the min and max scales. Hiding, only when
 * the view is visible, does a short shrink back to the first small scale and then sets the view
 * GONE.
 */
package com.jalvetec.framework.utils.animation

import android.view.View
import android.view.animation.LinearInterpolator

/**
 * With the defaults, the scale goes 0.7 to 1.0 in 800 ms, then 1.0 to 0.8 and 0.8 to 1.0 in 1000
 * ms each. A null receiver makes every step a no-op.
 */
fun View?.showScaleRepeatAnimator(
    isShow: Boolean,
    firstMinScale: Float = 0.7f,
    minScale: Float = 0.8f,
    maxScale: Float = 1f,
    animationDuration: Long = 1000
) {
    // The scale is set before the view becomes visible, so the view first appears at the small
    // size.
    if (isShow) {
        this?.scaleX = firstMinScale
        this?.scaleY = firstMinScale
        this?.visibility = View.VISIBLE
        // Keeps a handle to the view, because inside the Runnable below `this` is the runnable.
        val view = this
        this?.animate()?.apply {
            scaleX(maxScale)
            scaleY(maxScale)
            interpolator = LinearInterpolator()
            // The first grow step is 200 ms shorter than a pulse step; for example, 1000 gives 800
            // ms.
            duration = animationDuration - 200
            withEndAction(object : Runnable {
                override fun run() {
                    this@apply.setListener(null)
                    // A finished step leaves scaleX exactly at its target, so equality with
                    // maxScale tells which way the next step goes.
                    val scale = if (view?.scaleX == maxScale) minScale else maxScale
                    // Keep pulsing: each finished step schedules the next one with this runnable
                    view?.let {
                        it.animate()
                            .scaleX(scale)
                            .scaleY(scale)
                            .setInterpolator(LinearInterpolator())
                            .withEndAction(this)
                            .setDuration(animationDuration)
                            .start()
                    }
                }
            })
            start()
        }
    } else {
        this?.let { view ->
            if (view.visibility == View.VISIBLE) {
                view.animate()?.apply {
                    scaleX(firstMinScale)
                    scaleY(firstMinScale)
                    // The shrink takes a tenth of the pulse duration: 1000 gives 100 ms, and any
                    // duration under 10 gives 0.
                    setDuration(maxOf(animationDuration, 1) / 10)
                    // After the shrink the view is GONE, and the shared animator is cancelled and
                    // its listener cleared.
                    withEndAction {
                        view.visibility = View.GONE
                        cancel()
                        setListener(null)
                    }
                    start()
                }
            }
        }
    }
}

/**
 * Same loop as above, but width and height each have their own first, min and max scale.
 */
fun View?.showScaleRepeatAnimator2(
    isShow: Boolean,
    firstMinWidthScale: Float = 0.7f,
    firstMinHeightScale: Float = 0.7f,
    minWidthScale: Float = 0.8f,
    minHeightScale: Float = 0.8f,
    maxWidthScale: Float = 1f,
    maxHeightScale: Float = 1f,
    animationDuration: Long = 1000
) {
    if (isShow) {
        this?.scaleX = firstMinWidthScale
        this?.scaleY = firstMinHeightScale
        this?.visibility = View.VISIBLE
        val view = this
        this?.animate()?.apply {
            scaleX(maxWidthScale)
            scaleY(maxHeightScale)
            interpolator = LinearInterpolator()
            duration = animationDuration - 200
            withEndAction(object : Runnable {
                override fun run() {
                    this@apply.setListener(null)
                    // Each axis flips independently, so X and Y stay in step only if their max
                    // scales are both reached each step.
                    val widthScale = if (view?.scaleX == maxWidthScale) minWidthScale else maxWidthScale
                    val heightScale = if (view?.scaleY == maxHeightScale) minHeightScale else maxHeightScale
                    // Keep pulsing: each finished step schedules the next one with this runnable
                    view?.let {
                        it.animate()
                            .scaleX(widthScale)
                            .scaleY(heightScale)
                            .setInterpolator(LinearInterpolator())
                            .withEndAction(this)
                            .setDuration(animationDuration)
                            .start()
                    }
                }
            })
            start()
        }
    } else {
        this?.let { view ->
            if (view.visibility == View.VISIBLE) {
                view.animate()?.apply {
                    scaleX(firstMinWidthScale)
                    // The hide step scales each axis to its own first min scale.
                    scaleY(firstMinHeightScale)
                    // A tenth of the pulse duration, as in the single-scale hide.
                    setDuration(maxOf(animationDuration, 1) / 10)
                    withEndAction {
                        view.visibility = View.GONE
                        cancel()
                        setListener(null)
                    }
                    start()
                }
            }
        }
    }
}
