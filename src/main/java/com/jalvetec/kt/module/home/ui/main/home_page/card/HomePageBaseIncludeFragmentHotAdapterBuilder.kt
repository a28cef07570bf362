/*
 * Sets up the hot-pick list: each row shows a name and icon, and a click sends its link through
 * the fragment's tryJumpLink.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.card

import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.entity.http.home.ApplicationRecEntity
import com.jalvetec.kt.module.home.databinding.KtHomeItemHotChoiceBinding
import com.jalvetec.laihuabase.utils.loadImage

/**
 * Holds the fragment so the row lambdas can reach its context and link routing.
 */
class HomePageBaseIncludeFragmentHotAdapterBuilder(private val fragment: HomePageBaseIncludeFragment<*>) : (ItemManager<ApplicationRecEntity>) -> Unit {

    override fun invoke(config: ItemManager<ApplicationRecEntity>) {
        val fragment = this.fragment
        // Registers the hot-choice item type, mapping ApplicationRecEntity rows to
        // KtHomeItemHotChoiceBinding.
        config.setItemDSLBuild<KtHomeItemHotChoiceBinding> {
            setItemDataBuild { binding: KtHomeItemHotChoiceBinding, _: Int, data: ApplicationRecEntity ->
                binding.hotName.text = data.name
                loadImage(fragment.requireContext(), data.iconUrl, binding.hotImage)
            }
            // The source label joins the child fragment name with a fixed suffix, so hot-pick
            // clicks from each line are told apart.
            setItemClick { _: KtHomeItemHotChoiceBinding, _: Int, data: ApplicationRecEntity ->
                fragment.tryJumpLink(data.linkUrl, "${fragment.getChildFragmentName()}-热门精选")
            }
        }
    }

}
