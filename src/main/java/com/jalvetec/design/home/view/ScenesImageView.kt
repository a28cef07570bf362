package com.jalvetec.design.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A scene's logo: as tall as its layout gives, as wide as its picture's aspect asks at that height.
 */
class ScenesImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val d = drawable ?: return
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        setMeasuredDimension(measuredHeight * d.intrinsicWidth / d.intrinsicHeight, measuredHeight)
    }
}
