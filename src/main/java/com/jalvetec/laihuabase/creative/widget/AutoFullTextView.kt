/*
 * Custom view that draws one string scaled to fill its bounds. The setters store text and color
 * and invalidate. onDraw measures the text at a base size of 25 and derives a scale from the view
 * size. It then wraps the text at view width with centered alignment and shifts the canvas so the
 * text sits vertically centered.
 */
package com.jalvetec.laihuabase.creative.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.jalvetec.xlog.JalvetecLogger

class AutoFullTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = -1) : View(context, attrs, defStyleAttr) {
    private var text: String? = null
    /**
     * Color 0 is fully transparent, so text stays invisible until a color is set.
     */
    private var color = 0
    /**
     * The rect and paint are reused on every draw, and their size is reset each time.
     */
    private var rect = Rect()
    private var textPaint = TextPaint()

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    fun setTextColor(color: Int) {
        this.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!TextUtils.isEmpty(text)) {
            val width = width
            val height = height
            textPaint.color = color
            textPaint.textSize = DEFAULT_TEXT_SIZE.toFloat()
            // Tight ink bounds of the whole string measured as a single line.
            textPaint.getTextBounds(text, 0, text!!.length, rect)
            JalvetecLogger.d("width = ${rect.width()}")
            JalvetecLogger.d("height = ${rect.height()}")
            // Example: a 300x100 view with bounds 150x20 gives 2 and 5; the smaller, 2, sets size
            // 25*2*0.9 = 45, and 0.9 leaves a margin.
            val targetWidth = 1.0f * width / rect.width()
            val targetHeight = 1.0f * height / rect.height()
            val scale = if (targetWidth >= 1f &&
                            targetHeight >= 1f) {
                minOf(targetWidth, targetHeight)
            } else {
                minOf(targetWidth, targetHeight)
            }
            textPaint.textSize = DEFAULT_TEXT_SIZE.toFloat() * scale * 0.9f
            // Wrapping at view width means a long string can break into lines even after scaling.
            val textLayout = StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)
            // 让文本垂直居中显示
            val textHeight: Int = textLayout.height
            canvas.save()
            // Integer division of the leftover height; save and restore undo the translation for
            // later drawing.
            canvas.translate(0f, ((height - textHeight) / 2).toFloat())
            textLayout.draw(canvas)
            canvas.restore()
        }
    }

    companion object {
        private val DEFAULT_TEXT_SIZE = 25
    }

    private fun init() {}

    init {
        init()
    }

    /**
     * Color.parseColor throws on unrecognised strings; the exception is swallowed and the previous
     * color stays.
     */
    fun setFontColor(fontColor: String) {
        try {
            setTextColor(Color.parseColor(fontColor))
        } catch (e: Exception) {

        }
    }
}
