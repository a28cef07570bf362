/*
 * Row model for one recommend entry, holding its category list, the selected category index, and
 * one template wrapper per category index starting at 0.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.entity.local.home.RecommendBean

class SpecialItemData(val recommendBean: RecommendBean) : SpecialBaseData() {

    companion object {
        const val FIRST_INDEX_KEY = 0
    }

    //数据初始化来自对接口返回json的mapTo
    val templateDataMap = mutableMapOf<Int, TemplateDataWrapper>()
    var selectTypeIndex = 0
    var typeList: MutableList<RecommendCategoryData>? = null

    /**
     * Returns null when the list is null or the position is at or past its size, e.g. size 3 and
     * position 3 gives null.
     */
    fun getTypeDataFormPosition(position: Int): RecommendCategoryData? {
        return if (typeList == null || position >= (typeList?.size ?: 0)) {
            null
        } else {
            typeList?.get(position)
        }
    }

}
