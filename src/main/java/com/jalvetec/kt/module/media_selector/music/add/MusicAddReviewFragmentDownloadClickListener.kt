/*
 * Forwards a row click to the fragment's download routine with the media item, index and row
 * binding fixed at construction.
 */
package com.jalvetec.kt.module.media_selector.music.add

import android.view.View
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.databinding.ItemVideoAddMusicReviewBinding

/**
 * Keeps the row binding so the download can update that row.
 */
internal class MusicAddReviewFragmentDownloadClickListener(val fragment: MusicAddReviewFragment,val item: MediaMaterial,val index: Int,
                                           val binding:ItemVideoAddMusicReviewBinding): (View) -> Unit {
    /**
     * The clicked view is unused; only the captured values are passed on.
     */
    override fun invoke(view: View) {
        fragment.doDownloadMusic(item, index, binding)
    }
}
