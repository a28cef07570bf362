/*
 * Handles a row's use tap by returning the item's title and an audio path to the host activity as
 * an OK result, then finishing that activity. Type 1 items pass their url, and other types pass
 * the absolute path of their cache file.
 */
package com.jalvetec.standard.ui.creation.video

import android.app.Activity
import android.content.Intent

import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.standard.ui.creative.music.cacheFile

internal class MusicAddReviewFragmentUseItemHandler(private val owner: MusicAddReviewFragmentRowClickBinder) : (MediaMaterial) -> Unit {

    override fun invoke(it: MediaMaterial) {
        owner.run {
            Intent().apply {
                putExtra("AUDIO_NAME", it.title)
                if (fragment.mMusicType == 1) {
                    putExtra("AUDIO_PATH", it.url)
                } else {
                    putExtra("AUDIO_PATH", it.cacheFile().absolutePath)
                }
                fragment.activity?.setResult(Activity.RESULT_OK, this)
            }
            fragment.activity?.finish()
        }
    }
}
