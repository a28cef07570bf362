/*
 * Describes the regular video row. It inflates item_mine_video, binds the thumbnail, the title and
 * the web badge, accepts only the items that MineVideoFragmentNonCompetitionMatcher matches, and
 * hands click wiring to VideoViewCreateHandler when a row view is created.
 */
package com.jalvetec.standard.ui.mine

import android.widget.ImageView
import android.widget.TextView

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

class VideoItemDsl(val adapterConfig: MineVideoFragmentAdapterConfig) : (AcrobatDSL<VideoData>) -> Unit {
    override fun invoke(dsl: AcrobatDSL<VideoData>) {
        dsl.resId(R.layout.item_mine_video)
        dsl.showItem { d, _, view ->
            adapterConfig.fragment.loadImage(d.realThumbnail, view.findViewById<ImageView>(R.id.item_video_cover), callback = MineVideoFragmentCoverTransformOption)
            view.findViewById<TextView>(R.id.item_video_title).text = d.title
            // The web badge is visible only when the video came from the web.
            view.findViewById<ImageView>(R.id.item_mine_video_net).setVisible(d.isFromWeb)
        }
        dsl.isMeetData(MineVideoFragmentNonCompetitionMatcher)
        dsl.onViewCreate(VideoViewCreateHandler(this))
    }
}
