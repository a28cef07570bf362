/*
 * Masks an image with the wipe strokes of a WipePath. The image is drawn into one layer and the
 * strokes into a second layer composited with DST_IN, so only image pixels under the strokes
 * survive. progress starts at 1, which reveals the full length.
 */
package com.jalvetec.laihuabase.creative.drawable.path

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.Sprite

class WipeTool(val model: Sprite) : SpriteRenderer.HandDraw {

    var progress = 1f

    private val pathPlanner = WipePath(model)
    private var mMaskXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.isFilterBitmap = false
    }
    private val viewBox = model.localData.viewbox

    /**
     * The order matters: the mask layer must be restored, merging it with DST_IN, before the outer
     * layer; both layers span the viewBox size from the canvas origin.
     */
    fun drawWipeEffect(canvas: Canvas, drawImage: ((Canvas) -> Unit)?) {
        val saveLayer =
            canvas.saveLayer(0f, 0f, viewBox.width(), viewBox.height(), null)
        drawImage?.invoke(canvas)
        maskPaint.xfermode = mMaskXfermode
        val toCount = canvas.saveLayer(
            0f, 0f, viewBox.width(), viewBox.height(), maskPaint)
        pathPlanner.drawPath(canvas, progress)
        canvas.restoreToCount(toCount)
        maskPaint.xfermode = null
        canvas.restoreToCount(saveLayer)
    }

    override fun updatePoint(point: PointF) {
        pathPlanner.updatePoint(point)
    }

    /**
     * True only while an enter animation of type write is unfinished; the progress parameter
     * shadows the field.
     */
    fun isWriteEnterAnim(progress: Float, renderType: RenderType): Boolean {
        return (progress != 1f
                && renderType == RenderType.Enter
                && model.enterEffect != null
                && model.enterEffect!!.type == ValueOf.ElementsAniType.write)
    }

}
