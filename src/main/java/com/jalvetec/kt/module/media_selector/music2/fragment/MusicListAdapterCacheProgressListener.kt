/*
 * Called with download progress for one material: it stores the progress in the adapter's
 * cacheProgressMap under the material url, then rebinds the fixed row position captured at
 * construction.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.entity.http.common.MediaMaterial

internal class MusicListAdapterCacheProgressListener(
    private val adapter: MusicListAdapter,
    private val material: MediaMaterial,
    private val adapterPosition: Int
) : (ProgressInfo) -> Unit {
    override fun invoke(progressInfo: ProgressInfo) {
        adapter.cacheProgressMap[material.url] = progressInfo
        adapter.notifyItemChanged(adapterPosition, "")
    }
}
