/*
 * Background drawable that draws a shadowed outline under the normal rounded fill. Each draw
 * copies the fill paint, switches the copy to a stroke with a shadow layer, and draws that round
 * rect before the superclass paints the fill on top. setCornerRadius keeps the radius for the
 * shadow pass. setTo turns off child clipping on the parent so the shadow can extend past the
 * view.
 */
package com.jalvetec.standard.ui.pay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.PaintDrawable
import android.view.View
import android.view.ViewGroup

class ShadowDrawable : PaintDrawable() {

    private var rectCornerRadius: Float = 0F

    var effectBlur: Float = 0F
    var shadowOffsetX: Float = 0F
    var shadowOffsetY: Float = 0F
    var shadowColor = 0

    private val paintShadow = Paint().apply {
        isAntiAlias = true
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 0F
    }

    private val rectF = RectF()

    override fun draw(c: Canvas) {
        rectF.set(bounds)
        // Copying replaces the initial red colour, so the shadow takes the fill colour; style is
        // reset afterwards because the copy overwrote it.
        paintShadow.set(paint)
        paintShadow.style = Paint.Style.STROKE
        paintShadow.setShadowLayer(effectBlur, shadowOffsetX, shadowOffsetY, shadowColor)
        c.drawRoundRect(rectF, rectCornerRadius, rectCornerRadius, paintShadow)
        super.draw(c)
    }

    override fun setCornerRadius(radius: Float) {
        this.rectCornerRadius = radius
        super.setCornerRadius(radius)
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setTo(view: View) {
        view.parent?.run {
            (this as ViewGroup).clipChildren = false
        }
        view.background = this
    }

}
