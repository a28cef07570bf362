/*
 * Picks the design page layout for any wrapper whose type is TemplateType.DESIGN. The page index
 * plays no part.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateType

internal object SpecialItemLayoutDesignPageTypeMatcher :
    Function2<Int, SpecialBaseData.TemplateDataWrapper, Boolean> {
    override fun invoke(
        page1Index: Int,
        item: SpecialBaseData.TemplateDataWrapper
    ): Boolean {
        return item.type == TemplateType.DESIGN
    }
}
