/*
 * Swaps a single full-size state view, empty or loading, into a frame layout. The setters only
 * record which layout resource to use. Each show call inflates that resource afresh and replaces
 * every current child with it. Calling a show method before its setter does nothing.
 */
package com.jalvetec.standard.ui.common.widget.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class StateLayout @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    /**
     * Type tags stored in each ItemView; the shown code never reads them back.
     */
    private var EMPTY_TYPE = 0
    private val LOADING_TYPE = 1
    var emptyItem: ItemView? = null
    var loadingItem: ItemView? = null

    fun setEmptyRes(resLayoutId: Int) {
        emptyItem = ItemView(resLayoutId, EMPTY_TYPE)
    }

    fun setLoadingRes(resLayoutId: Int) {
        loadingItem = ItemView(resLayoutId, LOADING_TYPE)
    }

    /**
     * A no-op while emptyItem is null; otherwise it discards all existing children, including ones
     * declared in XML.
     */
    fun showEmptyView() {
        emptyItem?.let { addItemView(it) }
    }

    fun showLoadingView() {
        loadingItem?.let { addItemView(it) }
    }

    /**
     * The view is inflated before removeAllViews, so a failing inflation leaves the current
     * children in place.
     */
    private fun addItemView(item: ItemView) {
        val view = inflater(item.resLayoutId)
        removeAllViews()
        // The state view fills the whole layout.
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * With no parent during inflation, the root's XML layout params are dropped, so addItemView
     * supplies its own.
     */
    private fun inflater(resLayoutId: Int): View {
        return LayoutInflater.from(context).inflate(resLayoutId, null, false)
    }
}
