/*
 * Draws an SVG sprite's pre-rendered bitmap and, while a "Write" enter effect is still running,
 * reveals that bitmap gradually by masking it with the stroked paths drawn so far. createContent
 * must run first: it builds the sprite's content, then initSvg sets up the paints, takes the
 * bitmap from the sprite's local data and registers its paths, adding their lengths to
 * allPathLength. draw either copies the bitmap directly or stacks two layers so that the path
 * drawing acts as a DST_IN mask over the bitmap. destroy recycles the bitmap and clears it, after
 * which draw returns without drawing.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.creative.core.model.sprite.SvgSprite
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlin.math.min

@Deprecated("使用SvgDrawable")
class SvgImageDrawable(sprite: Sprite) : BaseSvgPathDrawable(sprite) {
    /**
     * Null until createContent runs initSvg, and null again after destroy.
     */
    private var svgBitmap: Bitmap? = null
    private var maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mMakeSrcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * DST_IN keeps destination pixels only where the source is opaque, so the layer of strokes
     * masks the bitmap under it.
     */
    private var mMaskXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    private fun initSvg() {
        initPaint()
        svgBitmap = sprite.localData.svgBitmap
        // Runs after the bitmap is read because initPath checks the bitmap for each path.
        initPath()
    }

    private fun initPaint() {
        mMakeSrcPaint.strokeWidth = DEFAULT_PAINT_STROKE.toFloat() + 3
        mMakeSrcPaint.alpha = 255
        mMakeSrcPaint.style = Paint.Style.STROKE
        maskPaint.isFilterBitmap = false
    }

    private fun initPath() {
        for (path in sprite.localData.paths) {
            // With an invalid bitmap every path is skipped and allPathLength stays unchanged.
            if (path == null || !svgBitmap.isValidate()) {
                continue
            }
            addPath(path)
            allPathLength += path.length
        }
    }

    override fun destroy() {
        ImageUtils.recycleSafe(svgBitmap, true)
        svgBitmap = null
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        canvas.drawFilter = DrawFilter()
        val enterEffect = sprite.enterEffect
        if (enterEffect != null && enterEffect.type == "Write" && drawProgress != 1f) {
            if (svgBitmap == null) {
                return
            }
            val bitmap = svgBitmap!!
            val saveCount = canvas.saveLayer(
                0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(),
                null, Canvas.ALL_SAVE_FLAG
            )
            // The requested length grows with progress, for example a total of 1000 at progress
            // 0.3 asks for 300.
            setLength(allPathLength * drawProgress)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            maskPaint.xfermode = mMaskXfermode
            // This inner layer is merged back through maskPaint on restore, so its DST_IN mode
            // turns the strokes drawn into it into a mask over the bitmap in the outer layer.
            val saveCount1 = canvas.saveLayer(
                0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(),
                maskPaint, Canvas.ALL_SAVE_FLAG
            )
            drawSvgPath(canvas)
            canvas.restoreToCount(saveCount1)
            // Cleared so that later uses of maskPaint draw with normal blending.
            maskPaint.xfermode = null
            canvas.restoreToCount(saveCount)
        } else {
            if (svgBitmap == null) {
                return
            }
            canvas.drawBitmap(svgBitmap!!, 0f, 0f, null)
        }
    }

    override fun createContent(): Boolean {
        if (sprite is SvgSprite) {
            val imageSprite = sprite
            imageSprite.createContent()
            initSvg()
            // True only for an SvgSprite whose bitmap is valid after initialisation.
            return svgBitmap.isValidate()
        }
        return false
    }

    private fun drawSvgPath(c: Canvas) {
        c.save()
        c.drawColor(Color.TRANSPARENT)
        val viewbox = sprite.localData.viewbox
        val svgviewPort = sprite.localData.svgViewPort
        c.translate(-svgviewPort.left, -svgviewPort.top)
        val sx = viewbox.width() * 1.0f / svgviewPort.width()
        val sy = viewbox.height() * 1.0f / svgviewPort.height()
        // The smaller ratio keeps the aspect, for example viewbox 200x300 over viewport 100x100
        // gives sx 2 and sy 3, so the scale is 2.
        val scale = min(sx, sy)
        c.scale(scale, scale)
        // Paths before the current index are drawn whole with full alpha.
        for (i in index - 1 downTo 0) {
            val path = mPaths[i]
            if (path.strokePaint != null) {
                path.strokePaint?.alpha = 255
                c.drawPath(path.path, path.strokePaint)
            }
        }
        // coerceAtLeast(1) avoids a modulo by zero on an empty list, and getOrNull then gives null
        // so nothing is drawn; with 4 paths and index 5 the paint of path 1 is used.
        val mSVGPath = mPaths.getOrNull(index % mPaths.size.coerceAtLeast(1))
        val mPathPaint = mSVGPath?.strokePaint
        if (mPathPaint != null) {
            mPathPaint.alpha = 255
            c.drawPath(mPath, mPathPaint)
        }
        c.restore()
    }
}
