package com.jalvetec.kt.module.meta.home.ui.emoji

import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemStaticEmojiTabBinding

internal class MetaStaticEmojiActivityTabClickListener(
        private val activity: MetaStaticEmojiActivity
) : (KtMetaHomeItemStaticEmojiTabBinding, Int, MetaStaticEmojiActivity.Tab) -> Unit {

    override fun invoke(itemBinding: KtMetaHomeItemStaticEmojiTabBinding, index: Int, item: MetaStaticEmojiActivity.Tab) {
        // A tab without an icon opens the text editor instead of being selected
        if (item.icon == 0) {
            activity.setTextFragmentVisible(true)
        } else {
            activity.mTabIndex = index
        }
    }
}
