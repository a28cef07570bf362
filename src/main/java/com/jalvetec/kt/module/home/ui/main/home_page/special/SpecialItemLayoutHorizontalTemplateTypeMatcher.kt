/*
 * Sends a template to the horizontal card type when isHorizontal() returns true. Position is
 * ignored.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object SpecialItemLayoutHorizontalTemplateTypeMatcher : Function2<Int, TemplateData, Boolean> {
    override fun invoke(position: Int, data: TemplateData) = data.isHorizontal()
}
