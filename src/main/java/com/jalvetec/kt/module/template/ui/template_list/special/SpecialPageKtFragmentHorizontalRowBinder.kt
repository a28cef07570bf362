package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.template.databinding.KtTemplateItemRecommendHBinding
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

/**
 * Binds a horizontal cell as the vertical one is bound: VIP badge, thumbnail with rounded top
 * corners, title; the placeholders show no badge, and the horizontal one only while previews load.
 */
internal class SpecialPageKtFragmentHorizontalRowBinder(private val fragment: SpecialPageKtFragment) :
    Function3<KtTemplateItemRecommendHBinding, Int, TemplateData, Unit> {
    override fun invoke(binding: KtTemplateItemRecommendHBinding, position: Int, data: TemplateData) {
        fragment.setVipStatus(data, binding.itemSpecialTemplateVipBg, binding.itemSpecialTemplateVipTv, binding.itemSpecialTemplateCoin)
        loadRoundImgCenterCrop(fragment.localContext, data.thumbnailUrl, binding.itemSpecialTemplateIv, topLeft = 6f, topRight = 6f, placeResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder, errorResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder)
        binding.itemRecommendHTv.text = data.title
        if (data == fragment.previewDataH || data == fragment.previewDataV) {
            binding.itemSpecialTemplateVipBg.setVisible(false)
        }
        binding.root.setVisible(data != fragment.previewDataH || fragment.showPreviewLoad)
    }
}
