/*
 * Click handler for hot theme items that copies the tapped theme's text into the fragment's
 * aiHomeInput field, ignoring the binding and the position.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemHotThemeBinding

internal class AiHomeFragmentHotThemeClickListener(
    private val fragment: AiHomeFragment
) : (KtAiPptItemHotThemeBinding, Int, String) -> Unit {

    override fun invoke(binding: KtAiPptItemHotThemeBinding, position: Int, text: String) {
        fragment.layout.aiHomeInput.setInputText(text)
    }

}
