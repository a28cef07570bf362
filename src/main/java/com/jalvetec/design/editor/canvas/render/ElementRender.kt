/*
 * A base class for canvas elements that wraps ElementRenderData and exposes its property, private
 * data, ID, alpha, z-order and lock state. Setting alpha or the lock redraws through invalidate.
 * Video-export, focus and dynamic hooks default to doing nothing. A watermark is drawn over the
 * element's view box for NORMAL and TEM_VIP accounts when the property's watermark flag is set.
 */
package com.jalvetec.design.editor.canvas.render

import android.graphics.Canvas
import android.graphics.Paint
import com.jalvetec.design.api.account.bean.enum_.VipType
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.Property
import com.jalvetec.design.editor.canvas.render.element.resource.WatermarkContent
import java.io.File
import kotlin.math.roundToInt

abstract class ElementRender<T> (val elementData: ElementRenderData<T>) : Render(elementData) {

    val property: Property get() = elementData.property

    val privData: T get() = elementData.privData

    val id: String get() = elementData.property.id

    open var alpha: Float
        get() = property.alphaValue
        set(value) {
            property.alphaValue = value
            invalidate()
        }

    /**
     * Unlike alpha, changing zIndex does not call invalidate.
     */
    var zIndex: Int
        get() = elementData.property.zIndex
        set(value) {
            elementData.property.zIndex = value
        }

    val isLocked: Boolean get() = property.isLocked

    fun lock(lock: Boolean) {
        // The lock is stored as state 1 and unlock as 0.
        property.state = if(lock) 1 else 0
        invalidate()
    }

    fun reGenerateId() {
        elementData.reGenericId()
    }

    private val watermark = WatermarkContent()

    protected val paintBit: Paint by lazy {
        Paint()
    }

    protected val colorPaint by lazy {
        Paint()
    }

    companion object {
        fun setPaintColor(paint: Paint, color: Int, property: Property) {
            paint.color = color
            // The color's own alpha is scaled by the element alpha, so 0x80 (128) at alphaValue
            // 0.5 gives 64.
            paint.alpha = ((color shr 24 and 0xFF) * property.alphaValue).toInt()
        }
    }

    open fun onStartExportVideo(dir: File) {

    }

    open fun onFocusChange(isFocus: Boolean) {

    }

    open fun onEndExportVideo() {

    }

    /**
     * Returns false, meaning static, unless a subclass overrides it.
     */
    open fun isDynamic(): Boolean {
        return false
    }

    override fun renderWaterMask(canvas: Canvas) {
        if (property.watermark) {
            if(canvasContext?.vipType == VipType.NORMAL || canvasContext?.vipType == VipType.TEM_VIP) {
                // The save and restore keep the concat and translate from affecting later drawing.
                // The watermark is drawn at the view box origin with its size rounded to whole
                // pixels.
                val save = canvas.save()
                canvas.concat(editorViewMatrix)
                val viewBound = position.viewBox
                canvas.translate(viewBound.left, viewBound.top)
                watermark.drawWatermark(canvas, viewBound.width().roundToInt(), viewBound.height().roundToInt())
                canvas.restoreToCount(save)
            }
        }
    }
}
