/*
 * Fills one design-template card: the layout sets the VIP badge and coin views from the template,
 * then the thumbnail is loaded center-cropped with rounded corners, then a log line records the
 * card's aspect ratio. Each call receives the card's binding, its adapter position and the
 * template shown.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplatePicBinding
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.xlog.JalvetecLogger

internal class SpecialItemLayoutDesignTemplateBinder(private val layout: SpecialItemLayout) : Function3<KtHomeItemSpecialTemplatePicBinding, Int, TemplateData, Unit> {
    override fun invoke(binding: KtHomeItemSpecialTemplatePicBinding, position: Int, data: TemplateData) {
        binding.apply {
            layout.setVipStatus(data, itemSpecialTemplateVipBg, itemSpecialTemplateVipTv, itemSpecialTemplateCoin)
            // The corner radius is 12f, and the same placeholder drawable fills both trailing
            // drawable slots.
            loadRoundImgCenterCrop(
                    layout.context,
                    data.thumbnailUrl,
                    itemSpecialTemplateIv,
                    12f,
                    com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                    com.jalvetec.kt.module.base.R.drawable.bg_placeholder
            )

            // Position and section name are used only in this log. A null specialBaseData prints
            // as the text null.
            JalvetecLogger.i("宽高比校验,第${position} ${layout.specialBaseData?.name}->${data.categoryName} 的宽高比为:${data.getDesignPicSize()}")
        }
    }
}
