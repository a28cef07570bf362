/*
 * A two-argument predicate over a position and a TemplateData, used for template view-type
 * matching.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * Type filter that never matches any item.
 */
internal object SpecialItemLayoutDesignTemplateTypeMatcher : Function2<Int, TemplateData, Boolean> {
    override fun invoke(
        position: Int,
        item: TemplateData
    ): Boolean {
        // Both arguments are ignored, so neither position nor item content changes the result.
        return false
    }

}
