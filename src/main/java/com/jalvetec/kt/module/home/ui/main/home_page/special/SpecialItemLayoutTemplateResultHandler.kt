/*
 * Applies a successful template list to the page slot it was requested for, then refreshes only
 * that page. The category at pagePosition is looked up again, and the data is written only when
 * its id still equals the id of the category captured at construction. A late response for a slot
 * whose category has since changed is therefore dropped.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData

internal class SpecialItemLayoutTemplateResultHandler(
    private val specialItemData: SpecialItemData,
    private val pagePosition: Int,
    private val categoryData: RecommendCategoryData,
    private val layout: SpecialItemLayout
) : (ResultData<List<TemplateData>>) -> Unit {
    override fun invoke(data: ResultData<List<TemplateData>>) {
        // A failed response, a null list or an empty list leaves the existing wrapper data
        // untouched.
        if (data.isSuccess() && !data.data.isNullOrEmpty()) {
            //这里不能使用缓存的data，必须再获取一次
            val currentTypeData =
                specialItemData.getTypeDataFormPosition(pagePosition)
            //ID相同，才需要设置数据
            if (currentTypeData != null
                && categoryData.id == currentTypeData.id
            ) {
                val templateDataWrapper =
                    specialItemData.templateDataMap[pagePosition]
                // If no wrapper exists for this position, the response is discarded and nothing is
                // redrawn.
                if (templateDataWrapper != null) {
                    templateDataWrapper.setData(data.data!!.toMutableList())
                    layout.pageAdapter.notifyItemChanged(pagePosition)
                }

            }
        }
    }
}
