/*
 * Click handler for a recommended template item: it records a page-click event, then opens the
 * video screen for the tapped template's id.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemRecommendItemBinding
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal object AnimHomeActivityRecommendItemClick : (KtAnimHomeItemRecommendItemBinding, Int, TemplateData) -> Unit {
    /**
     * The binding and index are ignored; only the item's id decides which template opens.
     */
    override fun invoke(
        binding: KtAnimHomeItemRecommendItemBinding,
        index: Int,
        data: TemplateData
    ) {
        trackEventEntryName("makeVideopageClick", "动画模板")
        // The first argument is 1 and the last is the source label for this entry point.
        UnclassedRouter.startComVideoActivity(
            1,
            data.id,
            "做视频-点击模板"
        )
    }
}
