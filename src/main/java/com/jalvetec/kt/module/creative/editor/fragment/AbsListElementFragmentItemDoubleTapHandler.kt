/*
 * Double-tap listener that finds the holder's current row in the fragment's mData and passes both
 * the TemplateData and its position to onDoubleTap.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import android.view.MotionEvent

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class AbsListElementFragmentItemDoubleTapHandler(private val viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>,
                                 private val fragment: AbsListElementFragment) : (MotionEvent) -> Unit {
    override fun invoke(it: MotionEvent) {
        // A position outside mData, such as a negative or stale one, makes the tap do nothing, so
        // mData[...] cannot throw.
        if (viewHolder.adapterPosition in 0 until fragment.mData.size) {

            val data = fragment.mData[viewHolder.adapterPosition]
            fragment.onDoubleTap(data, viewHolder.adapterPosition)
        }
    }

}
