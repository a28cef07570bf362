/*
 * Binds one SubtitleStyle into a list item: it stores the item's position, draws a rounded
 * background with a highlighted border when the style is the fragment's selected one, and shows
 * the style's preview image.
 */
package com.jalvetec.kt.module.subtitle.edit

import android.graphics.Color
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.subtitle.databinding.LayoutSubtitleStyleItem2Binding

internal class EditSubtitleTextFragmentStyleBinder(private val fragment: EditSubtitleTextFragment) :
    ((SubtitleStyle, Int, LayoutSubtitleStyleItem2Binding) -> Unit) {
    override fun invoke(d: SubtitleStyle, i: Int, view: LayoutSubtitleStyleItem2Binding) {
        // The position is kept in the tag so the click handler can find the style
        view.root.tag = i

        // With no selection, no item gets the border, even one whose styleId is null.
        if(fragment.selectStyleId != null && d.styleId == fragment.selectStyleId){
            view.root.round(2f.dp, Color.parseColor("#FF303030"), 1f ,Color.parseColor("#FF42CCFF"))
        }else{
            view.root.round(2f.dp, Color.parseColor("#FF303030"))
        }
        view.ivTextStyleExample.setImageResource(d.previewId)
    }
}
