/*
 * Paging footer adapter whose single row shows a progress bar while the next page loads.
 */
package com.jalvetec.kt.module.media_selector.dub.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.media_selector.R

class ListLoadStateAdapter : LoadStateAdapter<ListLoadStateAdapter.LoadViewHolder>() {
    class LoadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.statePprogress)
    }

    override fun onBindViewHolder(holder: LoadViewHolder, loadState: LoadState) {
        // The bar is visible only for Loading. LoadStateAdapter also shows this row for Error by
        // default, and in that case the bar is hidden.
        holder.progress.setVisible(loadState is LoadState.Loading)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadViewHolder {
        // Inflated against the parent but not attached, so RecyclerView can attach the view itself
        // with the parent's layout params.
        val view = parent.layoutInflater.inflate(R.layout.list_load_state_foot_layout, parent, false)
        return LoadViewHolder(view)
    }
}
