/*
 * Handles the result of the custom industry input dialog: on confirm with non-empty text, renames
 * the last industry item, records it as the chosen industry tag and refreshes that row.
 */
package com.jalvetec.kt.module.home.ui.label

internal class UserLabelActivityOtherIndustryInputListener(private val activity: UserLabelActivity) : (Boolean, String) -> Unit {
    override fun invoke(ok: Boolean, text: String) {
        if (ok) {
            if (text.isNotEmpty()) {
                // the last item is the custom "other" entry
                val bean = activity.mIndustryAdapter.getItemData().last()
                bean.name = text
                activity.mIndustryTag = bean.name
                activity.notifyIndustryAdapter(activity.mIndustryAdapter.getItemData().lastIndex, bean)
            }
        }
    }
}
