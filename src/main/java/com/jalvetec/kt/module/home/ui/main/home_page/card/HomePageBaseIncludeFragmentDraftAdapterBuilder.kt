/*
 * Configures an item adapter for draft entries: each row shows the name, time and thumbnail, and a
 * tap passes the entry to the fragment's openDraft.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.card

import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.home.databinding.KtHomeItemDraftBinding
import com.jalvetec.laihuabase.utils.loadCommonImgNoAnimation

class HomePageBaseIncludeFragmentDraftAdapterBuilder(private val fragment: HomePageBaseIncludeFragment<*>) : (ItemManager<HomeDraftEntity>) -> Unit {

    override fun invoke(config: ItemManager<HomeDraftEntity>) {
        val fragment = this.fragment
        config.setItemDSLBuild<KtHomeItemDraftBinding> {
            setItemDataBuild { binding: KtHomeItemDraftBinding, _: Int, data: HomeDraftEntity ->
                binding.draftName.text = data.name
                binding.draftTime.text = data.timeString

                // An explicit isLocal flag wins; only when it is null is the thumbnail path
                // checked to decide whether it is a local file.
                val local = data.isLocal ?: data.thumbImg.isLocalPath()
                loadCommonImgNoAnimation(
                    fragment.requireContext(), data.thumbImg, binding.draftImage, isLocal = local
                )
            }
            setItemClick { _: KtHomeItemDraftBinding, _: Int, data: HomeDraftEntity ->
                fragment.openDraft(data)
            }
        }
    }

}
