/*
 * Applies text confirmed in the custom industry dialog: renames the last industry item, stores the
 * text as both the custom and the chosen industry tag, and refreshes that row.
 */
package com.jalvetec.kt.module.home.ui.label

internal class UserPreferenceActivityOtherIndustryInputListener(private val activity: UserPreferenceActivity) : (Boolean, String) -> Unit {
    override fun invoke(ok: Boolean, text: String) {
        if (ok) {
            if (text.isNotEmpty()) {
                // the last item is the custom "other" entry
                val bean = activity.mIndustryAdapter.getItemData().last()
                bean.name = text
                activity.mOtherIndustryTag = bean.name
                activity.mIndustryTag = bean.name
                activity.notifyIndustryAdapter(activity.mIndustryAdapter.getItemData().lastIndex, bean)
            }
        }
    }
}
