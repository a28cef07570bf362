package com.jalvetec.framework.utils.itemadapter.manager

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A StaggeredGridLayoutManager that survives the adapter changing under it during a layout pass
 * (RecyclerView's "inconsistency detected" IndexOutOfBoundsException): the pass is skipped and
 * the next one lays the items out.
 */
class StaggeredGridLayoutManagerCompat(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w("StaggeredGridLMCompat", "layout skipped", e)
        }
    }
}
