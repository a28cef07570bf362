package com.jalvetec.standard.ui.creative.music

import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.getProgress
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.ViewHolder

import io.reactivex.functions.Consumer

// Updates the download progress only while the holder still shows the same position
internal class BaseMusicFragmentDownloadProgressUpdater(
    private val pos: Int,
    private val holder: ViewHolder<*>
) : Consumer<ProgressInfo> {

    /**
     * Progress can arrive after the holder was recycled for another row, so it is applied only if
     * the holder still sits at the position captured when the download started.
     */
    override fun accept(t: ProgressInfo) {
        if (pos == holder.adapterPosition) {
            holder.containerView.findViewById<ProgressButton>(R.id.btn_action).setProgress(t.getProgress())
        }
    }
}
