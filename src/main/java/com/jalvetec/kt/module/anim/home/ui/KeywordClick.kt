/*
 * Handles a tap on a recommended keyword by opening the search screen for that tag's name, flagged
 * as a recommended keyword and given a fixed source label; binding and position are ignored.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateCreativeItemKeywordBinding
import com.jalvetec.kt.module.entity.local.creative.RecommendTag
import com.jalvetec.kt.module.router.template.TemplateConstants
import com.jalvetec.kt.module.router.template.TemplateRouter

internal object KeywordClick : (KtAnimHomeItemTemplateCreativeItemKeywordBinding, Int, RecommendTag) -> Unit {
    override fun invoke(binding: KtAnimHomeItemTemplateCreativeItemKeywordBinding, position: Int, data: RecommendTag) {
        TemplateRouter.startSearchActivity(data.name, TemplateConstants.KeywordType.RECOMMEND, source = "做视频页")
    }
}
