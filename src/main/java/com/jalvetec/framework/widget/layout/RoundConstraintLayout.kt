/*
 * A ConstraintLayout that clips its children to a rounded rectangle whose radius is read from XML.
 * With no radius set, drawing passes straight to the parent.
 */
package com.jalvetec.framework.widget.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.R

/**
 * 自定义圆角值的ConstraintLayout，不影响内部控件的形状。
 * 使用方式：app:radius="15dp"
 */
class RoundConstraintLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, theme: Int = 0) : ConstraintLayout(context, attributeSet, theme) {

    /**
     * Stored in whole pixels, because getDimensionPixelOffset truncates: 15dp at density 2.75
     * gives 41.25, stored as 41.
     */
    private var cornerSize = 0
    val path = Path()


    init {
        attributeSet?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.RoundConstraintLayout)
            cornerSize = array.getDimensionPixelOffset(R.styleable.RoundConstraintLayout_radius, 0)
            array.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (cornerSize == 0) {
            super.dispatchDraw(canvas)
            return
        }

        path.reset()
        val w = width
        val h = height
        // The rect spans the full view size, so padding lies inside the clip.
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        path.addRoundRect(rect, cornerSize.toFloat(), cornerSize.toFloat(), Path.Direction.CW)
        canvas.clipPath(path)

        super.dispatchDraw(canvas)
    }

}
