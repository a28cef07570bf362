/*
 * Plays a one-shot Lottie animation from an asset name, swaps in caller-supplied bitmaps, and
 * hides the view when done. The caller's bitmaps are injected when playback starts. When the
 * animation ends or is cancelled, the listener detaches itself, hides the view and recycles those
 * bitmaps, so they must not be reused afterwards.
 */
package com.jalvetec.standard.utils

import android.animation.Animator
import android.graphics.Bitmap
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.creative.base.JalvetecLottieView
import com.jalvetec.standard.ui.common.setVisible

class LottieLoadHelper {
    companion object {
        fun loadLottie(view: JalvetecLottieView, lottieName: String, resArr: ArrayList<Pair<String, Bitmap>>?) {
            view.setAnimation(lottieName)
            // Zero repeats means the animation plays once, so the end callback fires and cleanup
            // runs.
            view.repeatCount = 0
            view.setVisible(true)
            // Recycles every supplied bitmap; a null list makes this a no-op.
            fun release() {
                resArr?.forEach {
                    ImageUtils.recycle(it.second)
                }
            }
            view.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    // Removing the listener first keeps later plays on the same view from
                    // rerunning this cleanup on bitmaps that are already recycled.
                    view.removeAnimatorListener(this)
                    view.setVisible(false)
                    release()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    view.removeAnimatorListener(this)
                    view.setVisible(false)
                    release()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // Each pair's first value names the target inside the animation, and its
                    // second value is the bitmap it receives.
                    resArr?.forEach {
                        view.updateBitmap(it.first, it.second)
                    }
                }

            })
            view.playAnimation()
        }
    }
}
