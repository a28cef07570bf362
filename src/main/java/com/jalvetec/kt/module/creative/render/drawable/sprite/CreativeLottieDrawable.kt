/*
 * Loads a Lottie composition from the sprite's cached JSON file, drives its progress and alpha
 * from the sprite's draw progress, and draws it scaled into the sprite's viewbox. createContent
 * must succeed first; if loading fails it drops the drawable and deletes the cache file. The
 * parsed composition is stored on the sprite's localData, so later loads reuse it instead of
 * parsing again. Errors while drawing are reported to Bugly and passed to
 * throwDevelopmentExceptionWhenDebug.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import androidx.core.graphics.withSave
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.widget.LottieDrawableCompat
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.io.FileInputStream
import kotlin.math.max
import kotlin.math.min

class CreativeLottieDrawable(sprite: Sprite) : BaseSpriteDrawable(sprite), HandDraw {

    /**
     * Captured once; viewBox below holds the same RectF, so in-place edits are seen but a RectF
     * assigned later is not.
     */
    private var localData: SpriteLocalData = sprite.localData
    /**
     * lottie渲染工具
     */
    private var lottieDrawable: LottieDrawableCompat? = null

    //lottie文件的原始尺寸
    private val lottieFileRect = Rect()
    /**
     * Float copy of the composition bounds; empty until loading succeeds, which makes draw return
     * early.
     */
    private val lottieFileRectF = RectF()

    private val cachePath get() = CacheMgr.getResourceCachePath(sprite.url)

    private val viewBox: RectF = localData.viewbox

    /**
     * Lottie 播放的时长
     */
    var duration = 0

    /**
     * KT scales by the larger viewbox ratio, so the content covers the box and may extend past it.
     * MAX_SCALE uses the smaller ratio and centres the content in the sprite's outward box.
     */
    enum class ScaleMode{
        KT,MAX_SCALE
    }

    /**
     * 默认使用 [ScaleMode.KT] 缩放模式
     */
    var scaleMode: ScaleMode = ScaleMode.KT

    private val paintDebug by lazy {
        Paint()
    }

    /**
     * Turns on debug outlines and logging in MAX_SCALE mode.
     */
    private var showDebug = false

    /**
     * Without the cache file nothing is created and createContent returns false. A parse that
     * yields no composition throws, which createContent catches before deleting the file.
     */
    private fun initLottieComposition() {
        if (exists(cachePath)) {
            lottieDrawable = LottieDrawableCompat()
            val composition = run {
                JalvetecLogger.d("initLottieComposition composition is null ?${sprite.localData.lottieComposition == null}  $cachePath  ${sprite.url.realUrl()}")
                sprite.localData.lottieComposition ?: run {
                    LottieCompositionFactory.fromJsonInputStreamSync(
                        FileInputStream(File(cachePath)),null
                    ).value?.apply {
                        sprite.localData.lottieComposition = this
                    }
                }
            } ?: throw IllegalArgumentException("创建LottieComposition失败")
            lottieDrawable?.setComposition(composition)
            lottieFileRect.set(0,0,composition.bounds.width(), composition.bounds.height())
            lottieFileRectF.set(0f,0f,composition.bounds.width().toFloat(), composition.bounds.height().toFloat())
            // Duration comes from the composition; progress maps into it through
            // lottieDrawable.progress.
            duration = composition.duration.toInt()
            lottieDrawable?.apply {
                setRenderMode(RenderMode.HARDWARE)
                //上次会话崩溃时开启安全模式
                val lastSessionCrash = CrashReport.isLastSessionCrash()
                JalvetecLogger.d("Lottie是否使用安全模式${lastSessionCrash}，${composition.images.size}")
                setSafeMode(lastSessionCrash)
            }
        }
    }

    /**
     * Setting progress may throw; it is caught so alpha is still applied.
     */
    override fun onDrawProgressChange(p: Float) {
        super.onDrawProgressChange(p)
        lottieDrawable?.let {
            try {
                it.progress = drawProgress
            }catch (e:Exception){
                e.printStackTrace()
            }
            it.alpha = alpha
        }
    }

    /**
     * Listeners are removed before the drawable is dropped; draw then does nothing for lack of a
     * drawable.
     */
    override fun destroy() {
        lottieDrawable?.removeAllUpdateListeners()
        lottieDrawable = null
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        try {
            // Skipping empty boxes also avoids dividing by a zero Lottie width or height below.
            if(viewBox.isEmpty || lottieFileRectF.isEmpty) return

            // Example: viewbox 300x200 with a 100x100 composition gives scaleW 3 and scaleH 2; KT
            // uses 3 and MAX_SCALE uses 2, each times the sprite scale.
            val scaleW = viewBox.width() / lottieFileRectF.width()
            val scaleH = viewBox.height() / lottieFileRectF.height()

            canvas.withSave {
                when(scaleMode){
                    ScaleMode.KT->{
                        val maxScale = max(scaleW, scaleH)
                        val scale = maxScale * this@CreativeLottieDrawable.scale
                        canvas.scale(scale, scale)
                        lottieDrawable?.draw(canvas)
                    }
                    ScaleMode.MAX_SCALE->{
                        if (showDebug) {
                            //绘制原点
                            paintDebug.color = Color.GREEN
                            canvas.drawCircle(0f, 0f, 10f, paintDebug)
                        }

                        val minScale = min(scaleW, scaleH)
                        val scale = this@CreativeLottieDrawable.scale*minScale
                        // The outward box size, without rotation, is what the content is centred
                        // in.
                        val boxNoRotate = RectF()
                        boxNoRotate.set(sprite.outward.rectF())
                        if (showDebug) {
                            JalvetecLogger.d(
                                "当前box的大小:${sprite.hashCode()} ${boxNoRotate} ${boxNoRotate.width()} ${boxNoRotate.height()}  当前lottie的大小: ${lottieFileRect.width()} x ${lottieFileRect.height()}" +
                                        "  缩放率:${scale} scale:${this@CreativeLottieDrawable.scale} lottieScaleW:$scaleW lottieScaleH:$scaleH matrix:${sprite.localData.matrix.toShortString()}"
                            )
                        }

                        lottieDrawable?.let {
                            //将画布缩放后，将lottie的中点平移到外框的中点
                            if (showDebug) {
                                paintDebug.strokeWidth = 10f
                                paintDebug.color = Color.GREEN
                                //画出box的对角线
                                paintDebug.strokeWidth = 15f
                                canvas.drawLine(
                                    0f,
                                    0f,
                                    boxNoRotate.width(),
                                    boxNoRotate.height(),
                                    paintDebug
                                )
                            }

                            // The shared matrix is reset on each draw, so earlier transforms do
                            // not build up.
                            matrixNew.reset()
                            matrixNew.postScale(scale, scale)

                            //动画缩放后的矩形
                            val contentRectF = RectF()
                            matrixNew.mapRect(contentRectF, lottieFileRectF)
                            //box的范围减去缩放后的范围，剩余部分为四周需要padding的数量
                            val translateX = (boxNoRotate.width() - contentRectF.width()) / 2f
                            val translateY = (boxNoRotate.height() - contentRectF.height()) / 2f
                            matrixNew.postTranslate(
                                translateX,
                                translateY
                            )

                            // concat runs inside withSave, so the transform is undone when the
                            // block ends.
                            concat(matrixNew)
                            it.draw(this)
                            if (showDebug) {
                                //画出lottie原本的范围
                                paintDebug.color = Color.BLUE
                                paintDebug.style = Paint.Style.STROKE
                                canvas.drawRect(lottieFileRect, paintDebug)
                            }
                        }
                    }
                }

            }
        } catch (e: Exception) {
            // The sprite url is added so the report names the failing resource.
            val error = Exception("开发者主动上报异常:sprite.url=${sprite.url}\n${e.stackTraceToString()}")
            CrashReport.postCatchedException(error)
            throwDevelopmentExceptionWhenDebug(e)
        }
    }

    override fun createContent(): Boolean {
        sprite.createContent()
        // runCatching also catches file read errors and the exception for a missing composition,
        // so one bad cache file cannot stop content creation.
        kotlin.runCatching {
            initLottieComposition()
        }.onFailure {
            it.printStackTrace()
            lottieDrawable = null
            JalvetecLogger.e("加载Lottie ${sprite.url}失败,删除本地缓存$cachePath")
            //删除无效的缓存文件
            delete(cachePath)
        }
        // Success depends only on the drawable being kept, which happens only when the cache
        // file exists and its composition loads.
        return lottieDrawable != null
    }

    /**
     * The point is always the viewbox centre, with no Write entrance branch like the other
     * drawables have.
     */
    override fun updatePoint(point: PointF) {
        val viewbox = sprite.localData.viewbox
        //Lottie中心点坐标等于外框宽度的一半（未经过旋转缩放）
        point.x = viewbox.width() / 2f
        point.y = viewbox.height() / 2f
    }


    /**
     * Created on the first MAX_SCALE draw and reused afterwards.
     */
    private val matrixNew by lazy {
        Matrix()
    }
}
