/*
 * Handles a finished GIF export: hides the fragment's loading dialog first, then passes the file
 * on to the wrapped result callback.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic.MetaEmojiEditFuncFragment
import java.io.File

internal class MetaEmojiActivityGifExportedHandler(
    private val fragment: MetaEmojiEditFuncFragment,
    private val result: (File) -> Unit
) : (File) -> Unit {
    override fun invoke(it: File) {
        fragment.hideLoadingDialog()
        result.invoke(it)
    }

}
