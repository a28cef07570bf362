/*
 * Handles a tap on a horizontal template card. It records a home click event with the load-type
 * label and section name, then calls UnclassedRouter.startComVideoActivity with the template's id.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplateHBinding
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.operations.sensor.trackAppHomeClick

internal class SpecialItemLayoutHorizontalTemplateClickListener(private val layout: SpecialItemLayout) :
        Function3<KtHomeItemSpecialTemplateHBinding, Int, TemplateData, Unit> {
    override fun invoke(binding: KtHomeItemSpecialTemplateHBinding, position: Int, data: TemplateData) {
        // LoadType.DESIGN maps to the first label, and any other type maps to the second.
        val loadType= if (layout.loadType == LoadType.DESIGN) "作图" else "做动画"
        trackAppHomeClick(loadType,"${layout.specialBaseData?.name}模板")
        // Unlike the design-card handler, this records no category-tab event.
        UnclassedRouter.startComVideoActivity(1 , data.id , "首页-点击模板")
    }
}
