/*
 * Mapping helpers that turn server beans into row models, plus an insert that puts the recommend
 * header at the front of a row list.
 */
@file:JvmName("SpecialItemDataKt")

package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.entity.local.home.RecommendBean
import com.jalvetec.kt.module.home.ui.main.home_page.special.SpecialBaseData.TemplateDataWrapper
import com.jalvetec.xlog.JalvetecLogger

/**
 * Copies the bean's name and, when its categories pass isValid, stores them as typeList and
 * creates one empty wrapper per category index, e.g. 3 categories give keys 0, 1 and 2.
 */
fun RecommendBean.mapToSpecialItemData(templateType: TemplateType): SpecialItemData {
    return SpecialItemData(this).apply {
        name = recommendBean.name
        categorys?.let {
            if (it.isValid()) {
                typeList = it.toMutableList()
                it.forEachIndexed { index, categoryData ->
                    templateDataMap[index] = TemplateDataWrapper(templateType)
                }
                // A fresh item's map holds exactly one key per index, so this check passes here.
                if (it.size != templateDataMap.size) {
                    throw  IllegalArgumentException("对齐异常")
                }
            }
        }

    }
}

fun MutableList<TemplateData>.mapToTemplateDataWrapper(templateType: TemplateType): TemplateDataWrapper {
    return TemplateDataWrapper(templateType).apply {
        this.setData(this@mapToTemplateDataWrapper)
    }
}


/**
 * Removes the first existing SpecialRecommendData, logging an error, then inserts the new one at
 * index 0 so the header always comes first.
 */
fun MutableList<SpecialBaseData>.addSpecialTemplate(specialItemData: SpecialRecommendData) {
    this.find {
        it is SpecialRecommendData //已存在推荐模板时先移除
    }?.let {
        JalvetecLogger.e("有动画的推荐模板,异常情况")
        this.remove(it)
    }
    this.add(0, specialItemData)
}
