/*
 * Fills one category row from a HomeTemplateCategory: the name goes into the text view, and the
 * icon URL is loaded into the image view using the builder's context.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.itemadapter.RecyclerViewBindingBuilder
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.template.databinding.KtTemplateItemTemplate1LevelBinding
import com.jalvetec.laihuabase.utils.loadCommonImg

internal class ChooseDirectionActivityCategoryItemBinder(private val builder: RecyclerViewBindingBuilder<HomeTemplateCategory, KtTemplateItemTemplate1LevelBinding>)
    : Function3<KtTemplateItemTemplate1LevelBinding, Int, HomeTemplateCategory, Unit> {

    override fun invoke(binding: KtTemplateItemTemplate1LevelBinding, position: Int, category: HomeTemplateCategory) {
        binding.run {
            // A null name still overwrites the label, so a reused row never keeps the previous
            // item's text.
            tv.text = category.name ?: ""
            // The same drawable resource is passed for both trailing image arguments.
            loadCommonImg(
                builder.context,
                category.iconUrl,
                iv,
                com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                com.jalvetec.kt.module.base.R.drawable.bg_placeholder
            )
        }
    }
}
