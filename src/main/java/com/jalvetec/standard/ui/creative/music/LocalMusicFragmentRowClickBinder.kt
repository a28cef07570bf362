/*
 * Binds click handling for one row of the local music list. Each call finds three views inside the
 * row's container: the info area, the image and the progress button. It attaches a separate
 * listener to each, and every listener is built from this binder and the row's holder.
 */
package com.jalvetec.standard.ui.creative.music

import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.business.creative.MusicData
import com.jalvetec.laihuabase.widget.RoundRectImageView
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.ViewHolder
import com.belrelia.simpleadapter.onClick
import kotlinx.android.extensions.LayoutContainer

internal class LocalMusicFragmentRowClickBinder(private val fragment: LocalMusicFragment) : (ViewHolder<MusicData>, Int) -> Unit {
    override fun invoke(holder: ViewHolder<MusicData>, position: Int) {
            // The cast and the non-null assertions below throw unless the holder implements
            // LayoutContainer and has a container view.
            val container = holder as LayoutContainer
            val clMusicInfo = container.containerView!!.findViewById<ConstraintLayout>(R.id.clMusicInfo)
            // The position argument is not passed on; listeners get the holder instead.
            holder.onClick(clMusicInfo, LocalMusicFragmentExpandClickListener(this, holder))
            val ivAction = container.containerView!!.findViewById<RoundRectImageView>(R.id.iv_action)
            holder.onClick(ivAction, LocalMusicFragmentPlayClickListener(this, holder))
            val btnAction = container.containerView!!.findViewById<ProgressButton>(R.id.btn_action)
            holder.onClick(btnAction, LocalMusicFragmentActionClickListener(this, holder))
    }
}
