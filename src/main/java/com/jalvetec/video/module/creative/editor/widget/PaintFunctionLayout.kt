/*
 * Hosts a drawing canvas and its toolbar: close, clear, undo, redo, brush, eraser, a set of color
 * swatches, an opacity slider and five brush-width buttons. Every tap goes through the single
 * onClick dispatcher, which drives the canvas view and passes an action code to the listener given
 * to setOnPaintClickListener. Color index, alpha and brush size are kept in three fields, exposed
 * through colorIndex, alphaIndex and paintSize, and restored through setInitPaintSetting. The
 * settings panel (scrollView) is opened only by the brush button and closes on most other taps or
 * when the canvas reports a touch-down.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.laihuabase.widget.IndicatorProgressView
import com.jalvetec.laihuabase.widget.canvas.AiCanvasView
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.LayoutPaintFunctionBinding
import com.jalvetec.video.module.entity.creative.PaintColorBean

/**
 * Implements View.OnClickListener itself, so all toolbar buttons share one dispatcher keyed by
 * view id.
 */
class PaintFunctionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * The 20dp item gap converted to whole pixels, computed lazily on the first decoration pass.
     */
    private val mItemSpace by lazy { 20f.getDpInt() }

    /**
     * Inflated and attached in the property initializer, so the binding exists before init runs.
     */
    private val binding = LayoutPaintFunctionBinding.inflate(layoutInflater, this, true)
    /**
     * Last action code, written by each toolbar branch to the same value that is passed to the
     * listener.
     */
    private var mPaintFunctionType = PAINT_FUNCTION_TYPE_PAINT

    /**
     * True when the template is wider than it is tall; set once in initOrientation, before the
     * layout manager is built.
     */
    private var mIsHorizontal = true

    private var mAdapter: BaseQuickAdapter<PaintColorBean, BaseViewHolder>? = null
    /**
     * Ten swatches with exactly one flagged as selected, index 5, which matches the default
     * mColorIndex below; refreshData keeps this single-selection rule.
     */
    private val mColorDatas = arrayListOf<PaintColorBean>(
        PaintColorBean("#FFFFFF", false),
        PaintColorBean("#A1A1A1", false),
        PaintColorBean("#000000", false),
        PaintColorBean("#E21010", false),
        PaintColorBean("#FF8400", false),
        PaintColorBean("#FFFA00", isSelected = true),
        PaintColorBean("#3ECC41", false),
        PaintColorBean("#7DECFF", false),
        PaintColorBean("#1013FF", false),
        PaintColorBean("#BE00FF", false)
    )

    init {
        // Tapping the root area outside any child view hides the settings panel.
        setOnClickListener {
            if (binding.scrollView.visibility == View.VISIBLE) {
                binding.scrollView.visibility = View.GONE
            }
        }
        binding.run{
            ivClose.setOnClickListener(this@PaintFunctionLayout)
            tvCanvasClear.setOnClickListener(this@PaintFunctionLayout)
            tvUndo.setOnClickListener(this@PaintFunctionLayout)
            tvRedo.setOnClickListener(this@PaintFunctionLayout)
            tvCanvasPaint.setOnClickListener(this@PaintFunctionLayout)
            tvCanvasEraser.setOnClickListener(this@PaintFunctionLayout)

            // Making the panel clickable lets it consume taps on its empty areas, which fall to
            // the empty else branch in onClick instead of reaching the root listener that hides
            // it.
            scrollView.setOnClickListener(this@PaintFunctionLayout)
            ivPaintWidth1.setOnClickListener(this@PaintFunctionLayout)
            ivPaintWidth2.setOnClickListener(this@PaintFunctionLayout)
            ivPaintWidth3.setOnClickListener(this@PaintFunctionLayout)
            ivPaintWidth4.setOnClickListener(this@PaintFunctionLayout)
            ivPaintWidth5.setOnClickListener(this@PaintFunctionLayout)

            // Start state: nothing to undo or redo, and brush mode active.
            tvUndo.isEnabled = false
            tvRedo.isEnabled = false
            tvCanvasPaint.isSelected = true
            tvCanvasEraser.isSelected = false
            canvasView.setOnTouchEventListener(object : AiCanvasView.TouchEventListener {
                override fun onTouchDown() {
                    if (scrollView.visibility == View.VISIBLE) {
                        scrollView.visibility = View.GONE
                    }
                }
            })
            // The canvas reports its history state, keeping the undo and redo buttons in step with
            // it.
            canvasView.setOnOperationEnableListener { canUndo, canRedo ->
                binding.tvUndo.isEnabled = canUndo
                binding.tvRedo.isEnabled = canRedo
            }
            pg.setOnSlideProgressChangeListener(object : IndicatorProgressView.OnSlideProgressChangeListener {
                override fun onProgressChanged(progress: Int) {
                    // Converts slider percent to 0..255 alpha with truncation: 100 gives 255, 50
                    // gives 127.
                    mPaintAlpha = (progress * 2.55f).toInt()
                    canvasView.setPaintAlpha(mPaintAlpha)
                }
                override fun onStartTrackingTouch(progress: Int) {
                }
                override fun onStopTrackingTouch(progress: Int) {
                }
            })
        }

        // The orientation must be known first, because the layoutManger getter reads
        // mIsHorizontal.
        initOrientation()
        initRecyclerView()
        // Starts the slider at 100 percent, matching the default mPaintAlpha of 255.
        binding.pg.setProgress(100)
    }

    /**
     * Builds a new manager on every read and is read only in initRecyclerView. A wider template
     * gets a five-column grid, so the ten swatches fill two rows; otherwise the swatches form one
     * horizontal scrolling row.
     */
    private val layoutManger: RecyclerView.LayoutManager
        get() {
            //如果是横屏 则采用网格布局
            return if (mIsHorizontal) {
                GridLayoutManager(context, 5)
            } else {
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }

    private var paintClickListener: ((paintFunctionType: Int) -> Unit)? = null
    fun setOnPaintClickListener(paintClickListener: (Int) -> Unit) {
        this.paintClickListener = paintClickListener
    }


    /**
     * Leaves mIsHorizontal at its default of true when the manager returns no ratio; a square
     * ratio counts as not horizontal.
     */
    private fun initOrientation() {
        val pair = IllustrateModelMgr.getTemplateAspectRatio()
        pair?.let {
            mIsHorizontal = it.first > it.second
        }
    }

    private fun initRecyclerView() {
        binding.colorRecyclerview.run {
            layoutManager = layoutManger
            mAdapter = object : BaseQuickAdapter<PaintColorBean, BaseViewHolder>(
                R.layout.illustrate_module_color_item_layout, mColorDatas
            ) {
                override fun convert(holder: BaseViewHolder, item: PaintColorBean) {
                    // Fills each swatch with a ColorDrawable parsed from its hex string and shows
                    // the selection overlay only for the selected bean.
                    holder.getView<ShapeableImageView>(R.id.imageview).setImageDrawable(ColorDrawable(Color.parseColor(item.color)))
                    holder.setVisible(R.id.imageview_selector, item.isSelected)
                }
            }
            adapter = mAdapter
            // Grid cells get right and bottom gaps so the rows are spaced apart; the single row
            // needs only the right gap.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    if (mIsHorizontal) {
                        outRect.right = mItemSpace
                        outRect.bottom = mItemSpace
                    } else {
                        outRect.right = mItemSpace
                    }
                }
            })
            // Clicking a swatch updates the canvas color, highlight and mColorIndex, so colorIndex
            // reports the chosen swatch.
            mAdapter?.setOnItemClickListener { _, _, position: Int ->
                mColorIndex = position
                binding.canvasView.setPaintColor(Color.parseColor(mColorDatas[position].color))
                refreshData(position)
            }
        }
    }

    /**
     * Clears every selected flag, sets only the given position, then redraws the whole list.
     * position must be a valid swatch index, or the list access throws.
     */
    private fun refreshData(position: Int) {
        for (bean: PaintColorBean in mColorDatas) {
            if (bean.isSelected) {
                bean.isSelected = false
            }
        }
        mColorDatas[position].isSelected = true
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Renders the current strokes onto a canvas supplied by the caller, by delegating to the
     * canvas view.
     */
    fun drawCanvas(canvas: Canvas) {
        binding.canvasView.drawCanvas(canvas)
    }

    override fun onClick(v: View) {
        v.run {
            when (id) {
                // Besides releasing the canvas, disables undo and redo directly and hides the
                // panel before reporting the close.
                R.id.ivClose -> {
                    binding.scrollView.visibility = View.GONE
                    binding.tvUndo.isEnabled = false
                    binding.tvRedo.isEnabled = false
                    binding.canvasView.releaseCanvas()
                    mPaintFunctionType = PAINT_FUNCTION_TYPE_CLOSE
                    paintClickListener?.invoke(PAINT_FUNCTION_TYPE_CLOSE)
                }
                // Clear, undo and redo each hide the panel, act on the canvas, then report their
                // code; the undo and redo enabled states then follow the canvas history listener.
                R.id.tvCanvasClear -> {
                    binding.scrollView.visibility = View.GONE
                    binding.canvasView.clearCanvas()
                    mPaintFunctionType = PAINT_FUNCTION_TYPE_CLEAR
                    paintClickListener?.invoke(PAINT_FUNCTION_TYPE_CLEAR)
                }
                R.id.tvUndo -> {
                    binding.scrollView.visibility = View.GONE
                    binding.canvasView.undo()
                    mPaintFunctionType = PAINT_FUNCTION_TYPE_UNDO
                    paintClickListener?.invoke(PAINT_FUNCTION_TYPE_UNDO)
                }
                R.id.tvRedo -> {
                    binding.scrollView.visibility = View.GONE
                    binding.canvasView.redo()
                    mPaintFunctionType = PAINT_FUNCTION_TYPE_REDO
                    paintClickListener?.invoke(PAINT_FUNCTION_TYPE_REDO)
                }
                // Eraser and brush swap the two selected states. The eraser branch passes mode 2
                // and hides the panel, while the brush branch passes mode 0 and shows it.
                R.id.tvCanvasEraser -> {
                    binding.run{
                        tvCanvasEraser.isSelected = true
                        tvCanvasPaint.isSelected = false
                    }
                    mPaintFunctionType = PAINT_FUNCTION_TYPE_ERASER
                    binding.canvasView.setMode(2)
                    paintClickListener?.invoke(mPaintFunctionType)
                    binding.scrollView.visibility = View.GONE
                }
                R.id.tvCanvasPaint -> {
                    binding.run {
                        tvCanvasEraser.isSelected = false
                        tvCanvasPaint.isSelected = true
                    }
                    binding.canvasView.setMode(0)
                    binding.scrollView.visibility = View.VISIBLE
                    mPaintFunctionType = PAINT_FUNCTION_TYPE_PAINT
                    paintClickListener?.invoke(PAINT_FUNCTION_TYPE_PAINT)
                }
                // Pinning all four sides of the marker view to the tapped button centres the
                // marker over that button.
                R.id.ivPaintWidth1, R.id.ivPaintWidth2, R.id.ivPaintWidth3, R.id.ivPaintWidth4, R.id.ivPaintWidth5 -> {
                    val params = binding.vPaintWidthSelected.layoutParams as LayoutParams
                    params.apply {
                        leftToLeft = v.id
                        rightToRight = v.id
                        topToTop = v.id
                        bottomToBottom = v.id
                    }
                    binding.vPaintWidthSelected.layoutParams = params
                    // Buttons 1 through 5 map to sizes 4, 6, 8, 10 and 12; the else branch keeps
                    // the current size.
                    mPaintSize = when (id) {
                        R.id.ivPaintWidth1 -> 4f
                        R.id.ivPaintWidth2 -> 6f
                        R.id.ivPaintWidth3 -> 8f
                        R.id.ivPaintWidth4 -> 10f
                        R.id.ivPaintWidth5 -> 12f
                        else -> mPaintSize
                    }
                    binding.canvasView.setPaintSize(mPaintSize.toFloat())
                }
                else -> {}
            }
        }
    }

    /**
     * Read-only views of the current settings, suitable for saving and later passing back to
     * setInitPaintSetting.
     */
    val colorIndex: Int
        get() = mColorIndex
    val alphaIndex: Int
        get() = mPaintAlpha
    val paintSize: Float
        get() = mPaintSize

    /**
     * Defaults: swatch 5, full opacity, and size 8, which is the third width button.
     */
    private var mColorIndex = 5
    private var mPaintAlpha = 255
    private var mPaintSize = 8f

    /**
     * Applies saved settings to the swatch list, the slider, the canvas and the width marker.
     * colorIndex must index into the ten swatches.
     */
    fun setInitPaintSetting(colorIndex: Int, paintAlpha: Int, paintSize: Float) {
        // Skips all work when nothing differs from the current fields, including a first call that
        // passes the defaults 5, 255 and 8f.
        if (mColorIndex == colorIndex && mPaintAlpha == paintAlpha && mPaintSize == paintSize) {
            return
        }
        mColorIndex = colorIndex
        mPaintAlpha = paintAlpha
        mPaintSize = paintSize

        refreshData(colorIndex)
        binding.canvasView.setPaintColor(Color.parseColor(mColorDatas[mColorIndex].color))
        // Converts alpha back to slider percent with truncation: 255 gives 100, 128 gives 50.
        binding.pg.setProgress((mPaintAlpha / 255f * 100).toInt())
        binding.canvasView.setPaintAlpha(mPaintAlpha)
        // A size outside the five steps puts the marker on the second button, while the canvas
        // still receives the given size below.
        val targetId = when (mPaintSize) {
            4f -> R.id.ivPaintWidth1
            6f -> R.id.ivPaintWidth2
            8f -> R.id.ivPaintWidth3
            10f -> R.id.ivPaintWidth4
            12f -> R.id.ivPaintWidth5
            else -> R.id.ivPaintWidth2
        }

        val params = binding.vPaintWidthSelected.layoutParams as LayoutParams
        params.apply {
            leftToLeft = targetId
            rightToRight = targetId
            topToTop = targetId
            bottomToBottom = targetId
        }
        binding.vPaintWidthSelected.layoutParams = params
        binding.canvasView.setPaintSize(mPaintSize)
    }

    /**
     * Action codes passed to the paint click listener.
     */
    companion object {
        const val PAINT_FUNCTION_TYPE_CLOSE = 1
        const val PAINT_FUNCTION_TYPE_CLEAR = 2
        const val PAINT_FUNCTION_TYPE_UNDO = 3
        const val PAINT_FUNCTION_TYPE_REDO = 4
        const val PAINT_FUNCTION_TYPE_ERASER = 5
        const val PAINT_FUNCTION_TYPE_PAINT = 6
    }
}
