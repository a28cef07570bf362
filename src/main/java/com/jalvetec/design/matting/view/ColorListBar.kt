/*
 * Builds a horizontal color picker: a thin gradient bar behind a row of evenly spaced round
 * swatches, one per color. initData must run first, since it rebuilds every child and resets the
 * selection. The selection lives in mLastSelectedView, whose Int tag is the swatch's index. Clicks
 * toggle it, selectColorIndex sets it from code, and changeSelectItemColor recolors the selected
 * swatch and the bar. Clicks are reported through onItemClickListener.
 */
package com.jalvetec.design.matting.view

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.jalvetec.design.matting.R
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.utils.GradientColor

class ColorListBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):FrameLayout(context, attrs, defStyleAttr){
    private var backgroundBar:ImageView? = null
    private val barHeight = 6f
    /**
     * Both sizes are in dp and converted to pixels where used; thumbSize is both the width and the
     * height of a swatch.
     */
    private val thumbSize = 21f
    private var mColorsLinearLayout: LinearLayout? = null
    /**
     * Holds the currently selected swatch, or null when nothing is selected.
     */
    var mLastSelectedView: View? = null
    var onItemClickListener:OnItemClickListener? = null

    fun initData(gradientColor: GradientColor){
        this.mLastSelectedView = null
        // Clears the previous bar and swatches so repeated calls don't pile up children.
        this.removeAllViews()
        val itemSize = thumbSize.dp2PxInt
        val colors = gradientColor.colorList
        //1.设置背景条
        val ivBackground = ImageView(context)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.colors = colors
        gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        ivBackground.setImageDrawable(gradientDrawable)
        addView(ivBackground, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight.dp2PxInt).apply {
            gravity = Gravity.CENTER
            // Insets the bar by half a swatch on each side, so it spans from the center of the
            // first swatch to the center of the last.
            leftMargin = itemSize / 2
            rightMargin = leftMargin
        })
        backgroundBar = ivBackground

        //2.设置item
        mColorsLinearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        addView(mColorsLinearLayout, LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, itemSize).apply {
            gravity = Gravity.CENTER
        })
        val mColorsLinearLayout = mColorsLinearLayout ?: return

        colors.forEachIndexed { index, color ->
            if(index != 0){
                mColorsLinearLayout.addView(Space(context), LinearLayout.LayoutParams(1, 1).apply {
                    weight = 1f
                })
            }
            val view = LayoutInflater.from(context).inflate(R.layout.d_item_color_list_selector, this, false)
            view.tag = index
            val innerView = view.findViewById<View>(R.id.view_color)
            val innerSize = 2f.dp2PxInt
            innerView.setBackgroundColor(color)
            // The inner circle is 2dp smaller than the swatch, so a 21dp swatch holds a circle of
            // about 19dp.
            innerView.layoutParams.width = itemSize - innerSize
            innerView.layoutParams.height = itemSize - innerSize
            ViewCompat.setZ(innerView, 1.dp2px)
            innerView.setOval(itemSize - innerSize)
            mColorsLinearLayout.addView(view, LinearLayout.LayoutParams(itemSize, itemSize))
            view.setOnClickListener {
                if (view != mLastSelectedView) {
                    mLastSelectedView?.setSelected(false)
                    mLastSelectedView = null
                }
                // A second click on the selected swatch deselects it and leaves no selection.
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    mLastSelectedView = it
                } else {
                    mLastSelectedView = null
                }
                // The listener is called on every click, for both select and deselect, and gets
                // the color from initData even after changeSelectItemColor has recolored the
                // swatch.
                onItemClickListener?.onItemClick(it, index, color)
            }
        }
    }

    fun getSelectColorIndex(): Int {
        // Returns -1 when nothing is selected or when the tag isn't an Int.
        val tag = mLastSelectedView?.tag ?: return -1
        return when (tag) {
            is Int -> {
                tag
            }
            else -> {
                -1
            }
        }
    }

    fun changeSelectItemColor(color: Int, colorList: IntArray) {
        // Does nothing when no swatch is selected. colorList replaces the whole bar gradient, so
        // it must already contain the new color.
        mLastSelectedView?.let {
            it.findViewById<View>(R.id.view_color).setBackgroundColor(color)
            backgroundBar?.apply {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.colors = colorList
                gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                setImageDrawable(gradientDrawable)
            }
        }
    }

    fun selectColorIndex(selectColorIndex: Int) {
        // Returns without changes when the index is already selected. Passing -1 while a swatch is
        // selected clears the selection, because no swatch tag is negative.
        if (getSelectColorIndex() != selectColorIndex) {
            // The old selection is cleared, also when no child matches the index.
            mLastSelectedView?.setSelected(false)
            mLastSelectedView = null
            mColorsLinearLayout?.children?.forEach {
                val index = when (val tag = it.tag) {
                    is Int -> {
                        tag
                    }
                    else -> {
                        null
                    }
                } ?: return@forEach
                if (selectColorIndex == index) {
                    it.isSelected = true
                    mLastSelectedView = it
                    // Leaves selectColorIndex as soon as the matching swatch is selected.
                    return
                }
            }
        }
    }

    /**
     * Gives the view an oval outline of edge by edge pixels from the top-left corner and clips its
     * drawing to that outline.
     */
    private fun View.setOval(edge: Int) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                outline?.setOval(0, 0, edge, edge)
            }
        }
        clipToOutline = true
    }

    interface OnItemClickListener{
        fun onItemClick(item: View, position: Int, color:Int)
    }
}
