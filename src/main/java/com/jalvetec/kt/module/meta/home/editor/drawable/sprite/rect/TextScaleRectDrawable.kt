/*
 * Draws a white circular handle with a gray shadow on the bottom-right corner of a text sprite's
 * frame and turns drags on it into text-size changes. A hit in isTouchRect clears the axis choice.
 * The first move then locks scaling to whichever axis moved more. Each move multiplies the current
 * text size by one plus the drag delta over the frame's width or height. The hit area is the
 * handle rect from the last onDraw, widened by 10dp on every side.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy
import kotlin.math.abs
import kotlin.math.min

/**
 * 文本缩放矩形，绘制矩形右下角圆形按钮
 */
class TextScaleRectDrawable(private val sprite: Sprite, rectF: RectF) : AbsTouchRectDrawable(rectF) {

    private val paint = Paint()

    /**
     * This is null for non-text sprites, in which case moves have no effect on the text size.
     */
    private val textSpriteValue = sprite.info.value as? TextSpriteValue

    /**
     * With a 6dp radius the handle is 12dp square; drawRoundRect with corner radius equal to half
     * the side makes it a circle.
     */
    private val iconRadius = getDp(6f)

    private val iconRectF = RectF()

    /**
     * null means a drag has started and its axis is not yet chosen; true or false is the axis
     * locked by the first move.
     */
    private var isScaleX: Boolean? = false //标记是否横向拉伸

    init {
        paint.color = Color.WHITE
    }

    override fun isTouchRect(event: AbsTouchEventProxy, point: PointF): Boolean {
       val touchX = point.x
       val touchY = point.y
       val offsetPixel = getDp(10f)
        // The 10dp margin extends the icon bounds on each side.
        val isTouchRect = touchX + offsetPixel > iconRectF.left && touchX - offsetPixel < iconRectF.right
                && touchY + offsetPixel > iconRectF.top && touchY - offsetPixel < iconRectF.bottom
        if (isTouchRect) {
            isScaleX = null
        }
        return isTouchRect
    }

    override fun onTouchMove(
        event: AbsTouchEventProxy,
        lastPoint: PointF,
        point: PointF
    ): Boolean {
        if (sprite.editable) {
            val dx = point.x - lastPoint.x
            val dy = point.y - lastPoint.y
            if (isScaleX == null) {
                // Ties go to vertical: dx 5 and dy -3 choose horizontal, while dx 3 and dy 3
                // choose vertical.
                isScaleX = abs(dx) > abs(dy)
            }
            // Example: width 200 and dx 20 give a ratio of 1.1, so size 30 becomes 33.
            val ratio = if (isScaleX == true) {
                //横向缩放
                dx / rectF.width() + 1
            } else {
                dy / rectF.height() + 1
            }
            val textSize = textSpriteValue?.getTextSize() ?: 0f
            var dstTextSize = textSize * ratio
            val maxWidth = sprite.surface.info.size.width
            // The new size is capped at the surface width when that width is positive; otherwise
            // it is left uncapped.
            textSpriteValue?.setTextLine(null, null, if (maxWidth > 0) min(dstTextSize, maxWidth) else dstTextSize)
            return true
        }
        return super.onTouchMove(event, lastPoint, point )
    }

    override fun onDraw(canvas: Canvas, progress: Float, rectF: RectF) {
        iconRectF.set(rectF.right - iconRadius, rectF.bottom - iconRadius,
            rectF.right + iconRadius, rectF.bottom + iconRadius)

        // The shadow radius equals the handle radius, offset by 0.1dp on each axis.
        paint.setShadowLayer(iconRadius, getDp(0.1f), getDp(0.1f), Color.GRAY)
        canvas.drawRoundRect(iconRectF, iconRadius, iconRadius, paint)
    }

    override fun onTouchDown(event: AbsTouchEventProxy, point: PointF): Boolean {
        // Every down event is accepted without checking the point.
        return true
    }

}
