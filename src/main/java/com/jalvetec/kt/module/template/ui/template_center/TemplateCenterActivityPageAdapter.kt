/*
 * Supplies the TemplateCenterActivity ViewPager2 with one page per child of mHomeCategory, and
 * reads the activity's fields again on each call. Page ids come from the child category ids, so
 * getItemId and containsItem let the state adapter match restored fragments to categories.
 * createFragment reuses a fragment cached in the activity's fragmentMap under that id. Otherwise
 * it builds a TemplateCenterListFragment through getFragment and primes it with updateRequestInfo.
 */
package com.jalvetec.kt.module.template.ui.template_center

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.template.ui.template_list.TemplateCenterListFragment
import com.jalvetec.kt.module.template.ui.template_list.special.SpecialPageBaseFragment
import com.jalvetec.xlog.JalvetecLogger

class TemplateCenterActivityPageAdapter(private val activity: TemplateCenterActivity) :
    FragmentStateAdapter(activity) {

    /**
     * A category with id 0 gives one page; any other category gives one page per child. The max
     * keeps at least one page, so three children give 3, and a null category or empty list gives
     * 1.
     */
    override fun getItemCount(): Int {
        val size = with(activity) {
            if (mHomeCategory?.id == 0) 1 else {
                mHomeCategory?.data?.size ?: 0
            }
        }
        return Math.max(size, 1)
    }

    /**
     * Falls back to the category's own id when position is past the child list, and to -1 when the
     * category or its data is null.
     */
    override fun getItemId(position: Int): Long {
        return with(activity) {
            (mHomeCategory?.let {
                it.data?.let { childList ->
                    if (childList.size > position) childList[position].id else it.id
                }
            } ?: -1).toLong()
        }
    }

    override fun createFragment(position: Int): Fragment {
        activity.mHomeCategory?.let {
            JalvetecLogger.d(
                activity.TAG,
                " index = ${it.index}  position = $position"
            )
            it.data?.let { childList ->
                val id = if (childList.isNotEmpty() && childList.size > position) {
                    childList[position].id
                } else {
                    it.id
                }
                // The cache is checked before the title is read, so a cached fragment keeps
                // whatever category data it was first built with.
                activity.fragmentMap[id]?.let {
                    JalvetecLogger.i("有缓存,直接使用缓存")
                    return it
                }
                val title = if (childList.isNotEmpty() && childList.size > position) {
                    childList[position].name
                } else {
                    it.name
                }
                // The cast expects the built list fragment to be a SpecialPageBaseFragment, and
                // updateRequestInfo is called inside with(activity).
                return getFragment(
                    false,
                    RecommendCategoryData(id, title)
                ).also { fragment -> with(activity) { (fragment as SpecialPageBaseFragment).updateRequestInfo() } }
            }
            // This plain Fragment is returned when the category has no child list; the next return
            // covers a null category.
            return Fragment()
        }
        return Fragment()
    }

    fun getFragment(
        isRecommend: Boolean,
        recommendCategoryData: RecommendCategoryData? = null
    ): TemplateCenterListFragment {
        // The recommend-template flag is set only for category data whose id is 0; null data gives
        // false.
        val isRecommendTemplate =
            recommendCategoryData?.id == 0
        return TemplateCenterListFragment(
            isRecommend,
            recommendCategoryData,
            activity.mPageSource,
            isRecommendTemplate
        )
    }

    override fun containsItem(itemId: Long): Boolean {
        // Negative ids, including the -1 fallback, never count as present; any other id is found
        // by scanning every current position.
        return itemId >= 0 && (0 until itemCount).any { getItemId(it) == itemId }
    }
}
