/*
 * Sizes a PuzzleView from a layout type and a list of image sizes, replacing the measured size
 * with one derived from the height the parent offers. COMMON gets a 3:4 box. Vertical long images
 * are stacked, each scaled to one width, and horizontal ones are placed side by side, each scaled
 * to one height. setPuzzleType requests layout but setSizeList does not, so the list takes effect
 * only at the next measure.
 */
package com.jalvetec.design.puzzle.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.jalvetec.laihuacommon.ext.screenWidth
import com.jalvetec.laihuapublic.ext.getDp2PxInt

class RatioPuzzleView : PuzzleView {

    /**
     * Empty by default, so the long-image types measure to 0 along their stacking axis until sizes
     * are set.
     */
    private var mSizeList: List<Size> = mutableListOf<Size>()
    private var mPuzzleType = COMMON

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent class measures first, and its result is then replaced by setMeasuredDimension
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //获取父容器的高度 (the height the parent offers in this pass: its measured height is not set yet on the first)
        var maxWidth = MeasureSpec.getSize(heightMeasureSpec)
        // Both start at the offered height; COMMON keeps the height and derives the width from it.
        var maxHeight = maxWidth

        //获取当前要显示的模板的类型，根据模板类型确定合适的宽高
        when (mPuzzleType) {
            COMMON -> { //如果是普通类型，高度撑满，宽度按3:4比例选取
                // For example, an offered height of 1600 gives a width of 1200. On a screen 1080
                // wide, the width becomes 1080 and the height 1440, keeping 3:4.
                maxWidth = (maxHeight * 3f / 4).toInt()
                if (maxWidth > screenWidth) {
                    maxWidth = screenWidth
                    maxHeight = (maxWidth * 4f / 3).toInt()
                }
            }

            LONG_IMAGE_VERTICAL -> {
                // This height ignores the offered height and grows with every image in the list.
                maxWidth = screenWidth - 48.getDp2PxInt()//左右24间距
                maxHeight = calculateVerticalHeight(maxWidth) //竖向，根据宽度计算高度
            }

            LONG_IMAGE_HORIZONTAL -> {
                // This reads maxWidth while it still holds the offered height, before the next
                // line overwrites it.
                maxHeight = maxWidth - 120.getDp2PxInt() //距离父容器顶部与底部的间距各60dp
                maxWidth = calculateHorizontalWidth(maxHeight) //横向，根据高度计算宽度
            }
        }

        //修改宽高
        setMeasuredDimension(maxWidth, maxHeight)
    }

    /**
     * 设置图片尺寸列表，用以确定布局宽高
     */
    fun setSizeList(sizeList: List<Size>) {
        mSizeList = sizeList
    }

    /**
     * 设置类型，用以确定布局宽高
     * @param type [COMMON]
     * [LONG_IMAGE_HORIZONTAL]
     * [LONG_IMAGE_VERTICAL]
     */
    fun setPuzzleType(type: Int) {
        mPuzzleType = type
        requestLayout()
    }

    companion object {
        const val COMMON = 0
        const val LONG_IMAGE_HORIZONTAL = 1
        const val LONG_IMAGE_VERTICAL = 2
    }

    private fun calculateVerticalHeight(width: Int): Int {
        var sumHeight = 0f
        mSizeList.forEach {
            // For example, a width of 1000 and an image of 500×800 give a ratio of 2 and a height
            // of 1600.
            val ratio = (1f * width) / it.width //当前高度/原始高度 == 现在宽度/原始宽度
            //根据比例计算，竖着排列，已知宽度，求高度
            val height = ratio * it.height
            sumHeight += height //累加高度
        }
        return sumHeight.toInt()
    }

    private fun calculateHorizontalWidth(height: Int): Int {
        var sumWidth = 0f
        mSizeList.forEach {
            // For example, a height of 600 with images of 300×200 and 400×400 gives widths of 900
            // and 600, for a total of 1500.
            val ratio = (1f * height) / it.height //当前高度/原始高度 == 现在宽度/原始宽度
            //根据比例计算，横着排列，已知高度，求宽度
            val width = ratio * it.width
            sumWidth += width //累加宽度
        }
        return sumWidth.toInt()
    }
}
