/*
 * Shares an exported GIF to QQ via the activity's share view model, then tracks the export;
 * requireContext throws if the fragment is detached.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic.MetaEmojiEditFuncFragment
import java.io.File

internal class MetaEmojiActivityGifQQSharer(
    private val activity: MetaEmojiActivity,
    private val fragment: MetaEmojiEditFuncFragment
) : (File) -> Unit {
    override fun invoke(it: File) {
        activity.mShareViewModel.shareQQ(fragment.requireContext(), it)
        activity.trackAvatarEmoExport()
    }
}
