/*
 * Forwards a view click to the fragment's doPlayMusic, using the item and index captured when the
 * listener was built.
 */
package com.jalvetec.kt.module.media_selector.music.add

import android.view.View
import com.jalvetec.kt.module.entity.http.common.MediaMaterial

internal class MusicAddReviewFragmentPlayClickListener(val fragment: MusicAddReviewFragment,val item: MediaMaterial,val index: Int): (View) -> Unit {
    override fun invoke(view: View) {
        fragment.doPlayMusic(item, index)
    }
}
