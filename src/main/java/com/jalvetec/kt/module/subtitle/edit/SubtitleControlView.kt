package com.jalvetec.kt.module.subtitle.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.jalvetec.kt.module.creative.render.drawable.SubtitleDrawable
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleData
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleInfoModel
import com.jalvetec.laihuabase.constants.ValueOf

/**
 * The subtitle layer over a video preview: draws the subtitle of the play time as the export draws
 * it (a [SubtitleDrawable] of the preview's width, placed by the model's matrix), and lets the user
 * pick it (tap), edit it (double tap), move it (drag) and delete it (the corner mark of the picked one).
 */
class SubtitleControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var model: SubtitleInfoModel? = null
    private var drawable: SubtitleDrawable? = null
    private var font: Font? = null
    private var current: SubtitleData? = null
    private var shownText: String? = null
    private var selectedId: String? = null
    private var time = 0L

    private var onSelected: ((String) -> Unit)? = null
    private var onDelete: ((String) -> Unit)? = null
    private var onDoubleTap: ((String) -> Unit)? = null

    private val drawMatrix = Matrix()
    private val bounds = RectF()
    private val deleteMark = RectF()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5640") }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val id = current?.id ?: return false
            if (selectedId == id && deleteMark.contains(e.x, e.y)) {
                onDelete?.invoke(id)
            } else if (bounds.contains(e.x, e.y)) {
                onSelected?.invoke(id)
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val id = current?.id ?: return false
            if (bounds.contains(e.x, e.y)) onDoubleTap?.invoke(id)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val m = model ?: return false
            if (e1 == null || current == null || !bounds.contains(e1.x, e1.y)) return false
            val mapped = m.playViewWidth > 1 && m.playViewHeight > 1 && width > 0 && height > 0
            val sx = if (mapped) m.playViewWidth.toFloat() / width else 1f
            val sy = if (mapped) m.playViewHeight.toFloat() / height else 1f
            m.matrix.postTranslate(-distanceX * sx, -distanceY * sy)
            bounds.offset(-distanceX, -distanceY)
            invalidate()
            return true
        }
    })

    fun setSubtitleInfoModel(subtitleInfoModel: SubtitleInfoModel) {
        model = subtitleInfoModel
        font = subtitleInfoModel.font
        drawable = null
        updateSubtitle(time)
    }

    /** The preview canvas got this size: the subtitle keeps its place and size relative to it. */
    fun changeSubtitleControlRatio(canvasW: Int, canvasH: Int) {
        val m = model ?: return
        if (canvasW <= 0 || canvasH <= 0) return
        if (m.playViewHeight > 1 && m.playViewHeight != canvasH) {
            val scale = canvasH.toFloat() / m.playViewHeight
            m.matrix.postScale(scale, scale)
        }
        m.playViewWidth = canvasW
        m.playViewHeight = canvasH
        drawable = null
    }

    /** Lays the subtitle out on the canvas: a subtitle never placed sits in the lower fifth. */
    fun initSubtitle() {
        val m = model ?: return
        if (m.playViewWidth <= 1) {
            m.playViewWidth = width
            m.playViewHeight = height
        }
        if (m.matrix.isIdentity) {
            m.matrix.setTranslate(ValueOf.Subtitle.PADDING_WIDTH.toFloat(), m.playViewHeight * 0.8f)
        }
        drawable = null
        updateSubtitle(time)
    }

    /** The model's subtitles changed (recognised, edited, removed): shows the one of this time. */
    fun updateSubtitleData(time: Long) {
        updateSubtitle(time)
    }

    /** Shows the subtitle whose play range holds [time] (ms). */
    fun updateSubtitle(time: Long) {
        this.time = time
        val found = model?.subtitles?.firstOrNull { time in it.playStartTime..it.playEndTime }
        current = found
        shownText = found?.text
        invalidate()
    }

    fun updateFont(font: Font) {
        this.font = font
        drawable?.updateStyle(font)
        invalidate()
    }

    fun updateSubtitleText(text: String) {
        shownText = text
        invalidate()
    }

    fun deleteSubtitleText() {
        current = null
        shownText = null
        selectedId = null
        invalidate()
    }

    fun selectSubtitleData(id: String?) {
        selectedId = id
        invalidate()
    }

    fun addOnSubtitleSelectedListener(listener: ((String) -> Unit)?) {
        onSelected = listener
    }

    fun addOnSubtitleDeleteListener(listener: ((String) -> Unit)?) {
        onDelete = listener
    }

    fun addOnSubtitleDoubleTapListener(listener: ((String) -> Unit)?) {
        onDoubleTap = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        return gestures.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val m = model ?: return
        val text = shownText?.takeIf { it.isNotEmpty() } ?: return
        val viewWidth = if (m.playViewWidth > 1) m.playViewWidth else width
        if (viewWidth <= ValueOf.Subtitle.PADDING_WIDTH * 2) return
        val d = drawable ?: SubtitleDrawable(context, viewWidth).also { drawable = it }
        d.updateStyle(font ?: m.font)
        d.setSubtitleData(SubtitleItemData(0f, 1f, text), false)
        // the model's matrix is in the pixels of a preview of playViewWidth x playViewHeight; this view
        // may show that preview at another size, so it is mapped onto this view both ways
        drawMatrix.set(m.matrix)
        if (m.playViewWidth > 1 && m.playViewHeight > 1 && width > 0 && height > 0) {
            drawMatrix.postScale(width.toFloat() / m.playViewWidth, height.toFloat() / m.playViewHeight)
        }
        canvas.save()
        canvas.concat(drawMatrix)
        d.render(canvas)
        canvas.restore()
        val lines = text.count { it == '\n' } + 1
        bounds.set(0f, 0f, (viewWidth - ValueOf.Subtitle.PADDING_WIDTH * 2).toFloat(),
            (d.getSingleLineHeight() * lines + ValueOf.Subtitle.PADDING_HEIGHT).toFloat())
        drawMatrix.mapRect(bounds)
        if (current != null && current?.id == selectedId) {
            canvas.drawRect(bounds, framePaint)
            val r = 8 * resources.displayMetrics.density
            deleteMark.set(bounds.right - r, bounds.top - r, bounds.right + r, bounds.top + r)
            canvas.drawCircle(deleteMark.centerX(), deleteMark.centerY(), r, markPaint)
        }
    }
}
