/*
 * Handles a tap on a category tab. When the section data is SpecialItemData and the tapped tab is
 * not already selected, it moves the tab strip to that tab, stores the new index and asks the
 * layout to switch pages.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.view.View
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData

internal class SpecialItemLayoutTypeClickListener(
        private val layout: SpecialItemLayout,
        private val viewHolder: ItemBindAdapter.Holder<RecommendCategoryData>
) : Function1<View, Unit> {


    override fun invoke(it: View) {
        if (layout.specialBaseData is SpecialItemData) {
            // The position is read at click time rather than fixed at bind time.
            val position = viewHolder.bindingAdapterPosition
            with(layout.specialBaseData as SpecialItemData) {
                // A repeat tap on the selected tab changes nothing.
                if (selectTypeIndex != position) {
                    (layout.bind).specialCardTypeList.changeTo(position)
                    // The index is stored before onPageSelect, so anything that reads
                    // selectTypeIndex during the switch sees the new tab.
                    selectTypeIndex = position
                    layout.onPageSelect(position)
                }
            }
        }
    }
}
