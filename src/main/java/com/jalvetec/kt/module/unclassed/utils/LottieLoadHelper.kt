/*
 * Plays a named Lottie animation once on a given view and, as it starts, swaps in caller-supplied
 * bitmaps for named images. The view is shown before playback and hidden again when the animation
 * ends or is cancelled. At that point the listener removes itself and recycles the supplied
 * bitmaps, so callers must not reuse them afterwards.
 */
package com.jalvetec.kt.module.unclassed.utils

import android.animation.Animator
import android.graphics.Bitmap
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.standard.ui.widget.JalvetecLottieView

class LottieLoadHelper {
    companion object {
        fun loadLottie(
            view: JalvetecLottieView,
            lottieName: String,
            resArr: ArrayList<Pair<String, Bitmap>>?,
        ) {
            view.run {
                view.apply {
                    setAnimation(lottieName)
                    // With zero repeats the animation plays one pass, and then onAnimationEnd
                    // fires.
                    repeatCount = 0
                    setVisible(true)
                    addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {
                            view.setVisible(false)
                            release()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            view.setVisible(false)
                            release()
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                            // Each pair is an image key and its replacement bitmap; a null list
                            // keeps the animation's own images.
                            resArr?.apply {
                                this.forEach {
                                    updateBitmap(it.first, it.second)
                                }
                            }

                        }

                        private fun release() {
                            // Removing this listener stops it from firing again when the same view
                            // is played later.
                            view.removeAnimatorListener(this)
                            resArr?.apply {
                                this.forEach {
                                    ImageUtils.recycle(it.second)
                                }
                            }
                        }
                    })
                    playAnimation()
                }
            }
        }
    }
}
