/*
 * Handles a tap on a colour cell in the filter panel. If the tapped entry differs from the active
 * group's current choice, it stores it in that group and shows its name on the group label. It
 * then sends all three groups' valid types to the listener, redraws the colour list and closes the
 * panel.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTypeColorBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity

internal class ColorItemClickHandler(private val filterLayout: PPTTemplateFilterLayout) : (KtAiPptItemPptTypeColorBinding, Int, PPTTypeEntity.TypeEntity) -> Unit {
    override fun invoke(item: KtAiPptItemPptTypeColorBinding, position: Int, data: PPTTypeEntity.TypeEntity) {
        // Tapping the colour that is already chosen does nothing, so the listener never fires
        // twice for the same value.
        if (filterLayout.groupList[filterLayout.currentSelect].currentSelectType != data) {
            filterLayout.groupList[filterLayout.currentSelect].apply {
                currentSelectType = data
                tv.text = data.name
            }
            filterLayout.onTypeSelectChangeCallback?.let {
                filterLayout.apply {
                    // Indexes 0 to 2 require groupList to hold at least three groups.
                    it(
                        groupList[0].validType(),
                        groupList[1].validType(),
                        groupList[2].validType()
                    )
                }
            }
            filterLayout.pptTemptlateColorAdapter?.notifyDataSetChanged()
            filterLayout.hideLayout()
            // Only in SHOW_PARST style is select called with unSelect after the panel closes.
            if (filterLayout.showStyle == PPTTemplateFilterLayout.ShowStyle.SHOW_PARST) {
                filterLayout.select(filterLayout.groupList, filterLayout.unSelect)
            }
        }
    }
}
