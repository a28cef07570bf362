/*
 * Dims the whole view with maskColor and cuts a clear rounded window at rectF, so what lies behind
 * the view shows through there.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

class MaskView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : View(ctx, attributeSet, style) {

    @ColorInt var maskColor: Int = Color.parseColor("#99000000")
    var rectF = RectF(75f, 894f, 1005f, 1074f)
    set(value) {
        field = value
        invalidate()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Drawing into an offscreen layer lets CLEAR erase only the mask just drawn, leaving the
        // content under the view intact.
        val layerId = canvas.saveLayer(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            null,
            Canvas.ALL_SAVE_FLAG
        )
        //绘制mask层
        paint.color = maskColor
        canvas.drawRect(0f,0f,width.toFloat(),height.toFloat(),paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // CLEAR ignores the paint color, so the yellow has no visible effect; the corner radius is
        // 25 px on both axes.
        paint.color = Color.YELLOW
        canvas.drawRoundRect(rectF, 25f, 25f, paint)
        paint.xfermode = null
        canvas.restoreToCount(layerId)
    }

}
