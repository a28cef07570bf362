/*
 * Briefly outlines quadrilaterals, each given as a FloatArray of four x,y vertices, with a white
 * shadowed stroke. Assigning frames schedules a show message 500 ms later and a hide message 500
 * ms after that. The Handler flips isShowFrame, whose setter invalidates, and onDraw strokes the
 * edges only while it is true.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View

class PhotoFramesView : View {
    init {
        // Shadow layers on lines are drawn only in software rendering on older Android releases.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private val paint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            strokeWidth = 5f
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            setShadowLayer(2f, 0f, 0f, Color.GRAY)
        }
    }

    private val startInterval_time = 500L

    private val interval_time = 500L

    private val duration_time = 500L

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, style: Int) : super(context, attrs, style)

    /**
     * Every assignment, including null, restarts the show and hide timing.
     */
    var frames: List<FloatArray>? = null
        set(value) {
            invalidate()
            startAnim()
            field = value
        }

    private var isShowFrame: Boolean = false
        set(value) {
            invalidate()
            field = value
        }

    /**
     * Handler() binds to the looper of the thread that creates the view.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                what_show -> {
                    isShowFrame = true
                }
                what_hide -> {
                    isShowFrame = false
                }
            }
        }
    }

    private val what_show = 0

    private val what_hide = 1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each array needs at least 8 values; the edges join vertices 0-1, 0-2, 1-3 and 2-3, so 0
        // and 3 are diagonal corners.
        if (isShowFrame) frames?.forEach {
            canvas.drawLine(it[0], it[1], it[2], it[3], paint)
            canvas.drawLine(it[0], it[1], it[4], it[5], paint)
            canvas.drawLine(it[2], it[3], it[6], it[7], paint)
            canvas.drawLine(it[4], it[5], it[6], it[7], paint)
        }
    }

    /**
     * Pending messages are dropped first, so quick repeated assignments restart the timing instead
     * of stacking flashes.
     */
    private fun startAnim() {
        removeHandlerCallback()
        handler.sendEmptyMessageDelayed(what_show, startInterval_time)
        handler.sendEmptyMessageDelayed(what_hide, startInterval_time + duration_time)
    }

    /**
     * Public so an owner can stop pending show or hide messages, for example when it stops using
     * the view.
     */
    fun removeHandlerCallback() {
        handler.removeMessages(what_show)
        handler.removeMessages(what_hide)
    }


}
