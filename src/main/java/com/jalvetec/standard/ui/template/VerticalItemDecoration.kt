/*
 * Sets gaps around RecyclerView items by the string tag on each item view, placing tagged grid
 * items into three columns with outer and inner gaps. The column comes from the adapter position,
 * shifted by the rows that come before the grid. That shift depends on isIncludeBanner, which is
 * state set while the item at position 2 is measured. So later grid offsets are right only after
 * that item has been seen. Every item gets a bottom gap, and all gaps are smaller on devices with
 * a notch.
 */
package com.jalvetec.standard.ui.template

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.standard.base.JalveTecApplication

class VerticalItemDecoration constructor(val isAddRecommend: Boolean) : RecyclerView.ItemDecoration() {
    private val TAG = javaClass.simpleName
    /**
     * The paint is transparent, so the rectangles drawn in onDraw are not visible.
     */
    val mPaint: Paint by lazy {
        val paint = Paint()
        paint.color = Color.TRANSPARENT
        paint.isAntiAlias = true
        paint
    }

    /**
     * Updated from the tag of the item at position 2 and kept between calls.
     */
    var isIncludeBanner: Boolean = false

    var dividerHeight = ViewUtils.dip2px(13f)

    var itemWidth = ViewUtils.dip2px(5f)

    /**
     * On notched devices the outer gap shrinks from 13dp to 8dp and the middle gap from 5dp to
     * 2dp.
     */
    init {
        if (JalveTecApplication.instance.hasNotch) {
            dividerHeight = ViewUtils.dip2px(8f)
            itemWidth = ViewUtils.dip2px(2f)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount){
            val childView = parent.getChildAt(i)
            val left = childView.left
            val top = childView.top
            val right = childView.right
            val bottom = childView.bottom

            c.drawRect(Rect(left, top, right, bottom), mPaint)
        }
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        val tag = view.tag
        if (tag!=null){
            // Only position 2 decides whether a banner row comes before the grid.
            if (itemPosition == 2){
                isIncludeBanner = tag == "BannerViewHolder"
            }

            if (tag=="BaseViewHolder"){
                val column: Int   //实际的列位置，范围0到2
                if (isAddRecommend){
                    // Example: with a recommend row and a banner, position 3 gives column 0 and 5
                    // gives column 2. Without a banner, position 2 gives column 0. A negative
                    // result matches no branch and leaves left and right as the superclass set
                    // them.
                    column = if (isIncludeBanner) {
                        (itemPosition - 3)%3
                    } else {
                        (itemPosition-2)%3 //实际的列位置，范围0到2
                    }
                } else {
                    column = itemPosition%3  //实际的列位置，范围0到2
                }
                // The first column gets the outer gap on its left, the last column gets it on its
                // right, and the middle column takes half of itemWidth on each side.
                when(column){
                    0->{
                        outRect.left = dividerHeight
                        outRect.right = 0
                    }
                    1->{
                        outRect.left = itemWidth/2
                        outRect.right = itemWidth/2
                    }
                    2->{
                        outRect.left = 0
                        outRect.right = dividerHeight
                    }
                }
            } else if (tag == "BannerViewHolder"){
                //处理Banner左右间隔
                outRect.left = dividerHeight
                outRect.right = dividerHeight
            } else if (tag == "SimpleCreative") {
                outRect.left = dividerHeight
                outRect.right = dividerHeight
            }else {
                outRect.left = 0
                outRect.right = 0
            }
        }
        // Applied to every item, including those without a tag.
        outRect.bottom = dividerHeight
    }
}
