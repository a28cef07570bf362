/*
 * Lays the tabs out in one horizontal row and turns off horizontal scrolling, so users cannot
 * swipe the row.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MetaStaticEmojiActivityTabLayoutManager(activity: MetaStaticEmojiActivity) : LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
