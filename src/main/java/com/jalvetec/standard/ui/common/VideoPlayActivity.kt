/*
 * Shows a full-screen player for a VideoData passed in the launching intent, along with the
 * video's title, cover and, when present, the uploader's avatar and nickname. The URL is resolved
 * and handed to the player in onPostCreate, and the labels are filled in right after. Sharing
 * builds share data from the same VideoData. When the activity is destroyed, a videoPlay
 * statistics event records the play state that the base class tracked.
 */
package com.jalvetec.standard.ui.common

import android.net.Uri
import android.os.Bundle
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.framework.utils.ext.getMilliFormatSecond
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.ShareTemplateData
import com.jalvetec.standard.utils.ShareVideoData
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_video_play.*
import org.json.JSONObject

class VideoPlayActivity : AbsFullScreenVideoActivity<IBasePresenter>() {
    override fun setPosterShareData(value: ShareVideoData) {
    }
    /**
     * Intent extra key that carries the VideoData; the intent must include it, because the cast
     * fails if the extra is missing.
     */
    private val KEY_VIDEO_PLAY_DATA = "video_play_url"
    private val videoData: VideoData by lazy {
        intent.getSerializableExtra(KEY_VIDEO_PLAY_DATA) as VideoData
    }

    private val mSource: String by lazy {
        intent.getStringExtra("source").let {
            // A missing or empty source falls back to the default page label.
            if (it.isNullOrEmpty())  "视频页" else it
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val videoUrl = videoData.url.let {
            // Paths that begin with /storage are treated as local files and used as they are;
            // every other URL is resolved through getRealUrl.
            if (it.startsWith("/storage")) it else getRealUrl(it)
        }

        JalvetecLogger.t(TAG)
        JalvetecLogger.d(" videoUrl: $videoUrl")

        // If the base class returns no player, no URL is set, but the labels are still filled in.
        getVideoPlayer()?.setVideoUrl(Uri.parse(videoUrl))

        initData()
    }

    private fun initData() {
        // Without user info, the avatar and nickname views are left as the layout defines them.
        videoData.mUserInfo?.let {
            img_video_play_icon.setVisible(true)
            loadImage(this, it.headImgUrl, img_video_play_icon, errorRes = R.drawable.def_user_icon)
            tv_video_play_nickname.text = it.nickname
        }

        tv_video_title.text = videoData.title
        video_player.setCover(videoData.realThumbnail)
    }

    override fun shareItem(it: SHARE_MEDIA) {
        super.shareItem(it)
        getShareHelper().doShare(ShareVideoData().apply {
            page = getPageName()
            title = videoData.title
            cover = videoData.realThumbnail
            // A null id is sent as an empty string.
            videoId = videoData.id ?: ""
            isGroup = false
            showDownload = false
            description = videoData.description
        },it)
    }

    override fun getPosterShareData(): ShareVideoData {
        // The poster variant adds the signed-in account's info and the video's direction.
        return ShareTemplateData().apply {
            page = getPageName()
            title = videoData.title
            cover = videoData.realThumbnail
            videoId = videoData.id ?: ""
            userInfo = AccountMgr.getUserInfo()
            direction = videoData.direction
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class's own teardown, using the mIsFinish and playDuration values it
        // holds.
        trackVideoPlay()
    }

    //视频播放统计
    private fun trackVideoPlay() {
        val params = JSONObject()
        params.run {
            put("content_id", videoData.id)
            put("content_name", videoData.title)
            put("is_finish", mIsFinish)//是否看完视频
            put("play_duration", getMilliFormatSecond(playDuration))//视频播放时长
            put("source", mSource)
        }
        StatisHelper.trackEvent("videoPlay", params)
    }

    override fun getResId() = R.layout.activity_video_play
}
