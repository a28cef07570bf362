/*
 * Loads a Lottie composition for the element's URL from a locally cached file and draws it into
 * the element's view box. initDate parses the file and builds the drawable, and drawBitmapToCanvas
 * applies the current progress before drawing. Progress comes either from a looping ValueAnimator
 * that runs on the main dispatcher or from an explicit timestamp. Changing the URL re-parses the
 * file and recomputes the height from the composition's aspect ratio. Timed rendering queues a
 * cancel of the animator and derives progress from the time modulo the composition duration, while
 * normal rendering restarts the animator when none exists.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Region
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.LottieRenderData
import com.jalvetec.framework.widget.LottieDrawableCompat
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LottieRender(val lottieData: LottieRenderData) : ElementRender<LottieRenderData.LottiePrivData>(lottieData) {

    private var mLottieDrawable: LottieDrawableCompat? = null
    private var mProgress = 0f
    private var mAnimation: ValueAnimator? = null

    var mScaleX = 1f
    var mScaleY = 1f

    var lottieActions: List<String>? = null

    init {
        // Load failures are only logged, so construction succeeds even when no drawable could be
        // built.
        initDate()
        updateMatrix()
    }

    var lottieUrl: String
        get() = privData.lottieUrl
        set(value) {
            if (privData.lottieUrl != value) {
                privData.lottieUrl = value
                // The width is kept and the height follows the composition's bounds; for example,
                // a 200-wide element with a 400x300 composition gets height 150.
                val width = position.width
                initDate()
                privData.lottieComposition?.apply {
                    position.height = width * bounds.height() / bounds.width()
                }
            }
            // These run even when the URL is unchanged.
            updateMatrix()
            onUpdateViewBoxByUser()
            invalidate()
        }

    var rolePose: Int?
        get() = privData.rolePose
        set(value) {
            privData.rolePose = value
            invalidate()
        }

    fun initDate(): Boolean {
        try {
            initLottieComposition()
        } catch (e: Exception) {
            e.printStackTrace()
            JalvetecLogger.e("加载Lottie ${privData.lottieUrl}失败")
        }
        // Success means a drawable exists, not that the latest file was parsed, because a previous
        // drawable is kept when parsing fails.
        return mLottieDrawable != null
    }

    private fun initLottieComposition(): Boolean {
        // When no existing local file is found, the animator is stopped but any previous drawable
        // stays in place.
        val localPath = CacheManager.getFilePath(privData.lottieUrl, "3002")
        if (localPath != null && FileUtils.isFileExists(localPath)) {
            val value = LottieCompositionFactory.fromJsonInputStreamSync(
                FileInputStream(File(localPath)), null).value
            if (value == null) {
                JalvetecLogger.e("初始化Lottie失败")
                return false
            }
            mLottieDrawable = LottieDrawableCompat()
            privData.lottieComposition = value
            mLottieDrawable?.let {lottie->
                lottie.setComposition(value)
                lottie.setRenderMode(RenderMode.HARDWARE)
                // Bugly's crash flag turns on Lottie safe mode after a session that crashed.
                val isSafeMode = CrashReport.isLastSessionCrash()
                JalvetecLogger.d("Lottie是否使用安全模式$isSafeMode，${value.images.size}")
                lottie.setSafeMode(isSafeMode)
                // Both calls queue work on the main dispatcher in this order, so the old animator
                // is cancelled and cleared before the new start checks for it.
                stopAni()
                startAni()
                return true
            }
        }else{
            stopAni()
        }
        return false
    }

    private fun startAni() {
        scope.launch(Dispatchers.Main){
            // The check runs inside the coroutine, so several queued starts still create only one
            // animator.
            if (mAnimation != null) return@launch
            mLottieDrawable?.let {lottie->
                mAnimation = ValueAnimator.ofFloat(0f,1f).apply {
                    // The animator's 0..1 fraction becomes Lottie progress, and it restarts
                    // forever over the composition's duration in milliseconds.
                    duration = lottie.composition.duration.toLong()
                    JalvetecLogger.d("动画时长 ${lottie.composition.duration}")
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    addUpdateListener {
                        mProgress = it.animatedFraction
                        invalidate()
                    }
                    start()
                }
            }
        }
    }

    private fun stopAni() {
        scope.launch(Dispatchers.Main){
            mAnimation?.cancel()
            mAnimation = null
        }
    }

    private fun drawBitmapToCanvas(canvas: Canvas) {
        // The clip and shift happen before the save below, so restoreToCount here does not undo
        // them.
        clipHumanHalf(canvas)
        mLottieDrawable?.let {
            // The view box is compared with the drawable's intrinsic size; for example, a 100-wide
            // box and a 200-wide drawable give 0.5.
            mScaleX = position.viewBox.width() / it.intrinsicWidth
            mScaleY = position.viewBox.height() / it.intrinsicHeight
        }
        val matrix = Matrix()

        val count: Int = canvas.save()
        canvas.concat(matrix)
        try {
            // Drawing starts half the view box up and to the left of the current origin, which
            // centres the box on that origin.
            canvas.translate(-(position.viewBox.width() * 0.5).toFloat(), -(position.viewBox.height() * 0.5).toFloat())
            mLottieDrawable?.let{
                // Scaling down only happens when a pose is set and both ratios are below 1, so
                // larger boxes draw at intrinsic size.
                if (rolePose != null && mScaleX < 1 && mScaleY < 1){
                    canvas.scale(mScaleX, mScaleY)
                }
                it.setProgress(mProgress)
                it.draw(canvas)
            }
        }finally {
            canvas.restoreToCount(count)
        }
    }

    override fun release() {
        super.release()
        stopAni()
    }

    private fun clipHumanHalf(canvas: Canvas) {
        if (rolePose == 1) {
            // For pose 1, the view box's height/width ratio picks a downward shift; for example,
            // 1.5 gives 0.3, which moves the content 30% of the height. A ratio of exactly 0.99
            // matches the first range.
            val ratio = this.position.viewBox.height() /this.position.viewBox.width()
            val top = when (ratio) {
                in 0f..0.99f -> 0.1f
                in 0.99f..1.34f -> 0.2f
                in 1.34f..1.77f -> 0.3f
                else -> 0.4f
            }
            // The view box is moved down by one height only to clip away that area, then moved
            // back so the shared view box is unchanged.
            this.position.viewBox.offset(0f, this.position.height)
            canvas.clipRect(this.position.viewBox, Region.Op.DIFFERENCE)
            canvas.translate(0f, this.position.height * top)
            this.position.viewBox.offset(0f, -this.position.height)
        }
    }

    override fun renderInternal(canvas: Canvas) {
        if (mAnimation == null){
            //动画未开始时启动动画
            startAni()
        }
        drawBitmapToCanvas(canvas)
    }

    private fun calculateProgressAtTime(timeMs: Long): Float {
        // With duration 2000 and time 4500, progress is 500/2000 = 0.25. Negative times count as
        // 0. A missing composition gives a total of 1, so progress is always 0.
        val duration = privData.lottieComposition?.duration ?: 1f
        // 动画总时长
        val total = duration.toLong().let { if (it <= 0) 1L else it }
        // 计算增量在总时长的进度
        return (timeMs.coerceAtLeast(0) % total).toFloat() / total
    }

    override fun renderAtTimeFrameInternal(canvas: Canvas, timeMs: Long) {
        canvas.save()
        stopAni()
        // 阻止 ValueAnimator 更新，避免干扰时间增量计算
        mProgress = calculateProgressAtTime(timeMs)
        drawBitmapToCanvas(canvas)
        canvas.restore()
    }

    override fun getResourceDurationMs(): Long {
        // The duration is truncated to a Long before doubling, and the result is 0 when no
        // composition is loaded.
        return (privData.lottieComposition?.duration ?: 0f).toLong() * 2
    }

    override fun isDynamic(): Boolean {
        return true
    }
}
