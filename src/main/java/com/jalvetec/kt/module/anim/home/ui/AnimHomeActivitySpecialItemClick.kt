/*
 * On a tap of a topic item, records the entry event and then opens the template center at that
 * category's id, with the topic page source.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemSpecialItemBinding
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal object AnimHomeActivitySpecialItemClick : (KtAnimHomeItemSpecialItemBinding, Int, Category) -> Unit {

    override fun invoke(
        binding: KtAnimHomeItemSpecialItemBinding,
        index: Int,
        data: Category
    ) {
        trackEventEntryName("makeVideopageClick", "模板专题")
        TemplateRouter.startTemplateCenterActivity(data.id, "做视频专题")
    }

}
