package com.jalvetec.kt.module.template.ui.fragment.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A ViewHolder whose only work is to set its item view's tag to this class's simple name.
 */
class NoHasMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.tag = NoHasMoreViewHolder::class.java.simpleName
    }
}
