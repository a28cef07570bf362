/*
 * Binds a hot theme item by writing its text into the hotThemeName view; the position argument is
 * not used.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemHotThemeBinding

internal object AiHomeFragmentHotThemeBinder : (KtAiPptItemHotThemeBinding, Int, String) -> Unit {

    override fun invoke(binding: KtAiPptItemHotThemeBinding, position: Int, text: String) {
        binding.hotThemeName.text = text
    }

}
