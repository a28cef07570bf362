/*
 * Draws the view box outline and a zoom button icon centred on its bottom-right corner. Stroke and
 * button size are divided by canvasScale to keep a constant on-screen size.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.kt.module.creative.editor.R

class RectImageBorder(context: Context) {
    private var paint: Paint
    private var button: RectButton
    private var buttonSize: Float = 0f

    init {
        button = RectButton(context, R.drawable.ic_crop_zoom)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = 3f
        paint.isAntiAlias = true
        paint.isDither = true
        paint.setShadowLayer(1f, 0f, 0f, Color.GRAY)
        buttonSize = 50f
    }

    fun zoomButton(): RectButton {
        return button
    }

    fun draw(canvas: Canvas, viewBox: RectF, canvasScale: Float, enableButton: Boolean, buttonAlpha: Int) {
        paint.strokeWidth = 3.0f / canvasScale
        buttonSize = 50f / canvasScale
        canvas.drawRect(viewBox, paint)
        // Disabling only hides the icon. The button still records its rect, so
        // zoomButton().isTouchIn keeps testing against it.
        button.setEnable(enableButton)
        button.setAlpha(buttonAlpha)
        // At scale 2 the button is 25 units wide, reaching 12.5 units past the corner on each
        // side.
        button.drawButton(canvas, viewBox.right, viewBox.bottom, buttonSize)
    }
}
