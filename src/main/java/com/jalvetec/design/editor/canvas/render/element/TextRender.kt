/*
 * Renders a text element on the canvas, either horizontally or vertically, through a TextContent.
 * The TextContent is rebuilt when the orientation flips and otherwise refreshed in place. Each
 * setter changes privData, then refreshes the content, measures it back into position, updates the
 * matrix and invalidates, in that order. Drawing and content refreshes lock on the render, so a
 * draw never sees half-updated content. When a division list is set, timed rendering replaces the
 * text with the entry chosen for each frame time.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas
import android.util.SizeF

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.TextRenderData
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.element.text.HorizontalTextContent
import com.jalvetec.design.editor.canvas.render.element.text.TextContent
import com.jalvetec.design.editor.canvas.render.element.text.VerticalTextContent
import com.jalvetec.design.editor.common.bean.DivisionBean
import com.jalvetec.design.editor.common.bean.TextEffectBean

class TextRender(val textData: TextRenderData) : ElementRender<TextRenderData.TextPrivData>(textData) {

    /**
     * Time-ordered text entries for timed rendering; when null, timed frames leave the text
     * unchanged.
     */
    var mDivisionList: List<DivisionBean>? = null
    private var mTextContent: TextContent? = null

    //首次设置的文字特效，之后不再覆盖
    var textDefaultEffect: TextEffectBean? = null
        set(value) {
            if (field == null) {
                field = value
            }
        }

    private var isDrawBg = false

    /**
     * Text size captured by onSaveOriginalProperty, used as the base when an editor scale changes
     * the size.
     */
    private var mOriginalTextSize = 0f//原始的textSize

    /**
     * Content must exist before updateMatrix, which measures through it.
     */
    init {
        createTextContent()
        updateMatrix()
    }

    fun getTextSize(): Float {
        return privData.textStyle.textSize
    }

    fun setDrawBg(value: Boolean) {
        this.isDrawBg = value
    }


    fun isDrawBg(): Boolean {
        // Also returns true for one fixed element id, even when the flag is false.
        return isDrawBg || textData.property.id == "6916f490-2575-441b-aab1-747a2e1c1f58"
    }

    fun getText(): String = privData.text

    fun setText(text: String) {
        privData.text = text
        updateTextContent()
        updateMatrix()
        invalidate()
    }

    fun getTextStyle(): TextStyle = privData.textStyle

    fun setTextStyle(style: TextStyle) {
        // Stores the font sid under key "2", or an empty string when the style has no font.
        property.sid["2"] = style.fontStyle?.fontSid ?: ""
        privData.textStyle.set(style)
        updateTextContent()
        updateMatrix()
        invalidate()
    }

    fun getTextColor(): Int = privData.textStyle.textColor

    fun setTextColor(color: Int) {
        privData.textStyle.textColor = color
        updateTextContent()
        updateMatrix()
        invalidate()
    }

    fun getTextEffectBean(): TextEffectBean? {
        return privData.textEffectBean
    }

    fun setTextEffectBean(_effect: TextEffectBean?) {
        // Stores the effect sid under key "1", or an empty string when the effect is null.
        property.sid["1"] = _effect?.effectSid ?: ""
        privData.textEffectBean = _effect
        textDefaultEffect = _effect
        mTextContent?.mTextEffect = _effect
        updateTextContent()
        updateMatrix()
        invalidate()
    }

    fun isVerticalText(): Boolean {
        return privData.textStyle.align.isVerticalText()
    }

    fun updateTextContent() {
        synchronized(this) {
            mTextContent?.apply {
                // The existing content is reused only when its class matches the current
                // orientation.
                if (privData.textStyle.align.isVerticalText() && this is VerticalTextContent
                        || !privData.textStyle.align.isVerticalText() && this is HorizontalTextContent
                ) {
                    mText = privData.text
                    mTextStyle = privData.textStyle
                    this@TextRender.measureText(position.width, position.height)
                } else {
                    // On an orientation change the content is rebuilt with width and height
                    // swapped.
                    reCreateTextContent()
                }
            } ?: let {
                // When no content exists yet, it is built as on first creation.
                createTextContent()
            }
        }
    }

    private fun createTextContent() {
        if (getTextStyle().align.isVerticalText()) {
            mTextContent = VerticalTextContent(privData.text, property, privData.textStyle, privData.textEffectBean)
            measureText(position.width, position.height)
        } else {
            mTextContent = HorizontalTextContent(privData.text, property, privData.textStyle, privData.textEffectBean)
            measureText(position.width, position.height)
        }
        // Only takes effect when no default effect was stored before.
        textDefaultEffect = textData.privData.textEffectBean
    }

    private fun reCreateTextContent() {
        if (getTextStyle().align.isVerticalText()) {
            mTextContent = VerticalTextContent(privData.text, property, privData.textStyle, privData.textEffectBean)
            // Swapped axes: a 300x80 horizontal box is measured as 80 wide and 300 high once it
            // becomes vertical.
            measureText(position.height, position.width)
        } else {
            mTextContent = HorizontalTextContent(privData.text, property, privData.textStyle, privData.textEffectBean)
            measureText(position.height, position.width)
        }
    }

    override fun renderInternal(canvas: Canvas) {
        synchronized(this) {
            // The background is drawn first so the text lands on top of it. isDrawBg() honours the
            // flag set by setDrawBg and also matches one fixed element id.
            if (isDrawBg()) {
                mTextContent?.drawTextBg(canvas, position.viewBox)
            }
            mTextContent?.drawText(canvas, position.viewBox)
        }
    }

    override fun renderWaterMask(canvas: Canvas) {

    }

    override fun renderAtTimeFrameInternal(canvas: Canvas, timeMs: Long) {
        super.renderAtTimeFrameInternal(canvas, timeMs)
        // The return below exits the whole method, so empty text is left as it is and nothing
        // extra is drawn.
        mDivisionList?.let { tList ->
            if (privData.text.isEmpty()) {
                return
            }
            // Overwrites the stored text, so the last frame's entry stays as the element's text.
            privData.text = renderTimeText(timeMs, tList)
            updateTextContent()
            updateMatrix()
            synchronized(this) {
                mTextContent?.drawText(canvas, position.viewBox)
            }
        }
    }

    /**
     * Returns the content of the first entry whose time is later than timeMs, and the first
     * entry's content when none is. With times 1000 and 2000, 500 and 1500 pick the first and
     * second entries, and 2500 falls back to the first. Requires a non-empty list.
     */
    private fun renderTimeText(timeMs: Long, tList: List<DivisionBean>): String {
        var textContent = tList[0].content
        tList.forEach { bean ->
            if (bean.time > timeMs) {
                return bean.content
            }
        }
        return textContent
    }

    fun measureTextRenderSize(width: Float, height: Float): SizeF? {
        return mTextContent?.measureText(width, height)
    }

    /**
     * Writes the measured size into position; position is left unchanged when there is no content
     * or the measurement returns null.
     */
    private fun measureText(width: Float, height: Float) {
        mTextContent?.measureText(width, height)?.let {
            position.width = it.width
            position.height = it.height
        }
    }

    override fun updateMatrix() {
        mTextContent?.apply {
            // Re-measures only when the content reports that the box size differs from what it
            // last laid out.
            if (isSizeChanged(position.width, position.height)) {
                this@TextRender.measureText(position.width, position.height)
            }
        }
        super.updateMatrix()
        onUpdateViewBoxByUser()
    }

    override fun onSaveOriginalProperty() {
        super.onSaveOriginalProperty()
        mOriginalTextSize = privData.textStyle.textSize
    }

    override fun updatePropertyByEditor(origPosition: Position, position: Position, isScale: Boolean) {
        super.updatePropertyByEditor(origPosition, position, isScale)
        if (isScale) {
            // Scales by the width ratio against the saved original: size 40 with width going from
            // 200 to 300 becomes 60.
            privData.textStyle.textSize = mOriginalTextSize * (position.width / origPosition.width)
            updateTextContent()
        }
    }

}
