/*
 * Plays a Lottie animation as a picture element. doOnCreate loads the composition from a stored
 * JSON file or an asset, copies its duration, bounds, frame rate and frame count into the base
 * class, and builds a drawable. Progress updates and destroy share a lock, so progress is never
 * set while the drawable is being cleared. Rendering draws the drawable through the matrix built
 * in calcContentMatrix.
 */
package com.jalvetec.laihuabase.widget.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import com.jalvetec.framework.widget.LottieDrawableCompat
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.local.home.LaiPicModelBean
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import kotlin.math.roundToInt

class LaiPicLottieDrawable(context: Context, model: LaiPicModelBean) :
    BaseLaipicDrawable(context, model) {

    private var lottieDrawable: LottieDrawableCompat? = null
    private val syncObj = Any()

    override fun doOnCreate() {
        initLottieComposition()
    }

    override fun onProgressUpdate() {
        super.onProgressUpdate()
        synchronized(syncObj) {
            lottieDrawable?.progress = progress
        }
    }

    private fun initLottieComposition() {
        val path = getCacheFile()
        // Paths under the app's storage root are read as JSON files, and any other path is treated
        // as an asset name.
        val compose = if (path.startsWith(LhStorageManager.LH_ROOT_PATH)) {
            val inputStream = File(path).inputStream()
            try {
                LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null).value
            } catch (e: Exception) {
                throw e
            } finally {
                inputStream.close()
            }
        } else {
            LottieCompositionFactory.fromAssetSync(context, path, null).value
        }
        if (compose == null) {
            throw IllegalArgumentException("Lottie的Compose为空:${path}")
        }
        durationMs = compose.duration.toLong()
        contentBox.set(compose.bounds)
        // Rect.set changes the existing rects in place and bypasses the base setters, so the
        // matrix is computed by create() after this returns.
        frameBox.set(compose.bounds)
        frameRate = compose.frameRate.roundToInt()
        frameCount = (compose.endFrame - compose.startFrame).roundToInt()
        //初始化资源
        lottieDrawable = LottieDrawableCompat().also {
            it.setComposition(compose)
        }.apply {
             this.renderMode= RenderMode.HARDWARE

            // Safe mode is turned on when the crash reporter says the previous session crashed.
            val debug =  CrashReport.isLastSessionCrash()
            JalvetecLogger.d("Lottie是否使用安全模式$debug")
            this.setSafeMode(debug)
        }
    }

    override fun calcContentMatrix() {
        mContentMatrix.reset()
        val contentBounds = RectF(contentBox)
        val viewHeight = viewBox.height()
        // Fits the content inside viewBox while keeping its aspect ratio, then scales it again by
        // model.scale.
        val scale = minOf(
            viewBox.width() / contentBounds.width() * model.scale,
            viewHeight / contentBounds.height() * model.scale
        )
        mContentMatrix.preTranslate(-contentBounds.left, -contentBounds.top)
        val dx = (viewBox.width() - contentBounds.width()) / 2
        val dy = (viewHeight - contentBounds.height()) / 2
        mContentMatrix.preTranslate(dx, dy)
        mContentMatrix.preScale(
            scale, scale, contentBounds.centerX(), contentBounds.centerY()
        )
        val targetRect = RectF().also { rect -> mContentMatrix.mapRect(rect, contentBounds) }
        // This last pre-translate is applied in content units before scaling, so dividing by scale
        // turns it into a view shift of half the unused height. For a 1080x1920 view, 540x540
        // content at the origin and model.scale 1, scale is 2, dx 270, dy 690, targetRect height
        // 1080 and translateY 210, which moves the content 420 pixels down.
        val translateY = (viewBox.height() - targetRect.height()) / 2 / scale
        JalvetecLogger.d("移动元素${translateY},box $viewBox - $targetRect,scale $scale")
        mContentMatrix.preTranslate(0f, translateY)
    }

    override fun doOnRender(canvas: Canvas) {
        lottieDrawable?.draw(canvas)
    }

    override fun destroy() {
        synchronized(syncObj) {
            lottieDrawable?.clearComposition()
            lottieDrawable = null
        }
    }

    override fun isDrawOnCanvas(progress: Float): Boolean {
        return false
    }
}
