/*
 * Base for scene transitions: a subclass's draw gets a progress from 0 to 1 and paints the exiting
 * and entering scenes through renderExit and renderEnter, which choose the moment of each scene to
 * show. Scratch objects are shared across frames: matrices, path, paint, and offscreen bitmaps and
 * canvases of the target size created on first use. A lottie transition is loaded by
 * tryPreloadEnterLottieDrawable, fitted to the template canvas, and kept for its type until
 * release clears it.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.Size
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.jalvetec.framework.inject.Injection
import com.jalvetec.kt.module.creative.core.R
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.laihuabase.constants.ValueOf
import kotlin.math.max
import kotlin.math.min

/**
 * 场景转场基类：cw/ch 是模板画布尺寸，size 是绘制目标（预览或导出）的尺寸。
 * 退出场景在 progress 0..0.5 画到它最后的时刻，进入场景在 0.5..1 从它的开始画起。
 */
abstract class BaseTransform(val cw: Int, val ch: Int, val size: Size) {

    /**
     * Reset at the start of each renderEnter or renderExit call, so handleMatrix always builds its
     * transform from identity.
     */
    protected val enterMatrix = Matrix()
    protected val exitMatrix = Matrix()

    // 需要离屏合成的转场用的两张场景图与一张合成图，都是目标尺寸
    protected val mBitmapOne: Bitmap by lazy { Bitmap.createBitmap(max(1, size.width), max(1, size.height), Bitmap.Config.ARGB_8888) }
    protected val mBitmapTwo: Bitmap by lazy { Bitmap.createBitmap(max(1, size.width), max(1, size.height), Bitmap.Config.ARGB_8888) }
    protected val mTempBitmap: Bitmap by lazy { Bitmap.createBitmap(max(1, size.width), max(1, size.height), Bitmap.Config.ARGB_8888) }
    /**
     * Made on first access together with its bitmap, so transitions without offscreen drawing
     * allocate nothing; max(1, ...) keeps a zero-size target from making createBitmap throw.
     */
    protected val mCanvasOne: Canvas by lazy { Canvas(mBitmapOne) }
    protected val mCanvasTwo: Canvas by lazy { Canvas(mBitmapTwo) }
    protected val mTempCanvas: Canvas by lazy { Canvas(mTempBitmap) }

    protected val mPath = Path()
    protected val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val mStrRect = Rect()
    protected val mDstRect = Rect()
    protected val mScaleMatrix = Matrix()
    protected val mTempatrix = Matrix()
    protected val camera = Camera()
    protected var mScaleValue = 1f
    protected val mMaxScaleValue = 0.2f
    protected val mCenterX = size.width / 2f
    protected val mCenterY = size.height / 2f
    protected val mMaxValue = size.width / 2f
    // 横条转场的条带高度：六条
    protected val mBaseHeight = size.height / 6f

    /** 转场动画（lottie）画到模板画布上时的缩放；drawable 的 bounds 已按画布适配 */
    protected var mLottieScale = 1f
    protected var enterLottieDrawable: LottieDrawable? = null
    private var lottieType: String? = null

    /**
     * Called per frame; matrix, when not null, is an extra transform a subclass can apply with
     * handleCanvasMatrix.
     */
    abstract fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    )

    /**
     * 进场效果是 lottie 转场时，按画布方向载入它的 raw 动画，缩放到画布内。
     */
    fun tryPreloadEnterLottieDrawable(type: String) {
        // A drawable already built for this type is reused without reloading.
        if (lottieType == type && enterLottieDrawable != null) return
        // Types with no lottie entry return here and leave any earlier drawable in place.
        val names = lottieRawIds[type] ?: return
        // A canvas taller than it is wide picks the vertical resource; a square canvas uses the
        // horizontal one.
        val vertical = ch > cw
        // Loads synchronously on the calling thread; if the result has no value, nothing changes.
        val result = LottieCompositionFactory.fromRawResSync(
            Injection.getAppInject().application, if (vertical) names.first else names.second
        )
        result.value?.let { composition ->
            val bounds = composition.bounds
            // Uniform fit: a 1080x1920 canvas and a 540x960 composition give s = min(2, 2) = 2 and
            // bounds of 1080x1920; taking the smaller ratio keeps the whole animation inside the
            // canvas.
            val s = min(cw / bounds.width().toFloat(), ch / bounds.height().toFloat())
            enterLottieDrawable = LottieDrawable().apply {
                setComposition(composition)
                setBounds(0, 0, (bounds.width() * s).toInt(), (bounds.height() * s).toInt())
            }
            // The type is recorded only after a successful load, so a failed type is tried again
            // on the next call.
            lottieType = type
        }
    }

    protected fun handleCanvasMatrix(canvas: Canvas, matrix: Matrix?) {
        if (matrix != null) {
            canvas.concat(matrix)
        }
    }

    /**
     * The JvmName keeps this extension apart from the member above, since both would otherwise
     * have the same JVM signature.
     */
    @JvmName("handleCanvasMatrixOn")
    protected fun Canvas.handleCanvasMatrix(matrix: Matrix?) {
        handleCanvasMatrix(this, matrix)
    }

    /**
     * 退出场景：0.5 之后画它的最后一帧。
     */
    protected fun renderExit(
        canvas: Canvas,
        progress: Float,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        alphaRatio: Float = 1f,
        handleMatrix: ((Matrix, Canvas) -> Unit)? = null
    ) {
        exitMatrix.reset()
        // save and restore confine handleMatrix's canvas changes to this scene, so the other scene
        // is drawn on an unaltered canvas.
        canvas.save()
        handleMatrix?.invoke(exitMatrix, canvas)
        // Progress 0.5 still renders at sceneTime; 0.51 switches to the Float overload with 1f.
        if (progress <= 0.5f) {
            exitSceneRenderer.render(sceneTime, canvas, exitMatrix, alphaRatio)
        } else {
            exitSceneRenderer.render(1f, canvas, exitMatrix, alphaRatio)
        }
        canvas.restore()
    }

    /**
     * 进入场景：0.5 之前画它的第一帧。
     */
    protected fun renderEnter(
        canvas: Canvas,
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        sceneTime: Int,
        alphaRatio: Float = 1f,
        handleMatrix: ((Matrix, Canvas) -> Unit)? = null
    ) {
        enterMatrix.reset()
        canvas.save()
        handleMatrix?.invoke(enterMatrix, canvas)
        // Mirrors renderExit: at exactly 0.5 the entering scene is still drawn at 0f, and it uses
        // sceneTime only above 0.5.
        if (progress > 0.5f) {
            enterSceneRenderer.render(sceneTime, canvas, enterMatrix, alphaRatio)
        } else {
            enterSceneRenderer.render(0f, canvas, enterMatrix, alphaRatio)
        }
        canvas.restore()
    }

    /**
     * Clears only the lottie state, so the next preload call loads again; the offscreen bitmaps
     * are left as they are.
     */
    open fun release() {
        enterLottieDrawable?.clearComposition()
        enterLottieDrawable = null
        lottieType = null
    }

    companion object {
        /** 转场类型 → (竖屏, 横屏) 的 lottie raw 资源 */
        private val lottieRawIds: Map<String, Pair<Int, Int>> by lazy {
            // Each pair lists the vertical resource first and the horizontal second, the order in
            // which tryPreloadEnterLottieDrawable reads them.
            mapOf(
                ValueOf.TransformType.poof to (R.raw.poof_ver to R.raw.poof_hor),
                ValueOf.TransformType.whiteColorSmear to (R.raw.white_smear_ver to R.raw.white_smear_hor),
                ValueOf.TransformType.blueColorSmear to (R.raw.blue_smear_ver to R.raw.blue_smear_hor),
                ValueOf.TransformType.spiralz to (R.raw.white_spiralz_ver to R.raw.white_spiralz_hor),
                ValueOf.TransformType.spiralzBlue to (R.raw.blue_spiralz_ver to R.raw.blue_spiralz_hor),
                ValueOf.TransformType.roller to (R.raw.roller_ver to R.raw.roller_hor),
                ValueOf.TransformType.hands to (R.raw.hands_ver to R.raw.hands_hor),
                ValueOf.TransformType.clipboard to (R.raw.clap_board_ver to R.raw.clap_board_hor),
                ValueOf.TransformType.pullDown to (R.raw.pull_down_ver to R.raw.pull_down_hor),
                ValueOf.TransformType.sqweege to (R.raw.sqweegee_ver to R.raw.sqweegee_hor),
                ValueOf.TransformType.fanUp to (R.raw.fan_up_ver to R.raw.fan_up_hor),
                ValueOf.TransformType.fanDown to (R.raw.fan_down_ver to R.raw.fan_down_hor),
                ValueOf.TransformType.seaWave to (R.raw.sea_wave_ver to R.raw.sea_wave_hor),
                ValueOf.TransformType.blueFlash to (R.raw.blue_flash_ver to R.raw.blue_flash_hor),
                ValueOf.TransformType.mosaic to (R.raw.mosaic_ver to R.raw.mosaic_hor),
                ValueOf.TransformType.halfCircleFadeIn to (R.raw.half_cicile_fadein_ver to R.raw.half_cicile_fadein_hor),
                ValueOf.TransformType.polkaDotFadeIn to (R.raw.polk_dot_fadein_ver to R.raw.polk_dot_fadein_hor),
                ValueOf.TransformType.waveSpread to (R.raw.wave_spread_ver to R.raw.wave_spread_hor),
                ValueOf.TransformType.rocketStreak to (R.raw.rocket_streak_ver to R.raw.rocket_streak_hor),
                ValueOf.TransformType.threeCircularRings to (R.raw.three_dot_ver to R.raw.three_dot_hor),
                ValueOf.TransformType.spreadLeft to (R.raw.spread_left_ver to R.raw.spread_left_hor),
                ValueOf.TransformType.spreadRight to (R.raw.spread_right_ver to R.raw.spread_right_hor)
            )
        }
    }
}
