/*
 * Single-line text view that draws its own ellipsis. When the text is wider than the measured
 * width, onDraw replaces normal drawing with the longest leading prefix that fits together with
 * "...". That prefix is drawn at x 0 and centred vertically by hand. onMeasure rejects AT_MOST
 * width specs, so the view needs an exact width to truncate against.
 */
package com.jalvetec.laihuabase.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DotTextView : AppCompatTextView {
    private val bounds = Rect()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, defAttributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        defAttributeSet,
        defStyle
    ) {
        //防止textView换行
        setMaxLines(1)
    }

    override fun onDraw(canvas: Canvas) {
        if (text != null && text.length > 1) {
            val viewWidth = measuredWidth
            val textWidth = paint.measureText(text.toString())
            if (textWidth > viewWidth) {
                //设置了布局范围,文章超出设定区域
                val wordWidth = paint.measureText("...")
                // subSequence(0..nCount) is inclusive, so the first pass tries the whole text and
                // each later pass drops one more trailing character.
                for (nCount in text.length - 1 downTo 0) {
                    val lastTextWidth = paint.measureText(text.subSequence(0..nCount).toString())
                    if (lastTextWidth + wordWidth < viewWidth) {

                        val newText = text.subSequence(0..nCount).toString() + "..."
                        //点...
                        paint.getTextBounds(newText, 0, newText.length, bounds)
                        canvas.drawText(
                            newText, 0f,
                            measuredHeight / 2f - bounds.bottom + bounds.height() / 2f,
                            paint
                        )
                        return
                    }
                }
            } else {
                super.onDraw(canvas)
            }
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        if (mode == MeasureSpec.AT_MOST) {
            throw IllegalAccessException("请使用固定的长度")
        }

    }


}
