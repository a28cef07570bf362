/*
 * Item click listener that looks up the holder's current row in the fragment's mData and hands
 * that TemplateData to the fragment's onClick.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import android.view.View

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class AbsListElementFragmentItemClickHandler(private val viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>,
                                 private val fragment: AbsListElementFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Positions outside mData, such as a negative or stale one, are ignored so the index
        // lookup cannot throw.
        if (viewHolder.adapterPosition in 0 until fragment.mData.size) {

            val data = fragment.mData[viewHolder.adapterPosition]
            fragment.onClick(data)
        }
    }

}
