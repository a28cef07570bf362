/*
 * Registers the colour entry of the template filter's item list. It appends one adapter definition
 * that binds and handles clicks through the given filter layout, using the colour item's view
 * binding.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTypeColorBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity

internal class PPTTemplateFilterLayoutColorItemBuilder(private val filterLayout: PPTTemplateFilterLayout) : (ItemManager<PPTTypeEntity.TypeEntity>) -> Unit {
    /**
     * Adds the colour item definition; no view creator is set, so the binding is styled only by
     * ColorItemDataBuilder.
     */
    override fun invoke(builder: ItemManager<PPTTypeEntity.TypeEntity>) {
        builder.items.add(
            ItemAdapterBuilder<PPTTypeEntity.TypeEntity, KtAiPptItemPptTypeColorBinding>().apply {
                // The data builder and the click handler below wrap the same filterLayout, so
                // binding and clicks act on one layout.
                setItemDataBuild(ColorItemDataBuilder(filterLayout))
                setItemClick(ColorItemClickHandler(filterLayout))
                // This ties the definition to the colour item's generated view binding type.
                bindingClass = (KtAiPptItemPptTypeColorBinding::class.java)
            }
        )
    }
}
