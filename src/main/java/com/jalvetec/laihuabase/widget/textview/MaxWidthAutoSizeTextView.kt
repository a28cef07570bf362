/*
 * Text view that shrinks its font when the text overflows its measured width. checkWidth runs on
 * every text change and every size change. It measures with a copy of the current paint and, on
 * overflow, scans sizes downward from the constructor's text size to find the first that fits.
 * Sizes are only lowered here, so shorter text keeps a size set earlier.
 */
package com.jalvetec.laihuabase.widget.textview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 *这个view采用的是最大的长度,但是字数很少时,字体会显示的很大,无法很好的适配,就换行了,
 *可使用[DotTextView]来设定最大长度的效果
 */
class MaxWidthAutoSizeTextView : AppCompatTextView {

    private val measurePaint = Paint()

    private var initTextSize: Float? = null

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
        initTextSize = textSize
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        checkWidth()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        MeasureSpec.getMode(widthMeasureSpec)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        checkWidth()
    }

    private fun checkWidth() {


        // initTextSize is null while the super constructor runs, so a text change during
        // construction returns here before the starting size is known.
        val initSize = initTextSize ?: return
        measurePaint.set(paint)
        val measureText = measurePaint.measureText(text.toString())
        if (measureText > measuredWidth){
            // Sizes step down by 0.1 px from the truncated start size. A start of 14.5 px gives i
            // from 140 down to 1, trying 14.0, 13.9 and so on. If none fits, the size is left
            // unchanged.
            for (i in (initSize.toInt() * 10) downTo 1) {
                measurePaint.textSize = i /10f
                val measureText = measurePaint.measureText(text.toString())
                if (measureText < measuredWidth) {
                    //成功
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, measurePaint.textSize)
                    return
                }
            }
        }
    }
}
