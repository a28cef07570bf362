package com.jalvetec.design.matting.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.laihuabase.utils.getRealUrl

/**
 * The photo edit screens' canvas: its background (a colour, a gradient or an image, see [setBgUiColor])
 * under the cut-out picture, a [StickerItem] that can be moved, scaled and turned by its handles while
 * [setEnableOpt] allows it; a double tap on the picture calls the double-tap listener (to replace it).
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val items = mutableListOf<StickerItem>()
    private var enableOpt = true
    private var bgUiColor: UiColor = UiColor.CANVAS_DEFAULT_NONE
    private var bgAlpha = 255
    private var bgTarget: CustomTarget<Bitmap>? = null
    private var onItemDoubleTap: (() -> Unit)? = null

    private enum class Mode { NONE, MOVE, ROTATE_SCALE, SCALE }
    private var mode = Mode.NONE
    private var lastX = 0f
    private var lastY = 0f

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (items.any { it.dstRect.contains(e.x, e.y) }) onItemDoubleTap?.invoke()
            return true
        }
    })

    /** Removes the pictures (the background stays). */
    fun clear() {
        items.clear()
        pending = null
        invalidate()
    }

    /** Adds a picture that fills the view's width or height (bottom-aligned when it fills the width), with its box. */
    fun addFullBitImage(bitmap: Bitmap) = add(bitmap) { it.initFill(bitmap, this) }

    /** Adds a picture that fills the view's width or height, centred, with its box and handles. */
    fun addFullCenterBitImage(bitmap: Bitmap) = add(bitmap) { it.initCenterFill(bitmap, this) }

    /** A picture added before the view has its size waits for it. */
    private var pending: (() -> Unit)? = null

    private fun add(bitmap: Bitmap, place: (StickerItem) -> Unit) {
        if (width == 0 || height == 0) {
            pending = { add(bitmap, place) }
            return
        }
        items.add(StickerItem(context).also(place))
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        background?.setBounds(0, 0, w, h)
        if (w > 0 && h > 0) pending?.let {
            pending = null
            post(it)
        }
    }

    /** Shows [bitmap] (a filtered copy of the same picture) in place of the current picture. */
    fun updateBitmap(bitmap: Bitmap) {
        items.lastOrNull()?.setBitmap(bitmap)
        invalidate()
    }

    fun setEditState(edit: Boolean) {
        items.forEach { it.setIsEditState(edit) }
        invalidate()
    }

    fun setDrawWaterMask(draw: Boolean) {
        items.forEach { it.setIsDrawWaterMask(draw) }
        invalidate()
    }

    /** Whether the picture may be moved, scaled and turned. */
    fun setEnableOpt(enable: Boolean) {
        enableOpt = enable
    }

    fun setOnItemDoubleTapListener(listener: () -> Unit) {
        onItemDoubleTap = listener
    }

    fun getBgUiColor(): UiColor = bgUiColor

    /** Sets the background: a pure colour, a gradient or an image (loaded from its url; an uploaded one's path is on the resource host). */
    fun setBgUiColor(uiColor: UiColor) {
        bgUiColor = uiColor
        bgTarget?.let { Glide.with(this).clear(it) }
        bgTarget = null
        when {
            uiColor.pureColor != null -> applyBackground(ColorDrawable(uiColor.pureColor))
            uiColor.gradientColor != null -> applyBackground(LinearGradientDrawable().apply { setGradientColor(uiColor.gradientColor) })
            !uiColor.imageUrl.isNullOrEmpty() -> bgTarget = Glide.with(this).asBitmap().load(getRealUrl(uiColor.imageUrl))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        applyBackground(BitmapDrawable(resources, resource))
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            else -> applyBackground(null)
        }
    }

    private fun applyBackground(drawable: Drawable?) {
        drawable?.alpha = bgAlpha
        background = drawable
        // a gradient spans the bounds it is given
        drawable?.setBounds(0, 0, width, height)
        invalidate()
    }

    /** The background's opacity, 0..255. */
    fun setBackgroundAlpha(alpha: Int) {
        bgAlpha = alpha
        background?.alpha = alpha
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        items.forEach { it.draw(canvas) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        if (!enableOpt) return true
        val item = items.lastOrNull() ?: return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mode = when {
                    item.isDrawHelpTool && item.detectRotateRect.contains(event.x, event.y) -> Mode.ROTATE_SCALE
                    item.isDrawHelpTool && item.detectScaleRect.contains(event.x, event.y) -> Mode.SCALE
                    item.dstRect.contains(event.x, event.y) -> Mode.MOVE
                    else -> Mode.NONE
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                when (mode) {
                    Mode.MOVE -> item.updatePos(dx, dy)
                    Mode.ROTATE_SCALE -> item.updateRotateAndScale(lastX, lastY, dx, dy)
                    Mode.SCALE -> item.updateScale(dx, dy)
                    Mode.NONE -> {}
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mode = Mode.NONE
        }
        lastX = event.x
        lastY = event.y
        return true
    }
}
