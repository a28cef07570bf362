/*
 * Draws a horizontal gradient bar with one round thumb per gradient stop, spread evenly across it,
 * and lets the user select one stop. initData rebuilds everything from a GradientColor and tags
 * each thumb with its index. getSelectColorIndex and selectColorIndex find the selection through
 * those tags. mLastSelectedView is the single shared selection: clicks toggle it, selectColorIndex
 * moves it, and changeSelectItemColor recolors it and repaints the bar.
 */
package com.jalvetec.design.puzzle.colorpicker.view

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
import com.jalvetec.design.puzzle.R
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.utils.GradientColor

class ColorListBar : FrameLayout {

    /**
     * The selected thumb, or null. At most one thumb is selected at a time.
     */
    var mLastSelectedView: View? = null
    private var mColorsLinearLayout: LinearLayout? = null
    private var backgroundBar: ImageView? = null
    private val barHeight = 6f
    private val thumbSize = 21f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun initData(gradientColor: GradientColor) {
        mLastSelectedView = null
        removeAllViews()

        val thumbSizePx = thumbSize.dp2PxInt
        val colorList = gradientColor.colorList

        val backgroundImageView = ImageView(context).also {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.colors = colorList
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            it.setImageDrawable(gradientDrawable)
        }
        // Insets the bar by half a thumb on each side, so its ends sit under the centers of the
        // first and last thumbs.
        LayoutParams(LayoutParams.MATCH_PARENT, barHeight.dp2PxInt).apply {
            gravity = Gravity.CENTER
            leftMargin = thumbSizePx / 2
            rightMargin = leftMargin
        }.apply {
            addView(backgroundImageView, this)
            backgroundBar = backgroundImageView
        }

        val colorsLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            mColorsLinearLayout = this
        }

        LayoutParams(LayoutParams.MATCH_PARENT, thumbSizePx).apply {
            gravity = Gravity.CENTER
        }.apply {
            addView(colorsLayout, this)
        }

        var index = 0
        colorList.forEach { color ->
            if (index != 0) {
                val space = Space(context)
                val spaceLayoutParams = LinearLayout.LayoutParams(1, 1)
                spaceLayoutParams.weight = 1f
                colorsLayout.addView(space, spaceLayoutParams)
            }
            val itemView = LayoutInflater.from(context).inflate(R.layout.d_item_color_list_selector, this@ColorListBar, false).also {
                it.tag = index
            }

            // The colored circle is 2dp smaller than its thumb cell and raised 1dp in Z.
            val colorView = itemView.findViewById<View>(R.id.view_color).also {
                val dividerWidth = 2f.dp2PxInt
                it.setBackgroundColor(color)
                it.layoutParams.width = thumbSizePx - dividerWidth
                it.layoutParams.height = thumbSizePx - dividerWidth
                ViewCompat.setZ(it, 1.dp2px)
            }
            colorView.setOval(thumbSizePx - 2f.dp2PxInt)

            colorsLayout.addView(itemView, LinearLayout.LayoutParams(thumbSizePx, thumbSizePx))

            // The lambda needs its own copy, because index keeps changing after this item is
            // built.
            val i = index
            // Tapping another thumb deselects the previous one, and tapping the selected thumb
            // toggles it off. The listener always gets the color from creation time, even after
            // changeSelectItemColor.
            itemView.setOnClickListener { view ->
                if (view != mLastSelectedView) {
                    mLastSelectedView?.isSelected = false
                    mLastSelectedView = null
                }
                itemView.isSelected = !itemView.isSelected
                mLastSelectedView = when {
                    itemView.isSelected -> itemView
                    else -> null
                }
                onItemClickListener?.onItemClick(view, i, color)
            }
            index++
        }
    }


    fun getSelectColorIndex(): Int {
        // Gives -1 when nothing is selected or the tag is not an Int.
        return mLastSelectedView?.tag as? Int ?: -1
    }

    /**
     * Does nothing without a selection. The bar is redrawn from the caller's colorList, so that
     * list must already contain the new color.
     */
    fun changeSelectItemColor(color: Int, colorList: IntArray) {
        mLastSelectedView?.let { selectedView ->
            selectedView.findViewById<View>(R.id.view_color)
                    .setBackgroundColor(color)

            backgroundBar?.let { bg ->
                GradientDrawable().apply {
                    setColors(colorList)
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    bg.setImageDrawable(this)
                }
            }
        }
    }

    fun selectColorIndex(index: Int) {
        // Also returns early for -1 while nothing is selected.
        if (getSelectColorIndex() == index) return

        mLastSelectedView?.isSelected = false
        mLastSelectedView = null

        mColorsLinearLayout?.children?.forEach {
            // Compares the boxed tag with the int index by equality; the first match becomes the
            // selection. If none matches, nothing stays selected.
            if (it.tag == index) {
                it.isSelected = true
                mLastSelectedView = it
                // This return inside the inline forEach leaves selectColorIndex itself.
                return
            }
        }
    }

    /**
     * Called after the selection state has been updated.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: View, position: Int, color: Int)
    }

    /**
     * The oval spans 0..edge in view coordinates and clips the view's content to a circle.
     */
    private fun View.setOval(edge: Int) {
        this.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setOval(0, 0, edge, edge)
            }
        }
        this.clipToOutline = true
    }
}
