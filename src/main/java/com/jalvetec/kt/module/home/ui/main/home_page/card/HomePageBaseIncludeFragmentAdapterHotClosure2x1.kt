package com.jalvetec.kt.module.home.ui.main.home_page.card

import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.entity.http.home.ApplicationRecEntity
import com.jalvetec.kt.module.home.databinding.KtHomeItemHotChoiceBinding
import com.jalvetec.laihuabase.utils.loadImage

class HomePageBaseIncludeFragmentAdapterHotClosure2x1(private val fragment: HomePageBaseIncludeFragment<*>) : (ItemManager) -> Unit {

    override fun invoke(config: ItemManager) {
        val fragment = this.fragment
        // Registers the hot-choice item type, mapping ApplicationRecEntity rows to
        // KtHomeItemHotChoiceBinding.
        config.items.add(ItemAdapterBuilder().apply {
            itemDataBuild = { binding: KtHomeItemHotChoiceBinding, _: Int, data: ApplicationRecEntity ->
                binding.hotName.text = data.name
                fragment.requireContext().loadImage(data.iconUrl, binding.hotImage)
            }
            itemClick = { _: KtHomeItemHotChoiceBinding, _: Int, data: ApplicationRecEntity ->
                fragment.tryJumpLink(data.linkUrl, "${fragment.childFragmentName}-热门精选")
            }
            bindingClass = KtHomeItemHotChoiceBinding::class.java
        })
    }

}
