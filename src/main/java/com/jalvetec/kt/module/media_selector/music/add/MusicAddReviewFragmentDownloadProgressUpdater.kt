/*
 * Turns download progress callbacks into updates of one review row's progress bar.
 */
package com.jalvetec.kt.module.media_selector.music.add

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.media_selector.databinding.ItemVideoAddMusicReviewBinding

internal class MusicAddReviewFragmentDownloadProgressUpdater(val binding: ItemVideoAddMusicReviewBinding): (ProgressInfo) -> Unit {
    /**
     * Runs on each progress event, and the binding is fixed, so every event updates the same row.
     */
    override fun invoke(info: ProgressInfo) {
        // Treats progress as a fraction and truncates it, so 0.456 becomes 45.
        val progress = (info.progress() * 100).toInt()
        binding.pbDownload.setProgress(progress)
    }
}
