/*
 * When a row view is created, attaches the cover-play, share and delete click handlers. Each
 * handler gets this handler, which leads to the fragment through itemDsl.adapterConfig, along with
 * the view holder, so the row position is resolved at click time. The handlers are attached when
 * the view is created rather than when it is bound.
 */
package com.jalvetec.standard.ui.mine

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.click
import com.jalvetec.standard.R

class VideoViewCreateHandler(val itemDsl: VideoItemDsl) :
    (ViewGroup, View, AcrobatAdapter.AcroViewHolder<VideoData>) -> Unit {
    override fun invoke(parent: ViewGroup, view: View, viewHolder: AcrobatAdapter.AcroViewHolder<VideoData>) {
        view.findViewById<ImageView>(R.id.item_video_cover).click(MineVideoFragmentCoverClickPlayer(this, viewHolder))
        view.findViewById<ImageView>(R.id.item_video_share).click(MineVideoFragmentShareClickListener(this, viewHolder))
        view.findViewById<ImageView>(R.id.item_video_del).click(VideoDeleteClick(this, viewHolder))
    }
}
