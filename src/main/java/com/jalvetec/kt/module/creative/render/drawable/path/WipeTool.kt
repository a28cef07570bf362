/*
 * Applies the wipe as a mask. The image is drawn into an offscreen layer, then WipePath's revealed
 * strokes are drawn into a second layer composited with DST_IN. After restoring the layers, only
 * image pixels under painted strokes remain. progress, which defaults to a full reveal, sets how
 * much of the path shows.
 */
package com.jalvetec.kt.module.creative.render.drawable.path

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class WipeTool(val model: Sprite) :HandDraw {
    var progress = 1f

    private val pathPlanner = WipePath(model)
    private val mMaskXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val viewBox = model.localData.viewbox

    init {
        maskPaint.isFilterBitmap = false
    }

    fun drawWipeEffect(canvas: Canvas, drawImage: ((Canvas) -> Unit)?) {
        val layer = canvas.saveLayer(0f,0f,viewBox.width(),viewBox.height(),null)
        drawImage?.invoke(canvas)
        // The DST_IN mode is set only while saving the mask layer and is cleared afterwards, so
        // maskPaint carries no xfermode between calls.
        maskPaint.xfermode = mMaskXfermode
        val maskLayer = canvas.saveLayer(0f,0f,viewBox.width(),viewBox.height(),maskPaint)
        pathPlanner.drawPath(canvas,progress)
        canvas.restoreToCount(maskLayer)
        maskPaint.xfermode = null
        canvas.restoreToCount(layer)
    }

    override fun updatePoint(point: PointF) {
        pathPlanner.updatePoint(point)
    }

    /**
     * True only for an unfinished Enter render whose enter effect has the type "Write".
     */
    fun isWriteEnterAnim(progress:Float , renderType: RenderType) : Boolean {
        return progress != 1f && renderType == RenderType.Enter && model.enterEffect != null && model!!.enterEffect!!.type == "Write"
    }
}
