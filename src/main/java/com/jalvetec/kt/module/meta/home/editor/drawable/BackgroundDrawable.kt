/*
 * Paints a fixed light grey over the whole canvas, after the base class draw has run.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable

import android.graphics.Canvas
import android.graphics.Color
import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsEmojiDrawable

class BackgroundDrawable : AbsEmojiDrawable() {

    private val color = Color.parseColor("#EDEDED")

    override fun draw(canvas: Canvas, progress: Float) {
        super.draw(canvas, progress)
        canvas.drawColor(color)
    }
}
