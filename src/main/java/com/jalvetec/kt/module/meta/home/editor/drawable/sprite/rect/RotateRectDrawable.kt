/*
 * Draws a rotate icon below a sprite's frame and turns drags on that icon into changes of the
 * sprite's z rotation. onPrepare sizes the source rect from the lazily decoded bitmap. onDraw
 * places the icon 32dp square, centred horizontally and 4dp below the frame, and saves that spot
 * in bitmapRect. isTouchRect then hit-tests against the spot saved by the most recent draw. Each
 * move event while the sprite is editable adds an angle, measured around the frame centre, to the
 * stored rotation.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy
import com.jalvetec.xlog.LogUtils
import com.jalvetec.kt.module.base.app.KtModuleApp
import kotlin.math.atan2

/**
 * sprite supplies the editable flag and the rotation that moves write into; rectF is the frame
 * whose centre the angle is measured around.
 */
class RotateRectDrawable(private val sprite: Sprite, rectF: RectF) : AbsTouchRectDrawable(rectF) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The bitmap is decoded from app resources on first access, which onPrepare triggers.
     */
    private val bitmap :Bitmap by lazy {
        BitmapFactory.decodeResource(KtModuleApp.instance.application.resources,
            R.drawable.kt_meta_home_emoji_icon_rotate)
    }

    private val rectSrc = Rect()
    private val bitmapRect = RectF()

    override fun isTouchRect(event: AbsTouchEventProxy, point: PointF): Boolean {
       // bitmapRect is only set in onDraw, so before the first draw it is empty and every point
       // misses.
       return bitmapRect.contains(point.x, point.y)
    }

    override fun onTouchMove(
        event: AbsTouchEventProxy,
        lastPoint: PointF,
        point: PointF
    ): Boolean {
        if (sprite.editable) {
            // The angle is taken from the pointer position alone, not from the movement since
            // lastPoint.
            val rotateDegree = getRotateDegree(point.y, point.x)
            // Each move adds the angle to the current z; Kotlin's % keeps the sign of the
            // dividend, so z stays within (-360, 360) and can be negative.
            sprite.transform.rotate.z = (sprite.transform.rotate.z + rotateDegree.toFloat()) % 360
            LogUtils.d("旋转角度: $rotateDegree 当前角度:${sprite.transform.rotate.z}")
            return true
        }
        // Non-editable sprites fall back to the base class handling.
        return super.onTouchMove(event, lastPoint, point)
    }

    private fun getRotateDegree(
        y: Float,
        x: Float
    ): Double {
        val centerX = rectF.centerX()
        val centerY = rectF.centerY()
        val arc = atan2(y - centerY, x - centerX).toFloat()
        // The angle is shifted by -90 so that a pointer straight below the centre gives 0. A
        // pointer straight right of the centre gives atan2(0, +) = 0, which becomes -90.
        return (arc / Math.PI) * 180 - 90
    }

    override fun onPrepare(onPrepared: () -> Unit) {
        // The source rect covers the whole bitmap and must be set before onDraw uses it.
        rectSrc.set(0, 0, bitmap.width, bitmap.height)
        onPrepared.invoke()
    }

    override fun onDraw(canvas: Canvas, progress: Float, rectF: RectF) {
         val width = rectF.width()
         val bitmapWidth = getDp(32F)
         // Example: left 100 and width 200 with a 96px icon gives x = 100 + 100 - 48 = 152.
         val x = rectF.left + width / 2 - bitmapWidth / 2
         val y = rectF.bottom + getDp(4f)
         bitmapRect.set(x, y, x + bitmapWidth, y + bitmapWidth)
         canvas.drawBitmap(bitmap, rectSrc, bitmapRect, paint)
    }

    override fun onTouchDown(event: AbsTouchEventProxy, point: PointF): Boolean {
        // Every down event is accepted without checking the point.
        return true
    }

}
