/*
 * Adds a narrow "more" button beside a RecyclerView, inside the list's parent, and shows or hides
 * it as the list scrolls. The button is built lazily on first use. It is added to the parent at
 * most once, either by the scroll listener or by addMoreView. The listener is registered in the
 * constructor, so scrolling toggles the button from the start. The RecyclerView's parent must be a
 * ViewGroup, because both paths cast it without a check.
 */
package com.jalvetec.standard.ui.creative.util

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

class MoreAnimHelper(private val recyclerView: RecyclerView, gotoMorePage: () -> Unit) {

    /**
     * 30dp wide and as tall as the parent. A click calls gotoMorePage.
     */
    private val moreView: ImageView by lazy {
        ImageView(recyclerView.context).apply {
            setBackgroundColor(ViewUtils.getColor(R.color.colorAccent))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.icon_store_hl)
            layoutParams = ViewGroup.LayoutParams(ViewUtils.dip2px(30f), ViewGroup.LayoutParams.MATCH_PARENT)
            setOnClickListener {
                gotoMorePage()
            }
        }
    }

    // Shows the "more" view once the list is scrolled past its first item
    private val moreAnimScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
                    (recyclerView.parent as ViewGroup).apply {
                        // This is the first visible position, with partly shown items included,
                        // not the first completely visible one. With no laid-out children it is
                        // -1, which also shows the button.
                        val firstCompletelyVisibleItemPos = findFirstVisibleItemPosition()
                        if (firstCompletelyVisibleItemPos != 0) {
                            if (indexOfChild(moreView) == -1) {
                                addView(moreView)
                            }
                            moreView.setVisible(true)
                        } else {
                            moreView.setVisible(false)
                        }
                    }

                }
            }

        }
    }

    init {
        recyclerView.addOnScrollListener(moreAnimScrollListener)
    }

    /**
     * Returns this for chaining. The index check keeps a second call from adding the view twice.
     */
    fun addMoreView() = apply {
        val vp = (recyclerView.parent as ViewGroup)
        if (vp.indexOfChild(moreView) == -1) {
            vp.addView(moreView)
        }
    }

    /**
     * Using moreView here creates it if needed but does not add it to the parent.
     */
    fun setMoreViewVisible(visible: Boolean) {
        moreView.setVisible(visible)
    }
}
