/*
 * A click listener for video rows. On click it reads the row's current VideoData from the
 * fragment's adapter and builds a ShareBean from that video plus the nickname and avatar in
 * AccountMgr's user info. It then opens the share screen through gotoShareActivity and sends an
 * analytics event.
 */
package com.jalvetec.standard.ui.mine

import android.view.View

import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.statics.eventUToutiao
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoShareActivity
import com.jalvetec.standard.utils.shareTitle

/**
 * clickConfig is the path to the fragment, and viewHolder supplies the position that is read at
 * click time.
 */
class MineVideoFragmentShareClickListener(
        private val clickConfig: VideoClickConfig,
        private val viewHolder: AcrobatAdapter.AcroViewHolder<VideoData>
): (View) -> Unit {

    override fun invoke(it: View) {
        // Read at click time so the current position is used after list changes.
        val videoData = clickConfig.outer.outer.fragment.rAdapter.data.getSafe(viewHolder.adapterPosition)
        // isFromWeb picks the type argument, 3 when true and 2 otherwise. The id is forced
        // non-null, so a video with a null id throws before the share screen opens.
        gotoShareActivity(
                clickConfig.outer.outer.fragment.activity,
                if (videoData.isFromWeb) 3 else 2,
                ShareBean.Builder().setId(videoData.id!!)
                        .setTitle(videoData.title.shareTitle())
                        .setDes(getS(R.string.person_works_share))
                        .setCover(videoData.realThumbnail.getRealUrl())
                        .setUrl(videoData.url)
                        .setUserName(AccountMgr.getUserInfo().nickname)
                        .setAvatarUrl(AccountMgr.getUserInfo().headImgUrl)
                        .setOrientation(videoData.direction)
                        .setSource("我的视频")
                        .creative()
        )

        // Analytics event fired once the share screen is opened, tagged with the page name.
        eventUToutiao("share_video_success", hashMapOf<String, Any>("pageName" to "my_videos"))
    }
}
