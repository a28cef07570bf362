/*
 * Handles a tap on a vertical template cell by recording a home-click event and then opening the
 * video screen for that template's id; the binding and position are unused.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplateVBinding
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.operations.sensor.trackAppHomeClick

/**
 * Click handler for a vertical template; same tracking and route as the horizontal one.
 */
internal class SpecialItemLayoutVerticalTemplateClickListener(private val layout: SpecialItemLayout) :
        Function3<KtHomeItemSpecialTemplateVBinding, Int, TemplateData, Unit> {
    override fun invoke(binding: KtHomeItemSpecialTemplateVBinding, position: Int, data: TemplateData) {
        // Any load type other than DESIGN gets the animation label.
        val loadType= if (layout.loadType == LoadType.DESIGN) "作图" else "做动画"
        // A null specialBaseData puts "null" in front of 模板 in the event label.
        trackAppHomeClick(loadType,"${layout.specialBaseData?.name}模板")
        UnclassedRouter.startComVideoActivity(1, data.id, "首页-点击模板")
    }
}
