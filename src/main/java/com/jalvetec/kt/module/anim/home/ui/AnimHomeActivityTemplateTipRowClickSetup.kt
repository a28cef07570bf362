/*
 * Hooks the tip row's template-center text to TemplateCenterClick through the framework's click
 * extension; the parent view and holder are not used, so every tip row gets the same handler.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateTipBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

internal object AnimHomeActivityTemplateTipRowClickSetup : (KtAnimHomeItemTemplateTipBinding, ViewGroup, ItemBindAdapter.Holder<AnimHomeType>) -> Unit {
    override fun invoke(
            binding: KtAnimHomeItemTemplateTipBinding,
            parent: ViewGroup, holder: ItemBindAdapter.Holder<AnimHomeType>
    ) {
        binding.tvTemplateCenter.click(TemplateCenterClick)
    }
}
