/*
 * Handles a click on a video cover: it reads the clicked item from the fragment's adapter data and
 * opens the player with its url, title, realThumbnail and the current user info.
 */
package com.jalvetec.standard.ui.mine

import android.view.View

import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.standard.utils.openVideo

class MineVideoFragmentCoverClickPlayer(
        private val clickConfig: VideoClickConfig,
        private val viewHolder: AcrobatAdapter.AcroViewHolder<VideoData>
): (View) -> Unit {

    override fun invoke(it: View) {
        // adapterPosition is read at click time, so the lookup follows the item's current place in
        // the list.
        openVideo(clickConfig.outer.outer.fragment.activity,
                clickConfig.outer.outer.fragment.rAdapter.data.getSafe(viewHolder.adapterPosition).url,
                clickConfig.outer.outer.fragment.rAdapter.data.getSafe(viewHolder.adapterPosition).title,
                clickConfig.outer.outer.fragment.rAdapter.data.getSafe(viewHolder.adapterPosition).realThumbnail,
                AccountMgr.getUserInfo())
    }
}
