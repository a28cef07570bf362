/*
 * Plays a Lottie animation loaded from a JSON file. setDataSource parses the composition, builds
 * mDrawMatrix to scale it to the requested size and restarts an endlessly repeating ValueAnimator.
 * The animator's fraction is written to mProgress, and render sets that progress on the
 * LottieDrawable before drawing it. All animator work is launched on the main thread through
 * GlobalScope, so start, stop, pause and resume happen later, in launch order, not before these
 * methods return.
 */
package com.jalvetec.video.module.creative.core.drawable

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.widget.LottieDrawableCompat
import com.jalvetec.video.module.creative.core.base.BaseIllustrateDrawable
import com.jalvetec.video.module.entity.creative.ElementStyleBean
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IllustrateLottieDrawable : BaseIllustrateDrawable() {
    private var mLottieDrawable: LottieDrawable? = null
    private val mDrawMatrix = Matrix()
    /**
     * Written by the animator listener on the main thread and read by render on the rendering
     * thread.
     */
    private var mProgress = 0f
    private var mAnimation: ValueAnimator? = null

    /**
     * These stay 0 when no target size is given, and then mDrawMatrix stays identity.
     */
    private var mDstWidth = 0f
    private var mDstHeight = 0f

    override fun getWidth(): Float = mDstWidth

    override fun getHeight(): Float = mDstHeight

    /**
     * Throws when the file is missing or its JSON yields no composition.
     */
    override suspend fun setDataSource(context: Context?, file: String, size: Size?, style: ElementStyleBean) {
        val initResult = initLottieComposition(file, size)
        if (!initResult) {
            throw RuntimeException("加载Lottie失败$file")
        }
    }

    override fun render(canvas: Canvas, matrix: Matrix?) {
        val temp = matrix ?: Matrix()
        val step = canvas.save()
        // The caller's matrix is applied outside mDrawMatrix, so the Lottie content is scaled to
        // the target size first and then transformed.
        canvas.concat(temp)
        try {
            canvas.concat(mDrawMatrix)
            mLottieDrawable?.apply {
                // Each frame is chosen by the external animator's progress, set just before
                // drawing.
                progress = mProgress
                draw(canvas)
            }
        } finally {
            canvas.restoreToCount(step)
        }
    }

    private fun initLottieComposition(path: String, dstSize: Size?): Boolean {
        if (exists(path)) {
            mLottieDrawable = LottieDrawableCompat()
            val composition = LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(path)), null).value
            if (composition != null) {
                mLottieDrawable?.composition = composition
                mDrawMatrix.reset()
                if (dstSize != null) {
                    mDstWidth = dstSize.width.toFloat()
                    mDstHeight = dstSize.height.toFloat()
                    val scaleX = mDstWidth / composition.bounds.width()
                    val scaleY = mDstHeight / composition.bounds.height()
                    // Max scaling covers the target size; e.g. a 100x200 composition into 200x200
                    // gives scaleX 2, scaleY 1, scale 2, so it draws 200x400 and overflows
                    // vertically.
                    val scale = Math.max(scaleX, scaleY)
                    mDrawMatrix.preScale(scale, scale)

                }
                // Both launches go to the main dispatcher in order, so the old animator is
                // cancelled before the new one is created.
                stopAni()
                startAni()
                return true
            }
        } else {
            // A missing file stops playback but keeps the previous drawable and sizes.
            stopAni()
        }
        return false
    }

    private fun startAni() {
        GlobalScope.launch(Dispatchers.Main) {
            mLottieDrawable?.apply {
                val ani = ValueAnimator.ofFloat(0f, 1f)
                // One loop lasts the composition's duration in milliseconds.
                ani.duration = composition.duration.toLong()
                JalvetecLogger.d("动画时长 ${composition.duration}")
                ani.repeatCount = ValueAnimator.INFINITE
                ani.repeatMode = ValueAnimator.RESTART
                ani.addUpdateListener {
                    // The fraction runs from 0 to 1 and jumps back to 0 on each restart.
                    mProgress = it.animatedFraction
                }
                ani.start()
                mAnimation = ani
            }
        }
    }

    private fun stopAni() {
        GlobalScope.launch(Dispatchers.Main) {
            mAnimation?.cancel()
            mAnimation = null
        }
    }

    /**
     * Does nothing when no animator exists; the isPaused check avoids pausing twice.
     */
    fun pause() {
        GlobalScope.launch(Dispatchers.Main) {
            mAnimation?.apply {
                if (!isPaused) {
                    pause()
                }
            }
        }
    }

    fun resume() {
        GlobalScope.launch(Dispatchers.Main) {
            mAnimation?.apply {
                if (isPaused) {
                    resume()
                }
            }
        }
    }

    override fun release() {
        super.release()
        stopAni()
    }
}
