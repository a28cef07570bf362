/*
 * Binds each template item's view once, showing the name text and the icon together when showName
 * is true and hiding both otherwise, with the flag fixed when the object is constructed.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTemplateBinding

internal class PPTTemplateActivityTemplateItemViewSetup(private val showName: Boolean) : (KtAiPptItemPptTemplateBinding, ViewGroup, ItemBindAdapter.Holder<*>) -> Unit {

    override fun invoke(binding: KtAiPptItemPptTemplateBinding, parent: ViewGroup, viewHolder: ItemBindAdapter.Holder<*>) {
        binding.itemPPTTemplateTv.setVisible(showName)
        binding.itemPPTTemplateIcon.setVisible(showName)
    }
}
