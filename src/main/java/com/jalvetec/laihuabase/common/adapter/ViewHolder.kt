/*
 * Holds an inflated item view with its adapter and item holder, so extension helpers can reach the
 * adapter's data.
 */
package com.jalvetec.laihuabase.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ViewHolder<T>(itemView: View, val adapter: SimpleAdapter<T>, val itemHolder: ItemHolder<T>): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun <T>getViewHolder(context: Context, adapter: SimpleAdapter<T>, parent: ViewGroup, itemHolder: ItemHolder<T>): ViewHolder<T> {
            // Inflates with attachToRoot false, so the view gets the parent's layout params while
            // RecyclerView attaches it.
            val view = LayoutInflater.from(context).inflate(itemHolder.getResLayoutId(), parent, false)
            return ViewHolder(view, adapter, itemHolder)
        }
    }

}
