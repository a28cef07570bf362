/*
 * SpecialBaseData subtype with a fixed display name that may carry one recommendation template
 * wrapper.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.home.ui.main.home_page.special.SpecialBaseData.TemplateDataWrapper

class SpecialRecommendData : SpecialBaseData() {

    init {
        name = "为你推荐"
    }

    var recommendTemplate: TemplateDataWrapper? = null
}
