package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.template.databinding.KtTemplateCenterItemUserPreferenceBinding

/**
 * Binds the user preference row: the tip is shown wherever the row is inserted.
 */
internal object SpecialPageKtFragmentPreferenceRowBinder : Function3<KtTemplateCenterItemUserPreferenceBinding, Int, TemplateData, Unit> {
    override fun invoke(binding: KtTemplateCenterItemUserPreferenceBinding, position: Int, data: TemplateData) {
        binding.hobbyTip.visibility = android.view.View.VISIBLE
    }
}
