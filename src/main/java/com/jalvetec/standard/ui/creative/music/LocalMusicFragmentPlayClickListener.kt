/*
 * Passes a play tap to the fragment's doPlayClick, reading holder.adapterPosition at tap time so
 * the row's current position is used.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.business.creative.MusicData
import com.belrelia.simpleadapter.ViewHolder

class LocalMusicFragmentPlayClickListener(private val rowClickBinder: LocalMusicFragmentRowClickBinder,
                       private val holder: ViewHolder<MusicData>): (MusicData) -> Unit{
    override fun invoke(data: MusicData) {
        rowClickBinder.fragment.doPlayClick(data,holder.adapterPosition,holder)
    }

}
