/*
 * Attaches click handlers to each music row's play, download and use views, passing every handler
 * this binder, and the play and download handlers also the row's holder.
 */
package com.jalvetec.standard.ui.creation.video

import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.ViewHolder
import com.belrelia.simpleadapter.onClick
import kotlinx.android.extensions.LayoutContainer

internal class MusicAddReviewFragmentRowClickBinder(internal val fragment: MusicAddReviewFragment): (ViewHolder<MediaMaterial>, Int) -> Unit {
    override fun invoke(holder: ViewHolder<MediaMaterial>, position: Int) {
        // The cast needs the holder to also implement LayoutContainer, or a ClassCastException is
        // thrown.
        val container = holder as LayoutContainer
        holder.onClick(container.containerView.findViewById<ImageView>(R.id.ivMusicPlay), MusicAddReviewFragmentPlayItemHandler(this, holder))
        holder.onClick(container.containerView.findViewById<ImageView>(R.id.ivDownload), MusicAddReviewFragmentDownloadItemHandler(this, holder))
        // Unlike the two handlers above, this one is given no holder.
        holder.onClick(container.containerView.findViewById<TextView>(R.id.tvUse), MusicAddReviewFragmentUseItemHandler(this))
    }
}
