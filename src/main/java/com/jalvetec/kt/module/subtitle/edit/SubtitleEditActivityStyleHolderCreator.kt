/*
 * Attaches the click handler to each style row when its holder is created. A click reads the row
 * position from the view tag set by the binder, records the chosen style as selected, refreshes
 * the list, copies the style into the subtitle's font and pushes that font to the edit scroll
 * view.
 */
package com.jalvetec.kt.module.subtitle.edit

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.subtitle.applyToFont
import com.jalvetec.kt.module.subtitle.databinding.LayoutSubtitleStyleItem2Binding

class SubtitleEditActivityStyleHolderCreator(private val activity: SubtitleEditActivity
) : (ViewGroup, LayoutSubtitleStyleItem2Binding, AcrobatBindAdapter.AcrobatBindViewHolder<SubtitleStyle>)-> Unit {

    override fun invoke(
        viewGroup: ViewGroup,
        view: LayoutSubtitleStyleItem2Binding,
        viewholder: AcrobatBindAdapter.AcrobatBindViewHolder<SubtitleStyle>
    ) {
        view.root.setOnClickListener {
            // The tag is written on each bind, so this holds the current position and not the one
            // at creation time.
            val index = it.tag as Int
            val oldStyle = activity.styleList[index]
            activity.selectStyleId = oldStyle.styleId
            // A full refresh redraws both the old and the new selected rows' borders.
            activity.mStyleAdapter?.notifyDataSetChanged()
            activity.mSubtitleData.apply {
                style = oldStyle.styleId
                val font = font
                // The style is written into the existing font object, not into a copy.
                oldStyle.applyToFont(font) //同步当前选中样式到字幕样式中
            }
            activity.layout.subtitleEditScroll.setFontStyle(activity.mSubtitleData.font)
        }
    }
}
