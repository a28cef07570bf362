/*
 * Supplies the ViewPager2 pages of SpecialTemplateActivity from the activity's isRecommend,
 * specialId, recommendBean and isDesign. The page count comes from those fields. createFragment
 * reuses a fragment already cached in activity.fragmentMap for that position. Otherwise it builds
 * a new one, passes it to updateRequestInfo and caches it.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max

class SpecialTemplateActivityPageAdapter internal constructor(private val activity: SpecialTemplateActivity) :
    FragmentStateAdapter(activity) {

    /**
     * Example: a special with three categorys gives 3 pages. A null or empty categorys list gives
     * size 1 or 0, which max raises to 1.
     */
    override fun getItemCount(): Int {
        return if (activity.isRecommend) 1 //如果是推荐模板即只有一个页面
        else if (activity.specialId != 0 && activity.recommendBean == null) 0 //如果是专题但是数据还没取回来,先不显示
        else {
            //是专题,即分类数目
            (activity.recommendBean?.run {
                categorys?.size ?: 1
            } ?: 1).let {
                //最小为1
                max(it, 1)
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        val cacheFragment = activity.fragmentMap[position]
        if (cacheFragment != null) {
            JalvetecLogger.i("有缓存,直接使用缓存")
            return cacheFragment
        }
        val fragment = if (activity.isRecommend) {
            getFragment(true)
                .also {
                    activity.updateRequestInfo(it)
                    activity.fragmentMap[position] = it
                }
        } else {
            // Throws IllegalArgumentException with this message when the template is not a
            // recommend one and recommendBean is still null.
            requireNotNull(activity.recommendBean) {
                "不应该出现的情况,非推荐模板,又没有分类数据"
            }.let {
                val categorys = it.categorys
                // With no categories there is one page, matching the count of 1, and it is built
                // from the whole bean through toRecommendCategoryData.
                val data = if (!categorys.isNullOrEmpty()) categorys[position] else it.toRecommendCategoryData()
                getFragment(false, data)
                    .also { d ->
                        activity.updateRequestInfo(d)
                        activity.fragmentMap[position] = d
                    }
            }
        }
        return fragment
    }

    /**
     * 创建专题页面Fragment
     * isDesign时返回SpecialPageDesignFragment
     * 否则返回SpecialPageKtFragment
     */
    fun getFragment(
        isRecommend: Boolean,
        recommendCategoryData: RecommendCategoryData? = null
    ): SpecialPageBaseFragment {
        // The class depends only on activity.isDesign; isRecommend is just passed on to the
        // fragment.
        return if (activity.isDesign) {
            SpecialPageDesignFragment(isRecommend, recommendCategoryData)
        } else {
            SpecialPageKtFragment(isRecommend, recommendCategoryData)
        }
    }
}
