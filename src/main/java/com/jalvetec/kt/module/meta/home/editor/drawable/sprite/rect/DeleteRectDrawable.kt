/*
 * Draws a delete icon centred on the top-right corner of the rect, and sends event 1 with the
 * sprite to the parent when a touch that started on the icon ends on it for an editable sprite.
 * onDraw computes the icon bounds, and the hit test reuses them, so hit testing follows the last
 * draw. onPrepare sets the source rect to the whole bitmap and must run before drawing.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy

class DeleteRectDrawable(private val sprite: Sprite, rectF: RectF) : AbsTouchRectDrawable(rectF) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Decoded on first access; onPrepare is the first caller in this class.
     */
    private val bitmap by lazy {
        BitmapFactory.decodeResource(KtModuleApp.instance.application.resources, R.drawable.kt_meta_home_static_emoji_icon_delete)
    }
    private val rectSrc = Rect()
    private val bitmapRect = RectF()

    override fun isTouchRect(event: AbsTouchEventProxy, point: PointF): Boolean {
        val bounds = bitmapRect
        // The hit area grows by 10dp on each side, so the 28dp icon answers to a 48dp square.
        val extend = 10f.getDp()
        return  (point.x + extend > bounds.left && point.x - extend < bounds.right)
                && (point.y + extend > bounds.top && point.y - extend < bounds.bottom)

    }

    /**
     * Every down on the icon is accepted; whether to delete is decided only at touch end.
     */
    override fun onTouchDown(event: AbsTouchEventProxy, point: PointF): Boolean {
        return true
    }

    override fun onDraw(canvas: Canvas, progress: Float, rectF: RectF) {
        val bitmapWidth = 28f.getDp()
        // Half the icon width, so the icon spans 14dp on each side of the rect's right and top
        // edges.
        val offset = bitmapWidth / 2
        val left = rectF.right - offset
        val top = rectF.top - offset
        bitmapRect.set(left, top, left + bitmapWidth, top + bitmapWidth)
        canvas.drawBitmap(bitmap, rectSrc, bitmapRect, paint)
    }

    override fun onTouchEnd(event: AbsTouchEventProxy, point: PointF) {
        super.onTouchEnd(event, point)
        // Checking the hit again at the end lets the user cancel by sliding off the icon before
        // lifting.
        if (sprite.editable && isTouchRect(event, point)) {
            sendEventToParent(1, sprite)
        }
    }

    override fun onPrepare(onPrepared: () -> Unit) {
        rectSrc.set(0, 0, bitmap.width, bitmap.height)
        onPrepared()
    }
}
