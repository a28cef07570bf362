/*
 * Binds one subtitle style row in the style list. It draws a rounded background with an accent
 * border when the style matches the activity's selected style, and a plain rounded background
 * otherwise, then shows the style's preview image.
 */
package com.jalvetec.kt.module.subtitle.edit

import com.jalvetec.framework.utils.ext.dp2px
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.subtitle.databinding.LayoutSubtitleStyleItem2Binding

class SubtitleEditActivityStyleBinder(private val activity: SubtitleEditActivity
) : (SubtitleStyle, Int, LayoutSubtitleStyleItem2Binding) -> Unit {
    override fun invoke(d: SubtitleStyle, pos: Int, v: LayoutSubtitleStyleItem2Binding) {
        // The position is stored on the root view so the click listener in
        // SubtitleEditActivityStyleHolderCreator can read styleList[index] for a recycled row.
        v.root.tag = pos
        // A null selectStyleId means no row gets the border, even if a style's styleId is null.
        if (activity.selectStyleId != null && d.styleId == activity.selectStyleId) {
            //选中
            v.root.round(
                2f.dp2px,
                v.root.context.resources.getColor(com.jalvetec.kt.module.subtitle.R.color.C_ECEEF2),
                1f,
                v.root.context.resources.getColor(com.jalvetec.kt.module.base.R.color.C_FA4102)
            );
        } else {
            //未选中
            v.root.round(dip2px(2f).toFloat(), v.root.context.resources.getColor(com.jalvetec.kt.module.subtitle.R.color.C_ECEEF2));
        }
        // Set on every bind, so a recycled row never keeps a previous style's preview.
        v.ivTextStyleExample.setImageResource(d.previewId)
    }
}
