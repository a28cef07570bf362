/*
 * Sets the home grid's item offsets. Only type 7 items, which take one span each, get side
 * spacing, mirrored by column. All other rows get none.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.getSafeNull

internal class AnimHomeActivityGridItemSpacing(
    private val activity: AnimHomeActivity,
    private val spanSizeLookup: AnimHomeActivitySpanSizeLookup,
    private val spanCount: Int
) : ((Int, Rect, View, RecyclerView, RecyclerView.State) -> Unit) {
    override fun invoke(
        position: Int, outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only type 7 items sit two per row and get side spacing
        if (activity.mViewModel.data.value?.getSafeNull(position)?.type != 7) {
            // A position past the view model's list, or a null list, reads as type null and so
            // gets zero side offsets.
            outRect.left = 0
            outRect.right = 0
            return
        }
        // Uses the same lookup the grid uses. Span index 0 gets 16dp outside and 8dp inside, and
        // the other column the reverse, so two items sit 16dp apart.
        if (spanSizeLookup.getSpanIndex(position, spanCount) == 0) {
            outRect.left = 16f.dpInt
            outRect.right = 8f.dpInt
        } else {
            outRect.left = 8f.dpInt
            outRect.right = 16f.dpInt
        }
    }
}
