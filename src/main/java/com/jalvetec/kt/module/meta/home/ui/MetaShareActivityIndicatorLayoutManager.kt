package com.jalvetec.kt.module.meta.home.ui

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A horizontal layout that refuses horizontal scrolling, so the indicator row cannot be dragged.
 */
class MetaShareActivityIndicatorLayoutManager(activity: MetaShareActivity) : LinearLayoutManager(activity, HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
