/*
 * Draws a horizontal strip of equal-width colour blocks, lets the user drag a finger across it to
 * pick one, and highlights the picked block enlarged with a white outline. Colours arrive through
 * addColor or addColorListRes. Each addition and each size change runs calcNewItem, which
 * recomputes every block's rectangle from the measured size; onDraw only paints those rectangles.
 * onTouchEvent maps the touch x to a block through calcTouch, stores it in touchColorItem and
 * reports start, change and end through ActionListener. In the layout editor a fixed preview
 * palette is drawn instead of colorList.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.framework.utils.ext.dp2px
import com.jalvetec.kt.module.base.R
import com.jalvetec.xlog.JalvetecLogger

class ColorSelectorView : View {

    /**
     * Callbacks for one touch gesture: onSelectStart on ACTION_DOWN, onNewColorSelect each time
     * the finger reaches a block of a different colour, and onSelectEnd on ACTION_UP or
     * ACTION_CANCEL; selectColor calls none of them.
     */
    interface ActionListener {
        fun onSelectStart()

        fun onNewColorSelect(color: Int)

        fun onSelectEnd()
    }

    /**
     * Equality comes only from color, because rectF is not a constructor property, so two blocks
     * of the same colour compare equal; onTouchEvent relies on this equality when it decides
     * whether to report a new selection.
     */
    private data class ColorItem(val color: Int) {
        val rectF: RectF = RectF()
    }

    /**
     * Palette drawn only when isInEditMode is true, though calcNewItem positions it on every pass.
     */
    private val previewColorList = mutableListOf<ColorItem>()
    private val colorList = mutableListOf<ColorItem>()
    private val paintItem = Paint()
    private val paintSelect = Paint()

    private var paddingVertical = 0

    /**
     * Width of one block, also used as the empty margin at each end and as the amount the
     * highlight grows on each side; callers can read it but not set it.
     */
    var itemWidth = 0f
        private set

    private var selectRectRadius = 0
    /**
     * The highlighted block; it stays set after the finger lifts, so the highlight remains until
     * another touch or selectColor replaces it.
     */
    private var touchColorItem: ColorItem? = null

    var actionListener: ActionListener? = null

    private val showColorList = mutableListOf<Int>()

    constructor(context: Context) : super(context) {
        paintItem.isAntiAlias = true
        previewColorList.add(ColorItem(Color.BLACK))
        previewColorList.add(ColorItem(Color.BLUE))
        previewColorList.add(ColorItem(Color.CYAN))
        previewColorList.add(ColorItem(Color.DKGRAY))
        previewColorList.add(ColorItem(Color.GRAY))
        previewColorList.add(ColorItem(Color.GREEN))
        previewColorList.add(ColorItem(Color.LTGRAY))
        previewColorList.add(ColorItem(Color.MAGENTA))
        previewColorList.add(ColorItem(Color.RED))
        previewColorList.add(ColorItem(Color.WHITE))
        previewColorList.add(ColorItem(Color.YELLOW))
        if (isInEditMode) {
            paintSelect.strokeWidth = 2f
        } else {
            // Outline width is one dp at runtime, while the edit-mode branch uses a fixed 2 px.
            paintSelect.strokeWidth = 1f.dp2px.toFloat()
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        paintItem.isAntiAlias = true
        previewColorList.add(ColorItem(Color.BLACK))
        previewColorList.add(ColorItem(Color.BLUE))
        previewColorList.add(ColorItem(Color.CYAN))
        previewColorList.add(ColorItem(Color.DKGRAY))
        previewColorList.add(ColorItem(Color.GRAY))
        previewColorList.add(ColorItem(Color.GREEN))
        previewColorList.add(ColorItem(Color.LTGRAY))
        previewColorList.add(ColorItem(Color.MAGENTA))
        previewColorList.add(ColorItem(Color.RED))
        previewColorList.add(ColorItem(Color.WHITE))
        previewColorList.add(ColorItem(Color.YELLOW))
        if (isInEditMode) {
            paintSelect.strokeWidth = 2f
        } else {
            paintSelect.strokeWidth = 1f.dp2px.toFloat()
        }
        initAttributeSet(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        paintItem.isAntiAlias = true
        previewColorList.add(ColorItem(Color.BLACK))
        previewColorList.add(ColorItem(Color.BLUE))
        previewColorList.add(ColorItem(Color.CYAN))
        previewColorList.add(ColorItem(Color.DKGRAY))
        previewColorList.add(ColorItem(Color.GRAY))
        previewColorList.add(ColorItem(Color.GREEN))
        previewColorList.add(ColorItem(Color.LTGRAY))
        previewColorList.add(ColorItem(Color.MAGENTA))
        previewColorList.add(ColorItem(Color.RED))
        previewColorList.add(ColorItem(Color.WHITE))
        previewColorList.add(ColorItem(Color.YELLOW))
        if (isInEditMode) {
            paintSelect.strokeWidth = 2f
        } else {
            paintSelect.strokeWidth = 1f.dp2px.toFloat()
        }
        initAttributeSet(attributeSet)
    }

    /**
     * Reads the vertical inset of the blocks and the highlight corner radius; both stay 0 when an
     * attribute is absent, and the single-argument constructor never calls this.
     */
    private fun initAttributeSet(attributeSet: AttributeSet?) {
        attributeSet?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.ColorSelectorView, 0, 0)
            paddingVertical = typedArray.getDimensionPixelOffset(R.styleable.ColorSelectorView_paddingVertical, 0)
            selectRectRadius = typedArray.getDimensionPixelOffset(R.styleable.ColorSelectorView_selectRectRadius, 0)
            typedArray.recycle()
        }
    }

    /**
     * Block positions depend on the measured size, so they are recomputed on every resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calcNewItem()
        JalvetecLogger.d("onSizeChanged")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) {
            previewColorList.forEach {
                paintItem.color = it.color
                canvas.drawRect(it.rectF, paintItem)
            }
        } else {
            colorList.forEach {
                paintItem.color = it.color
                canvas.drawRect(it.rectF, paintItem)
            }
        }
        touchColorItem?.let {
            // 画色块
            paintSelect.style = Paint.Style.FILL
            paintSelect.color = it.color
            // The highlight spans the block plus one itemWidth on each side and reaches
            // paddingVertical past it vertically, so it runs from the view's top edge to its
            // bottom edge; with itemWidth 100 and a block at 300..400 it covers 200..500.
            val top = it.rectF.top - paddingVertical
            val bottom = it.rectF.bottom + paddingVertical
            val left = it.rectF.left - itemWidth
            val right = it.rectF.right + itemWidth
            canvas.drawRoundRect(left, top, right, bottom, selectRectRadius + 1f, selectRectRadius + 1f, paintSelect)
            //画白色描边
            paintSelect.style = Paint.Style.STROKE
            paintSelect.color = Color.WHITE
            // The white outline is inset by one stroke width from the filled shape and uses a
            // radius one pixel smaller, so it sits just inside the fill's edge.
            canvas.drawRoundRect(
                it.rectF.left - itemWidth + paintSelect.strokeWidth,
                top + paintSelect.strokeWidth,
                (it.rectF.right + itemWidth) - paintSelect.strokeWidth,
                bottom - paintSelect.strokeWidth,
                selectRectRadius.toFloat(),
                selectRectRadius.toFloat(),
                paintSelect
            )
        }
    }

    /**
     * Appends every integer of the given array resource in order, laying out and invalidating once
     * per colour.
     */
    fun addColorListRes(colorArray: Int) {
        context.resources.getIntArray(colorArray).forEach {
            addColor(it)
        }
    }

    /**
     * Before the first measure measuredWidth is 0, so the new block gets a zero-width rectangle
     * until onSizeChanged lays everything out again.
     */
    fun addColor(color: Int) {
        colorList.add(ColorItem(color))
        calcNewItem()
        invalidate()
    }

    /**
     * Divides the width into count + 2 equal slots and leaves the first and last slot empty; for
     * example width 600 with 4 colours gives itemWidth 100 and blocks at 100..200, 200..300,
     * 300..400 and 400..500. The slot count follows the list being drawn, but both lists are
     * positioned.
     */
    private fun calcNewItem() {
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        val size = if (isInEditMode) {
            previewColorList.size + 2
        } else {
            colorList.size + 2
        }
        // 没有色块间距，直接使用 均分色块的算法
        // 色块总宽度为 自身宽度，每块色块宽度为 色块总宽度 / 色块总数（包括白边）
        itemWidth = measuredWidth / size.toFloat()
        // Blocks start one slot in from the left and sit edge to edge with no gaps.
        var lastX = itemWidth
        previewColorList.forEach {
            it.rectF.top = paddingVertical.toFloat()
            it.rectF.bottom = measuredHeight - paddingVertical.toFloat()
            it.rectF.left = lastX
            it.rectF.right = lastX + itemWidth
            lastX = it.rectF.right
        }
        lastX = itemWidth
        colorList.forEach {
            it.rectF.top = paddingVertical.toFloat()
            it.rectF.bottom = measuredHeight - paddingVertical.toFloat()
            it.rectF.left = lastX
            it.rectF.right = lastX + itemWidth
            lastX = it.rectF.right
        }
    }

    /**
     * ACTION_DOWN also falls into the DOWN/MOVE branch below, so a press both starts the gesture
     * and selects the block under it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            actionListener?.onSelectStart()
        }
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                actionListener?.onSelectEnd()
                invalidate()
            }
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val touchItem = calcTouch(event)
                if (touchItem != null) {
                    // Keeps a scrolling parent from taking over the drag once the finger is on a
                    // block.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // Reports only when the block changes, so moving within one block, or onto another
                // block of the same colour, sends nothing.
                if (touchItem != null && touchItem != touchColorItem) {
                    actionListener?.onNewColorSelect(touchItem.color)
                }
                touchColorItem = touchItem
                invalidate()
            }
            else -> {
                invalidate()
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true
    }

    /**
     * Only the x coordinate matters: each rectangle is tested at its own vertical centre, so
     * touches above or below the blocks still hit.
     */
    private fun calcTouch(event: MotionEvent): ColorItem? {
        colorList.forEach {
            if (it.rectF.contains(event.x, it.rectF.centerY())) {
                return it
            }
        }
        // Touches in the empty end slots clamp to the nearest block; with an empty colorList the
        // result is null.
        if (colorList.isNotEmpty()) {
            if (event.x <= colorList[0].rectF.left) {
                return colorList[0]
            }

            if (event.x >= colorList.last().rectF.right) {
                return colorList.last()
            }
        }
        return null
    }

    /**
     * Parses strings such as "#FF0000" with Color.parseColor, which throws
     * IllegalArgumentException for an unrecognised format.
     */
    @Throws(IllegalArgumentException::class)
    fun selectColor(color: String): Boolean {
        return selectColor(Color.parseColor(color))
    }

    /**
     * Highlights the first block whose colour matches exactly, alpha included, without calling the
     * listener; when nothing matches it returns false and leaves the current highlight unchanged.
     */
    fun selectColor(color: Int): Boolean {
        colorList.forEach {
            if (it.color == color) {
                touchColorItem = it
                // postInvalidate lets this be called off the UI thread.
                postInvalidate()
                return true
            }
        }
        return false
    }

    /**
     * Converts dp to pixels by multiplying by the display density, so 4 dp at density 2.75 gives
     * 11 px.
     */
    fun dpToPx2(dpValue: Float): Float {
        val density = context.resources.displayMetrics.density
        return dpValue * density
    }
}
