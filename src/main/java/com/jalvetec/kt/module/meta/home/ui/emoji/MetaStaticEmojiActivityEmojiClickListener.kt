/*
 * Forwards each emoji tap, with its index, unchanged to the activity view model's applyEmoji.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import com.jalvetec.kt.module.entity.http.meta.MetaEmoji

internal class MetaStaticEmojiActivityEmojiClickListener(private val activity: MetaStaticEmojiActivity) : (Int, MetaEmoji) -> Unit {

    override fun invoke(index: Int, item: MetaEmoji) {
        activity.mViewModel.applyEmoji(index, item)
    }

}
