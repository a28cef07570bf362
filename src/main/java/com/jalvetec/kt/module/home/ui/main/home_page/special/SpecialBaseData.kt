/*
 * Base type for rows of the special-template list, carrying an optional name, plus a holder that
 * splits one template list by orientation.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateType

open class SpecialBaseData {
    var name: String? = null

    class TemplateDataWrapper(val type: TemplateType) {
        //推荐所有数据
        var originData: MutableList<TemplateData>? = null  //loadSuccess:true，才有初始数据
        //横竖屏模板数据，分开
        var verticalTemplate: List<TemplateData>? = null //loadSuccess:true，才有初始数据
        var horizontalTemplate: List<TemplateData>? = null //loadSuccess:true，才有初始数据
        var loadSuccess = false

        /**
         * Keeps the list as given and assigns each orientation subset only if it passes isValid,
         * so a failing subset leaves that field at its previous value, null on a fresh wrapper;
         * e.g. 3 vertical and 0 horizontal templates set only verticalTemplate. Templates that
         * match neither check appear only in originData.
         */
        fun setData(list: MutableList<TemplateData>) {
            originData = list
            list.filter { it.isVertical() }.let { ts ->
                if (ts.isValid()) ts else null
            }?.let { verticalTemplate = it }
            list.filter { it.isHorizontal() }.let { ts ->
                if (ts.isValid()) ts else null
            }?.let { horizontalTemplate = it }
            loadSuccess = true
        }
    }
}
