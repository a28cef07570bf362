/*
 * Mirrors a download's progress onto a music row: each ProgressInfo callback copies
 * info.progress() into the progress of binding.btnAction.
 */
package com.jalvetec.kt.module.media_selector.music.library

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicBinding

internal class BaseMusicFragmentDownloadProgressUpdater(private val binding: ItemMusicBinding) : Function1<ProgressInfo, Unit> {
    override fun invoke(info: ProgressInfo) {
        val progress = info.progress()
        binding.btnAction.progress = progress
    }
}
