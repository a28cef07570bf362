/*
 * Attaches a floating view to the RecyclerView's parent and shows or hides it from a scroll
 * listener: it is shown once the first visible item is past position 0 and hidden again at the
 * top. The view is either the one passed in or a lazily built icon button, and both route clicks
 * to viewClick. Construction wires the click and registers the listener, and addMoreView can add
 * the view to the parent before the first scroll.
 */
package com.jalvetec.standard.ui.creative.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.selectedColor
import com.jalvetec.framework.utils.function.click
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

class RecyclerScrollAnimHelper(private val recyclerView: RecyclerView, private var view: View? = null, viewClick: () -> Unit) {
    
    /**
     * Built on first access, which happens in init when no view is supplied; it is 30dp wide and
     * as tall as its parent.
     */
    val animView: ImageView by lazy {
        ImageView(recyclerView.context).apply {
            selectedColor(getResColor(R.color.colorAccent), parseColor("#909090"))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.icon_store_hl)
            layoutParams = ViewGroup.LayoutParams(ViewUtils.dip2px(30f), ViewGroup.LayoutParams.MATCH_PARENT)
            setOnClickListener {
                viewClick()
            }
        }
    }
    
    // Shows the "more" view once the list is scrolled away from its first item
    private val moreAnimScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // The RecyclerView's parent must be a ViewGroup; the view is added there the
                    // first time the list leaves its first item, and the indexOfChild check keeps
                    // it from being added twice.
                    val parent = recyclerView.parent as ViewGroup
                    val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Any first visible position other than 0 counts as scrolled, so 3 shows the
                    // view and 0 hides it; -1 (no items laid out) also shows it.
                    if (findFirstVisibleItemPosition != 0) {
                        if (parent.indexOfChild(view!!) == -1) parent.addView(view!!)
                        view?.setVisible(true)
                    } else {
                        view?.setVisible(false)
                    }
                    
                }
            }
        }
    }
    
    init {
        view?.let {
            it.click { viewClick() }
            
        } ?: let { view = animView }
        // Removing first keeps this listener instance from being registered twice on the same
        // RecyclerView.
        recyclerView.removeOnScrollListener(moreAnimScrollListener)
        recyclerView.addOnScrollListener(moreAnimScrollListener)
    }
    
    fun setAnimViewVisible(visible: Boolean){
        animView.setVisible(visible)
    }
    
    /**
     * Returns this so the call can be chained right after construction.
     */
    fun addMoreView(): RecyclerScrollAnimHelper {
        val parent = recyclerView.parent as ViewGroup
        if (parent.indexOfChild(view!!) == -1) parent.addView(view!!)
        return this
    }
    
    fun handleAnimView(handleView: (ImageView) -> Unit) {
       handleView(animView)
    }
}
