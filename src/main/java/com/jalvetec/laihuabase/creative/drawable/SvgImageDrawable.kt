/*
 * Draws an SVG sprite's bitmap, and during a "write" entrance animation reveals it bit by bit by
 * masking the bitmap with stroked paths. createContent builds the sprite content and then calls
 * initSvg, which sets up the paint, takes the bitmap and registers the paths. draw either paints
 * the bitmap whole or layers it under a DST_IN mask that holds the paths drawn so far.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SvgSprite
import com.jalvetec.laihuabase.utils.isValidate

import io.reactivex.Completable
import kotlin.math.min

class SvgImageDrawable(sprite: Sprite) : PathDrawable(sprite) {

    /**
     * Sum of every registered path's length; stays 0 when the bitmap is invalid, because initPath
     * then adds nothing.
     */
    private var allPathLength = 0f
    private var svgBitmap: Bitmap? = null
    private var maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mMakeSrcPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 遮罩模式：只保留与遮罩路径重合部分的目标图像
    private var mMaskXfermode: Xfermode? = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    private fun initSvg() {
        initPaint()
        svgBitmap = sprite.localData.svgBitmap
        initPath()
    }

    private fun initPaint(){
        mMakeSrcPaint.strokeWidth = DEFAULT_PAINT_STROKE + 3
        mMakeSrcPaint.alpha = 0xff
        mMakeSrcPaint.style = Paint.Style.STROKE
        maskPaint.isFilterBitmap = false
    }



    /**
     * The bitmap check sits inside the loop, so an invalid bitmap skips every path and leaves
     * allPathLength untouched.
     */
    private fun initPath(){
        sprite.localData.paths.forEach { path ->
            if (ImageUtils.isValidateBitmap(svgBitmap)){
                addPath(path)
                allPathLength += path.length
            }
        }
    }

    override fun preLoad(progress: Float, isFromSeek: Boolean): Completable {
        return Completable.complete()
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        canvas.drawFilter = DrawFilter()
        val type = sprite.enterEffect?.type
        // The masked reveal runs only for the write effect before progress reaches 1; at 1, or for
        // any other effect, the bitmap is drawn unmasked.
        if (type == ValueOf.ElementsAniType.write && progress != 1f && svgBitmap != null){
            val sc = canvas.saveLayer(0f, 0f, svgBitmap!!.width.toFloat(), svgBitmap!!.height.toFloat(), null, Canvas.ALL_SAVE_FLAG
        )
            // With allPathLength 200 and progress 0.25, for example, 50 is passed to setLength.
            setLength(allPathLength * progress)
            canvas.drawBitmap(svgBitmap!!, 0f, 0f, null)
            maskPaint.xfermode = mMaskXfermode
            // This layer is composited with DST_IN when restored, so only bitmap pixels under
            // painted path pixels survive.
            val saveCount = canvas.saveLayer(
                0f, 0f, svgBitmap!!.width.toFloat(), svgBitmap!!.height.toFloat(), maskPaint,
                Canvas.ALL_SAVE_FLAG)
            drawSvgPath(canvas)
            canvas.restoreToCount(saveCount)
            // Clears the mode so that later uses of maskPaint do not carry DST_IN.
            maskPaint.xfermode = null
            canvas.restoreToCount(sc)
        }else {
            if (svgBitmap != null){
                canvas.drawBitmap(svgBitmap!!, 0f, 0f, null)
            }
        }
    }

    override fun createContent(): Boolean {
        return when(sprite){
            is SvgSprite -> {
                sprite.createContent()
                initSvg()
                // A non-SvgSprite returns false without initialising; otherwise the result depends
                // on the bitmap loaded by initSvg.
                svgBitmap.isValidate()
            }else -> {
                false
            }
        }
    }

    private fun drawSvgPath(c: Canvas) {
        c.save()
        c.drawColor(0)
        var temp = sprite.localData.viewbox // 容器位置大小
        var temp2 = sprite.localData.svgViewPort
        c.translate(-temp2.left, -temp2.top)
        // Takes the smaller ratio to keep the aspect: a 200x100 viewbox over a 100x100 viewport
        // gives min(2, 1) = 1.
        val v = min(temp.width() * 1f / temp2.width(),
            temp.height() * 1f / temp2.height())
        c.scale(v, v)
        // Paths before index are drawn whole at full alpha, since DST_IN keeps the bitmap only as
        // opaque as the mask.
        for (i in index - 1 downTo 0) {
            val svgPath = mPaths[i]
            if (svgPath.strokePaint != null) {
                svgPath.strokePaint!!.alpha = 255
                c.drawPath(svgPath.path, svgPath.strokePaint!!)
            }
        }
        // The size is held to at least 1, so an empty list avoids division by zero and getOrNull
        // returns null.
        val paint = mPaths.getOrNull(index % mPaths.size.coerceAtLeast(1))?.strokePaint
        if (paint != null) {
            paint.alpha = 255
            c.drawPath(mPath, paint)
        }
        c.restore()
    }

    override fun onSourceChange() {}
}
