package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.databinding.ItemTalkBgBinding
import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean
import com.jalvetec.laihuabase.utils.loadImage

class SelectBackgroundFragmentGetAdapterItemBindingAdapterBuilderClosure1x2x3(
    private val fragment: SelectBackgroundFragment
) : (ItemTalkBgBinding, Int, TalkBackgroundBean) -> Unit {
    override fun invoke(binding: ItemTalkBgBinding, position: Int, data: TalkBackgroundBean) {
        val url = data.url
        // The image is scaled with centerCrop to fill the cell.
        fragment.loadImage(url, binding.bgIv, options = { it.centerCrop() })
        // The check mark is shown only where the URL equals the fragment's current selection;
        // items with equal URLs all show it.
        binding.bgSelect.setVisible(fragment.currentSelectBgUrl == data.url)
    }

}
