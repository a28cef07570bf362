/*
 * Sends a template to the vertical card type when isVertical() returns true. Position is ignored.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object SpecialItemLayoutVerticalTemplateTypeMatcher : Function2<Int, TemplateData, Boolean> {
    override fun invoke(position: Int, data: TemplateData) = data.isVertical()
}
