/*
 * Draws each quadrilateral in frames as a white, gray-shadowed outline and flashes it once each
 * time frames is assigned. Assigning frames posts a show message after 500 ms and a hide message
 * after 1000 ms. The view's handler turns those messages into setShowFrame calls, and onDraw
 * paints only while that flag is on. Each FloatArray holds four x,y corners at indices 0 to 7.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View

class PhotoFramesView : View {
    var frames: List<FloatArray>? = null
        set(value) {
            invalidate()
            startAnim()
            field = value
        }
    private var isShowFrame = false
    internal var what_show = 0
    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            strokeWidth = 5f
            isAntiAlias = true
            isDither = true
            this.style = Paint.Style.STROKE
            setShadowLayer(2f, 0f, 0f, Color.GRAY)
        }
    }
    private val startInterval_time = 500L
    private val interval_time = 500L
    private val duration_time = 500L

    /**
     * Handler() binds to the looper of the thread building the view. what_hide is read inside
     * handleMessage because it is initialized after this property.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val hide_what = what_hide
            when (msg?.what) {
                what_show -> setShowFrame(true)
                hide_what -> setShowFrame(false)
            }
        }
    }
    internal val what_hide = 1

    constructor(ctx: Context) : super(ctx) {
        // Software layer so the paint's shadow layer applies to lines, since hardware rendering
        // draws shadow layers only for text before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(ctx: Context, attrs: AttributeSet, style: Int) : super(ctx, attrs, style) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    internal fun setShowFrame(value: Boolean) {
        invalidate()
        isShowFrame = value

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isShowFrame) {
            // Corners (0,1), (2,3), (4,5) and (6,7) are joined as 0–1, 0–2, 1–3 and 2–3, closing a
            // quadrilateral with corners 0 and 3 on its diagonal.
            frames?.forEach {
                //两条可观察的边
                canvas.drawLine(it[0], it[1], it[2], it[3], paint)
                canvas.drawLine(it[0], it[1], it[4], it[5], paint)
                //两条不可观察的边
                canvas.drawLine(it[2], it[3], it[6], it[7], paint)
                canvas.drawLine(it[4], it[5], it[6], it[7], paint)
            }
        }
    }

    private fun startAnim() {
        // Clearing pending messages first restarts the flash on every assignment instead of
        // stacking show and hide messages.
        removeHandlerCallback()
        handler.sendEmptyMessageDelayed(what_show, startInterval_time)
        handler.sendEmptyMessageDelayed(what_hide, startInterval_time + duration_time)
    }

    fun removeHandlerCallback() {
        handler.removeMessages(what_show)
        handler.removeMessages(what_hide)
    }

}
