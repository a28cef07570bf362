/*
 * Handles a row's action tap: pauses the fragment's last played track and clears musicData, then
 * opens a LocalMusicDialog built on btn_action's context whose two buttons call the fragment's
 * setMusic or setRecord with this row's data.
 */
package com.jalvetec.standard.ui.creative.music

import android.view.View
import com.jalvetec.business.creative.MusicData
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.ViewHolder

class LocalMusicFragmentActionClickListener(private val rowClickBinder: LocalMusicFragmentRowClickBinder,
                         private val holder: ViewHolder<MusicData>): (MusicData) -> Unit{
    override fun invoke(data: MusicData) {
        val fragment = rowClickBinder.fragment

        // Because musicData is cleared after pausing, a later tap skips the pause until
        // doPlayClick stores a track again.
        if (fragment.musicData != null) {
            MusicManager.pause(fragment.musicData!!)
            fragment.musicData=null
        }

        holder.containerView.findViewById<ProgressButton>(R.id.btn_action).context.apply {
            LocalMusicDialog(this)
                    .setMusicButton(View.OnClickListener { fragment.setMusic(data) })
                    .setRecordButton(View.OnClickListener { fragment.setRecord(data) })
                    .show()
        }

    }

}
