/*
 * A horizontal colour picker: a thin gradient bar lies behind a row of evenly spaced round
 * swatches, one for each colour of a GradientColor. initData rebuilds every view, and the other
 * methods act on what it built. Each swatch is tagged with its index. mLastSelectedView holds the
 * single selected swatch and is shared by click handling, getSelectColorIndex, selectColorIndex
 * and changeSelectItemColor. Clicks toggle selection and report the view, index and colour to
 * onItemClickListener.
 */
package com.jalvetec.design.editor.ui.view

import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.ext.dp2PxInt
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.jalvetec.design.editor.R
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.laihuapublic.utils.GradientColor

class ColorListBar : FrameLayout {

    /**
     * Height in dp of the gradient bar behind the swatches.
     */
    private val barHeight = 6f

    /**
     * Swatch size in dp; half of it also insets the bar at each end.
     */
    private val thumbSize = 21f
    /**
     * 记录加入的色值
     */
    private var mColorsLinearLayout: LinearLayout? = null
    private var backgroundBar: ImageView? = null
    var mLastSelectedView: View? = null

    var onItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Clears the selection and all children, then adds the gradient bar and the swatch row;
     * calling it again replaces the previous contents.
     */
    fun initData(gradientColor: GradientColor) {
        mLastSelectedView = null
        removeAllViews()
        //颜色管理器 item尺寸
        val itemSize = thumbSize.dp2PxInt
        //颜色列表
        val mColors: IntArray = gradientColor.colorList

        val backgroundImageView = ImageView(context).let {
            val drawable = GradientDrawable()
            drawable.colors = mColors
            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            it.setImageDrawable(drawable)
            it
        }

        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight.dp2PxInt)
            .apply {
                gravity = Gravity.CENTER
                // Insetting the bar by half a swatch on each side makes the gradient start and end
                // under the centres of the first and last swatches.
                leftMargin = itemSize / 2
                rightMargin = leftMargin
            }.also {
                addView(backgroundImageView, it)
            }
        backgroundBar = backgroundImageView
        val mColorsLinearLayout = LinearLayout(context)
        mColorsLinearLayout.orientation = LinearLayout.HORIZONTAL
        this.mColorsLinearLayout = mColorsLinearLayout
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemSize)
            .apply {
                gravity = Gravity.CENTER
            }.also { addView(mColorsLinearLayout, it) }
        val context = mColorsLinearLayout.context
        // N colours give N swatches with N - 1 equal-weight spaces between them, so the first and
        // last swatches touch the edges.
        mColors.forEachIndexed { index, color ->
            //排除第一个
            if (index != 0) {
                val space = Space(context).apply {
                    layoutParams = LinearLayout.LayoutParams(1, 1).also { it.weight = 1f }
                }
                mColorsLinearLayout.addView(space)
            }
            //颜色容器
            val layout = LayoutInflater.from(context)
                .inflate(R.layout.d_item_color_list_selector, this, false)
            // getSelectColorIndex and selectColorIndex read this index tag back.
            layout.tag = index
            val viewColor = layout.findViewById<View>(R.id.view_color)
            //区分开颜色与背景的边缘 外层留出 2dp
            val padding = 2f.dp2PxInt
            viewColor.setBackgroundColor(color)
            viewColor.layoutParams.width = (itemSize - padding)
            viewColor.layoutParams.height = (itemSize - padding)
            // 设置view的绘制顺序为顶层显示，即正常情况下颜色会被背景遮挡，但是这样会变成颜色优先级高于背景
            ViewCompat.setZ(viewColor, 1.dp2px)
            viewColor.setOval(itemSize - padding)
            layout.layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
            mColorsLinearLayout.addView(layout)
            layout.setOnClickListener {
                // Clicking a different swatch clears the old selection first. Clicking the
                // selected swatch toggles it off and leaves nothing selected. The listener is
                // called in both cases.
                if (it != mLastSelectedView) {
                    // 取消上次选中的item背景选择框
                    mLastSelectedView?.isSelected = false
                    mLastSelectedView = null
                }
                layout.isSelected = !layout.isSelected
                if (layout.isSelected) {
                    mLastSelectedView = layout
                } else {
                    mLastSelectedView = null
                }
                onItemClickListener?.onItemClick(it, index, color)
            }
        }
    }

    fun getSelectColorIndex(): Int {
        // Returns -1 when nothing is selected.
        return mLastSelectedView?.tag as? Int ?: -1
    }

    /**
     * Does nothing without a selection. colorList replaces the whole gradient and is not derived
     * from color.
     */
    fun changeSelectItemColor(color: Int, colorList: IntArray) {
        mLastSelectedView?.let { selected ->
            selected.findViewById<View>(R.id.view_color).setBackgroundColor(color)
            backgroundBar?.let {
                val drawable = GradientDrawable()
                drawable.colors = colorList
                drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                it.setImageDrawable(drawable)
            }
        }
    }

    /**
     * An index that is already selected stays selected rather than being toggled, and
     * onItemClickListener is not called.
     */
    fun selectColorIndex(index: Int) {
        // Selecting an index that does not exist clears the current highlight and
        // mLastSelectedView.
        if (getSelectColorIndex() != index) {
            mLastSelectedView?.isSelected = false
            mLastSelectedView = null
            // Spacer views have no Int tag and are skipped; return leaves the method at the first
            // swatch whose tag matches.
            mColorsLinearLayout?.children?.forEach {
                val tag = it.tag as? Int
                if (tag != null && index == tag) {
                    it.isSelected = true
                    mLastSelectedView = it
                    return
                }
            }
        }
    }

    /**
     * Clips the view to a circle of diameter size anchored at its top-left, which matches the view
     * only when it is size by size, as set in initData.
     */
    private fun View.setOval(size: Int) {
        val provider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                outline?.setOval(0, 0, size, size)
            }
        }
        outlineProvider = provider
        clipToOutline = true
    }

    /**
     * position is the swatch's index in the colour list passed to initData.
     */
    interface OnItemClickListener {
        fun onItemClick(item: View, position: Int, color: Int)
    }
}
