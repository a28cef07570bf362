/*
 * Passes an expand tap to the fragment's doExpandClick, reading holder.adapterPosition at tap time
 * so the row's current position is used.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.business.creative.MusicData
import com.belrelia.simpleadapter.ViewHolder

class LocalMusicFragmentExpandClickListener(private val rowClickBinder: LocalMusicFragmentRowClickBinder,
                         private val holder: ViewHolder<MusicData>): (MusicData) -> Unit{
    override fun invoke(data: MusicData) {
        rowClickBinder.fragment.doExpandClick(data,holder.adapterPosition,holder)
    }

}
