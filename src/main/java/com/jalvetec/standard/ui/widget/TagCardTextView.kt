/*
 * Draws a small filled triangle under a text view, pointing down from the middle of its bottom
 * edge. onSizeChanged rebuilds the shared path from the new size, onDraw paints it after the text,
 * and setTagColorResource sets the fill color and requests a redraw.
 */
package com.jalvetec.standard.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.clipChild
import com.jalvetec.framework.utils.ext.dp2px

class TagCardTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attributeSet, defStyle) {

    private val trianglePaint: Paint = Paint().apply {
        isAntiAlias = true
    }

    val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        (parent as ViewGroup?)?.clipChild(isClip = false)
        canvas.drawPath(path, trianglePaint)
    }

    fun setTagColorResource(color :Int){
        val color = ContextCompat.getColor(Utils.application, color)
        trianglePaint.color = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val bottomHeight = dp2px(10)
        val lineWidth = dp2px(4)
        path.apply{
            reset()
            // Example: with w = 100, h = 40 and sizes of 20 px and 8 px, the points are (40, 40),
            // (50, 48) and (60, 40), so the tip sits 8 px below the bottom edge.
            moveTo(w / 2f - bottomHeight / 2, h.toFloat())
            lineTo(w / 2f, h.toFloat() + lineWidth)
            lineTo(w / 2f + bottomHeight / 2, h.toFloat())
            close()
        }
    }
}
