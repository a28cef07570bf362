/*
 * Binds one colour cell. It draws either a fixed icon or a swatch, then shows the tick only on the
 * entry chosen in the active group.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTypeColorBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity

internal class ColorItemDataBuilder(private val filterLayout: PPTTemplateFilterLayout) : (KtAiPptItemPptTypeColorBinding, Int, PPTTypeEntity.TypeEntity) -> Unit {
    override fun invoke(item: KtAiPptItemPptTypeColorBinding, position: Int, data: PPTTypeEntity.TypeEntity) {
        // Position 0 gets the fixed filter icon instead of a colour swatch.
        if (position == 0) {
            item.pptFilterTypeColor.setImageResource(R.drawable.kt_ai_ppt_ic_home_filter_color)
        } else {
            // The colour is read from ext.extend.color through toInt. Any null in that chain falls
            // back to white.
            val color = data.ext?.extend?.color?.toInt()?:Color.WHITE
            item.pptFilterTypeColor.setImageDrawable(ColorDrawable(color))
        }

        // With no active group, no cell is ticked.
        if (filterLayout.currentSelect != filterLayout.unSelect) {
            if (filterLayout.groupList[filterLayout.currentSelect].currentSelectType == data) {
                item.pptFilterTypeSelect.setVisible(true)
                return
            }
        }
        // Every other case hides the tick, so a cell never keeps a tick from an earlier bind.
        item.pptFilterTypeSelect.setVisible(false)
    }
}
