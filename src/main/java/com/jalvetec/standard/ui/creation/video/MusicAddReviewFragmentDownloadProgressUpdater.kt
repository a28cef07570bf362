/*
 * Pushes download progress into one list row's circular progress bar, and only while that row's
 * holder still shows the same adapter position it was created for.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.getProgress
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.ViewHolder
import io.reactivex.functions.Consumer
import kotlinx.android.extensions.LayoutContainer

internal class MusicAddReviewFragmentDownloadProgressUpdater(private val pos: Int, private val holder: ViewHolder<*>) : Consumer<ProgressInfo> {
    override fun accept(t: ProgressInfo?) {
        // Holders are recycled, so skipping updates after a rebind keeps progress off other rows.
        if (pos == holder.adapterPosition) {
            // For example, a getProgress result of 0.374 becomes 37.
            val progress = (getProgress(t!!) * 100).toInt()
            (holder as LayoutContainer).containerView.findViewById<CircleProgressBar>(R.id.pbDownload).setProgress(progress)
        }
    }
}
