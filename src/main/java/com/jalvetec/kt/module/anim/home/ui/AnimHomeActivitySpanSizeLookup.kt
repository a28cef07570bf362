package com.jalvetec.kt.module.anim.home.ui

import androidx.recyclerview.widget.GridLayoutManager

import com.jalvetec.framework.utils.ext.getSafeNull

class AnimHomeActivitySpanSizeLookup(
    private val activity: AnimHomeActivity
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Assumes a span count of two; positions without data fall back to full width.
     */
    override fun getSpanSize(position: Int): Int {
        // Type 7 items take one column, everything else the full row
        return when (activity.mViewModel.data.value?.getSafeNull(position)?.type) {
            7 -> 1
            else -> 2
        }
    }
}
