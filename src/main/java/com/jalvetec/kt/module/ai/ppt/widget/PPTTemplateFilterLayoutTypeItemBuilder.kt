/*
 * Registers the text type entry of the template filter's item list. It appends one adapter
 * definition that pairs a view creator with a data builder and a click handler, which both wrap
 * the given filter layout. The definition uses the type item's view binding.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTypeBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity

internal class PPTTemplateFilterLayoutTypeItemBuilder(private val filterLayout: PPTTemplateFilterLayout) : (ItemManager<PPTTypeEntity.TypeEntity>) -> Unit {
    /**
     * Adds the text type item definition, wiring its creator, binder and click handler to the same
     * filter layout.
     */
    override fun invoke(builder: ItemManager<PPTTypeEntity.TypeEntity>) {
        builder.items.add(
            ItemAdapterBuilder<PPTTypeEntity.TypeEntity, KtAiPptItemPptTypeBinding>().apply {
                // TypeItemViewCreator is an object, not a new instance, so every definition built
                // here shares it.
                setItemViewCreate(TypeItemViewCreator)
                setItemDataBuild(TypeItemDataBuilder(filterLayout))
                setItemClick(TypeItemClickHandler(filterLayout))
                bindingClass = (KtAiPptItemPptTypeBinding::class.java)
            }
        )
    }

}
