/*
 * Forwards a view click to the fragment's handleSelect with the item captured when the listener
 * was built.
 */
package com.jalvetec.kt.module.media_selector.music.add

import android.view.View
import com.jalvetec.kt.module.entity.http.common.MediaMaterial

internal class MusicAddReviewFragmentUseClickListener(val fragment: MusicAddReviewFragment,val item: MediaMaterial): (View) -> Unit {
    override fun invoke(view: View) {
        fragment.handleSelect(item)
    }
}
