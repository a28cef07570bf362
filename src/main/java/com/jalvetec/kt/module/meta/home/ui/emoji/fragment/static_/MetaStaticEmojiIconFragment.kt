/*
 * A variant of the grid list that never shows the selection frame and loads each thumbnail as an
 * image, with no special case for the empty placeholder.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemStaticEmojiListBinding
import com.jalvetec.laihuabase.utils.loadCommonImg

class MetaStaticEmojiIconFragment : MetaStaticEmojiListFragment() {

    override fun onBindItem(binding: KtMetaHomeItemStaticEmojiListBinding, index: Int, data: MetaEmoji) {
        binding.ivFrame.setVisible(false)
        loadCommonImg(requireContext(), data.thumbnailUrl, binding.iv)
    }

    override fun onClickItem(binding: KtMetaHomeItemStaticEmojiListBinding, index: Int, data: MetaEmoji) {
        // Assigned even when the index is already selected, so tapping the same item reports it to
        // the listener again.
        mSelectIndex = index
    }

}
