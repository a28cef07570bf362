/*
 * Renders an SVG sprite either in full or as a handwriting reveal driven by drawProgress. With a
 * pre-rendered svgBitmap, the static view draws that bitmap through a fitting matrix. The reveal
 * draws the same bitmap into a layer and masks it with DST_IN so only pixels under the strokes
 * drawn so far stay visible. Without a bitmap, the static view draws each path's stroke and fill
 * with combined alpha, and the reveal strokes the paths up to the current index. createContent
 * must run first, because it builds the matrix and sums allPathLength, which the reveal scales by
 * progress.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DrawFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import androidx.core.graphics.withSave
import com.jalvetec.kt.module.creative.core.model.sprite.SvgSprite
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.tencent.bugly.crashreport.CrashReport
import kotlin.math.min

class SvgDrawable(sprite: Sprite) : BaseSvgPathDrawable(sprite) {

    private var svgBitmap: Bitmap? = null
    private var maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mMakeSrcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * DST_IN keeps the destination (the bitmap) only where the mask layer has coverage.
     */
    private var mMaskXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val mSvgBitmapMatrix = Matrix()
    private val mLayerRect = RectF()

    private fun initPaint() {
        mMakeSrcPaint.strokeWidth = DEFAULT_PAINT_STROKE + 3
        mMakeSrcPaint.alpha = 255
        mMakeSrcPaint.style = Paint.Style.STROKE
        maskPaint.isFilterBitmap = false
    }

    private fun initSvg() {
        initPaint()
        svgBitmap = sprite.localData.svgBitmap?.also {
            // Uniform fit of the bitmap into the outward size: 300x200 over a 600x600 bitmap gives
            // min(0.5, 0.333) = 0.333.
            val scale = min(sprite.outward.width / it.width, sprite.outward.height / it.height)
            mSvgBitmapMatrix.preScale(scale, scale)
        }
        initPath()
    }

    private fun initPath() {
        // Null entries and paths without a stroke paint are skipped, so they add no length to the
        // reveal.
        sprite.localData.paths.forEach { path ->
            path?.let {
                if (it.strokePaint != null) {
                    //路径构造
                    addPath(path)
                    //累加所有的路径长度
                    allPathLength += path.length
                }
            }
        }
    }

    private fun isAnimation(): Boolean {
        sprite.enterEffect?.let {
            // Any progress other than exactly 1 counts as still animating, so a Write sprite at
            // progress 0 goes through the reveal path.
            if (it.type == "Write" && drawProgress != 1f) {
                return true
            }
        }
        return false
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        // Replaces any draw filter already set on the canvas with a plain DrawFilter instance.
        canvas.drawFilter = DrawFilter()
        if (isAnimation()) {
            drawEnterContent(canvas)
        } else {
            drawStaticContent(canvas)
        }
    }

    override fun createContent(): Boolean {
        sprite.createContent()
        initSvg()
        // Requires the sprite to be an SvgSprite; any other type makes the cast throw.
        return (sprite as SvgSprite).localData.svg != null
    }

    //没有动画直接绘制每条线
    private fun drawStaticContent(canvas: Canvas) {
        // A pre-rendered bitmap, when present, replaces per-path drawing entirely.
        svgBitmap?.also {
            canvas.drawBitmap(it, mSvgBitmapMatrix, null)
            return
        }
        for (path in sprite.localData.paths) {
            if (!path.isTransparent) {
                // Path opacity is combined with the sprite alpha: opacity 0.5 gives 127, and with
                // alpha 200 the paint gets 255 × (127/255 × 200/255) ≈ 99.
                val pathOpacity: Int = (255 * path.opacity).toInt()
                path.strokePaint?.also {
                    it.alpha =
                        if (pathOpacity == 255) {
                            // A fully opaque path simply takes the sprite alpha.
                            alpha
                        } else {
                            (255 * (pathOpacity / 255.0f * (alpha / 255.0f))).toInt()
                        }
                    canvas.drawPath(path.path, it)
                }
                path.fillPaint?.also {
                    it.alpha =
                        if (pathOpacity == 255) {
                            alpha
                        } else {
                            (255 * (pathOpacity / 255.0f * (alpha / 255.0f))).toInt()
                        }
                    canvas.drawPath(path.path, it)
                }
            }
        }
    }

    private fun drawEnterContent(canvas: Canvas) {
        svgBitmap?.also {
            // The layer bounds are the bitmap's size mapped through the fit matrix, so both layers
            // cover exactly the drawn bitmap.
            mLayerRect.set(0.0f, 0.0f, it.width.toFloat(), it.height.toFloat())
            mSvgBitmapMatrix.mapRect(mLayerRect)
            val saveLayer = canvas.saveLayer(
                0.0f, 0.0f, mLayerRect.right, mLayerRect.bottom, null,
                Canvas.ALL_SAVE_FLAG
            )
            setLength(allPathLength * drawProgress)
            canvas.drawBitmap(it, mSvgBitmapMatrix, null)
            maskPaint.setXfermode(mMaskXfermode)
            // The mask layer is composited onto the bitmap layer with maskPaint's DST_IN mode when
            // it is restored.
            val maskLayer = canvas.saveLayer(
                0.0f, 0.0f, mLayerRect.right, mLayerRect.bottom, maskPaint,
                Canvas.ALL_SAVE_FLAG
            )
            drawSvgPath(canvas)
            // The mask must be restored before the outer layer so that the DST_IN composite
            // happens first; the xfermode is then cleared so the paint is clean for the next
            // frame.
            canvas.restoreToCount(maskLayer)
            maskPaint.setXfermode(null)
            canvas.restoreToCount(saveLayer)
            return
        } ?: run {
            drawPath(canvas)
        }
    }

    private fun drawPath(canvas: Canvas) {
        // Progress maps linearly to length, for example 0.25 of a 2000-long total gives 500.
        mPathLength = allPathLength * drawProgress
        setLength(mPathLength)
        canvas.withSave {
            // The index range check keeps both mPaths reads inside the list.
            if (index > -1 && index < mPaths.size) {
                //已进入绘制的线条绘制新的Path
                for (i in index - 1 downTo 0) {
                    val vPath = mPaths[i]
                    vPath.strokePaint?.also {
                        canvas.drawPath(vPath.path, it)
                    }
                }
                (mPaths[index % mPaths.size].strokePaint)?.also {
                    canvas.drawPath(
                        mPath,
                        it
                    )
                }
            }
        }
    }

    private fun drawSvgPath(canvas: Canvas) {
        if (mPaths.isNotEmpty()) {
            canvas.withSave {
                canvas.drawColor(Color.TRANSPARENT)
                val viewbox = sprite.localData.viewbox
                val viewPort = sprite.localData.svgViewPort
                // Maps the SVG viewport onto the viewbox at a uniform scale and moves the
                // viewport's top-left corner to the origin, so the strokes line up with the bitmap
                // they mask.
                val scale = min(
                    (viewbox.width() * 1.0f / viewPort.width()),
                    (viewbox.height() * 1.0f / viewPort.height())
                )
                canvas.scale(scale, scale)
                canvas.translate(-viewPort.left, -viewPort.top)
                //已进入绘制的线条绘制新的Path
                for (i in index - 1 downTo 0) {
                    val vPath = mPaths[i]
                    vPath.strokePaint?.also {
                        // Stroke alpha is forced to full so that the mask keeps bitmap pixels at
                        // full strength.
                        it.alpha = 255
                        canvas.drawPath(vPath.path, it)
                    }
                }
                (mPaths[index % mPaths.size].strokePaint)?.also {
                    it.alpha = 255
                    canvas.drawPath(mPath, it)
                }
            }
        } else {
            // An empty path list is reported as a caught exception together with the sprite URL,
            // and nothing is drawn into the mask.
            CrashReport.postCatchedException(java.lang.IllegalArgumentException("SVG为空,url = ${sprite.url}"))
        }

    }

    override fun destroy() {
        // Only the path list is cleared, so a later reveal with a bitmap reaches the empty-path
        // report instead of drawing strokes.
        mPaths.clear()
    }


}
