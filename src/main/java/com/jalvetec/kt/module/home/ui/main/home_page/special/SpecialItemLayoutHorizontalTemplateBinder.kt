/*
 * Fills one horizontal template card. The layout sets the VIP badge and coin views, the thumbnail
 * loads center-cropped with 12f rounded corners and the shared placeholder, and the template's
 * title goes into the text view.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplateHBinding
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

internal class SpecialItemLayoutHorizontalTemplateBinder(private val layout: SpecialItemLayout) : Function3<KtHomeItemSpecialTemplateHBinding, Int, TemplateData, Unit> {
    override fun invoke(binding: KtHomeItemSpecialTemplateHBinding, position: Int, data: TemplateData) {
        binding.apply {
            // Each card binder here delegates the badge to setVipStatus, so the VIP and coin rules
            // live in one place.
            layout.setVipStatus(data, itemSpecialTemplateVipBg, itemSpecialTemplateVipTv, itemSpecialTemplateCoin)
            loadRoundImgCenterCrop(
                    layout.context,
                    data.thumbnailUrl,
                    itemSpecialTemplateIv,
                    12f,
                    com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                    com.jalvetec.kt.module.base.R.drawable.bg_placeholder
            )

            // The title is set on every bind, so a reused view never keeps an earlier template's
            // title.
            itemRecommendHTv.text = data.title
        }
    }
}
