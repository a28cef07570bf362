/*
 * Turns a row's download tap into a doDownloadMusic call, passing the holder's adapter position as
 * it is at the moment of the tap.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.laihuabase.model.MediaMaterial
import com.belrelia.simpleadapter.ViewHolder

internal class MusicAddReviewFragmentDownloadItemHandler(private val owner: MusicAddReviewFragmentRowClickBinder, private val holder: ViewHolder<MediaMaterial>) : (MediaMaterial) -> Unit {

    override fun invoke(it: MediaMaterial) {
        owner.run {
            fragment.doDownloadMusic(it, holder.adapterPosition, holder)
        }
    }
}
