/*
 * Like the plain emoji listener, this passes the tapped index and item unchanged to the activity
 * view model's applyEmoji.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import com.jalvetec.kt.module.entity.http.meta.MetaEmoji

internal class MetaStaticEmojiActivityTextEmojiClickListener(private val activity: MetaStaticEmojiActivity) : (Int, MetaEmoji) -> Unit {

    override fun invoke(index: Int, item: MetaEmoji) {
        activity.mViewModel.applyEmoji(index, item)
    }

}
