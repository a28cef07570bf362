/*
 * Picks the KT page layout for any wrapper whose type is TemplateType.KT. The page index plays no
 * part.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateType

internal object SpecialItemLayoutKtPageTypeMatcher :
    Function2<Int, SpecialBaseData.TemplateDataWrapper, Boolean> {
    override fun invoke(
        page1Index: Int,
        item: SpecialBaseData.TemplateDataWrapper
    ): Boolean {
        return item.type == TemplateType.KT
    }
}
