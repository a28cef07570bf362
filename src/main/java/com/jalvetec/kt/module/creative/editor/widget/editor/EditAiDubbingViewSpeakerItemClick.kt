/*
 * Click handler for speaker rows: it refuses the click while any cached speaker is still loading,
 * and otherwise passes the position on and redraws the list.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean

internal class EditAiDubbingViewSpeakerItemClick(
    private val dubbingView: EditAiDubbingView
): (AiSpeakerBean,Int) -> Unit {
    override fun invoke(bean: AiSpeakerBean, position: Int) {
        // A single bean with isLoading set blocks the click. The toast shows and neither selection
        // nor adapter change.
        for (element in dubbingView.mCacheData) {
            if (element.isLoading) {
                toastS(R.string.creating_ai_dub_please_wait)
                return
            }
        }
        dubbingView.onAudioSourceClick(position)
        // The whole list is refreshed so that the item binder redraws both the old and the new
        // selected rows.
        dubbingView.mAdapter.notifyDataSetChanged()
    }
}
