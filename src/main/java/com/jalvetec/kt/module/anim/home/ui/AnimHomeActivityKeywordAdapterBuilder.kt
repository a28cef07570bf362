/*
 * Registers one item type for the keyword list. Each RecommendTag uses the keyword binding, is
 * filled by KeywordBinder and is clicked through KeywordClick.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateCreativeItemKeywordBinding
import com.jalvetec.kt.module.entity.local.creative.RecommendTag

internal object AnimHomeActivityKeywordAdapterBuilder : (ItemManager<RecommendTag>) -> Unit {
    override fun invoke(manager: ItemManager<RecommendTag>) {
        // Only one builder is added, so every tag in the list uses this same layout and click
        // handler.
        manager.items.add(ItemAdapterBuilder<RecommendTag, KtAnimHomeItemTemplateCreativeItemKeywordBinding>().apply {
            setItemDataBuild(KeywordBinder)
            setItemClick(KeywordClick)
            bindingClass = KtAnimHomeItemTemplateCreativeItemKeywordBinding::class.java
        })
    }
}
