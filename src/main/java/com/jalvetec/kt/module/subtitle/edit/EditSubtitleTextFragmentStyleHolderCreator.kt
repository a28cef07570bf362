/*
 * Adds a click listener to each created style item; a click reads the position the binder stored
 * in the view tag, selects that style in the fragment, and pushes the style onto the fragment's
 * font and subtitle preview.
 */
package com.jalvetec.kt.module.subtitle.edit

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.subtitle.applyToFont
import com.jalvetec.kt.module.subtitle.databinding.LayoutSubtitleStyleItem2Binding

internal class EditSubtitleTextFragmentStyleHolderCreator(private val fragment: EditSubtitleTextFragment): ((ViewGroup, LayoutSubtitleStyleItem2Binding, AcrobatBindAdapter.AcrobatBindViewHolder<SubtitleStyle>) -> Unit) {
    override fun invoke(parent: ViewGroup, view: LayoutSubtitleStyleItem2Binding, holder: AcrobatBindAdapter.AcrobatBindViewHolder<SubtitleStyle>) {
        view.root.setOnClickListener {
            val position = it.tag as Int
            val style = fragment.styleList[position]
            fragment.selectStyleId = style.styleId
            // The whole list is redrawn so the old selection loses its border and the new one
            // gains it through the binder.
            fragment.mStyleAdapter?.notifyDataSetChanged()
            style.applyToFont(fragment.mFont)
            fragment.layout.subtitleView.updateFont(fragment.mFont)
        }
    }
}
