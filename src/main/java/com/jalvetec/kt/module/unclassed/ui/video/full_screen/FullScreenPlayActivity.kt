/*
 * Plays one video full screen and hands the final playback position back to the caller as an
 * activity result. Public fields describe the video, its orientation and the page it was opened
 * from, and they are read when init runs. init sets up the bars and click listeners, then
 * handlerScreenRotation picks the orientation and initVideo wires the player callbacks. When the
 * player becomes ready, updateVideoSize sets the video view's aspect ratio and the first ready
 * event applies mSeekTime. At the end of playback, the code either shows the share panel or
 * rewinds, depending on the source page.
 */
package com.jalvetec.kt.module.unclassed.ui.video.full_screen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityComFullPlayerBinding
import com.jalvetec.kt.module.unclassed.service.VideoImpl
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.media.video.mediaKit.VideoDemuxer

/**
 * Both player-button clicks and share clicks go through the single onClick, which dispatches on
 * the view id.
 */
class FullScreenPlayActivity : BaseBindActivity<BasePresenter, KtUnclassedActivityComFullPlayerBinding>(), View.OnClickListener {

    @JvmField
    var mVideoUrl = ""
    @JvmField
    var mVideoThumb: String? = null
    @JvmField
    var mVideoTitle: String? = null
    @JvmField
    var mVideoWidth = 0
    @JvmField
    var mVideoHeight = 0
    /**
     * The value -1 means no direction was given, so handlerScreenRotation falls back to comparing
     * mVideoWidth and mVideoHeight.
     */
    @JvmField
    var mVideoDirection = -1
    @JvmField
    var mVideoId = ""
    /**
     * The value -1 turns the hot number off; any other value is shown on the player.
     */
    @JvmField
    var mVideoPreviewNum: Long = -1
    /**
     * This is only used when the share panel is not shown at the end. When true, the end of
     * playback rewinds to 0 and pauses.
     */
    @JvmField
    var mVideoEndSeekToFirst = true
    @JvmField
    var mUserInfo: UserInfo? = null
    /**
     * This selects the share source in getShareSource and decides in mIsShowShare whether the
     * share panel appears.
     */
    @JvmField
    var mViewFrom = -1
    /**
     * This ensures mSeekTime is applied only on the first ready event, so later ready events do
     * not jump back to it.
     */
    private var mIsFirstSeek = true
    /**
     * This is the start position passed to seekTo on the first ready event.
     */
    @JvmField
    var mSeekTime = 0

    /**
     * This is computed once, at its first read in the end callback, so later changes to mViewFrom
     * have no effect. Values 1, 4 and 5 show the panel; any other value does not.
     */
    private val mIsShowShare by lazy {
        mViewFrom == 1 || mViewFrom == 4 || mViewFrom == 5
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            isSteep = true
            isHideNavigation = true
        }
    }

    /**
     * This hides the status bar and makes the navigation bar transparent, with cl_top_bar kept
     * below the status area as the title bar.
     */
    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).apply {
            this@FullScreenPlayActivity.hideStatusBar()
            transparentNavigationBar()
            titleBar(R.id.cl_top_bar)
        }.init()
        layout.tvPlayerRestart.round(22f, Color.parseColor("#32A5FF"))
        layout.tvPlayerRestart.setOnClickListener(this)
        layout.ivSharePoster.setOnClickListener(this)
        layout.ivShareWechat.setOnClickListener(this)
        layout.ivShareMoments.setOnClickListener(this)
        layout.ivShareQq.setOnClickListener(this)
        layout.ivShareQzone.setOnClickListener(this)
        layout.ivShareWeibo.setOnClickListener(this)
        layout.ivBack.setOnClickListener(this)
        layout.tvTitle.setOnClickListener(this)
        layout.ivPlayPause.setOnClickListener(this)

        // handlerScreenRotation must run before initVideo, because initVideo reads
        // requestedOrientation to choose setFitVideo.
        handlerScreenRotation()
        initVideo()
        layout.viewVideoPlayer.setFullPlay(true)
        if (mVideoPreviewNum != -1L){
            layout.viewVideoPlayer.setHotNumberEnable(true)
            layout.viewVideoPlayer.setHotNumber(mVideoPreviewNum)
        } else {
            layout.viewVideoPlayer.setHotNumberEnable(false)
        }

        // When the controller hides, the navigation and status bars are hidden again, keeping the
        // screen immersive.
        layout.viewVideoPlayer.setOnControllerVisibleChange {
            layout.clTopBar.setVisible(it)
            if (!it){
                hideNavigationBar()
                hideStatusBar()
            }
        }
    }

    private fun initVideo() {
        layout.tvTitle.text = mVideoTitle
        layout.viewVideoPlayer.setVideoUrl(mVideoUrl.parseUri())
        layout.viewVideoPlayer.setCover(mVideoThumb)
        layout.viewVideoPlayer.showBackBtn(false)
        layout.viewVideoPlayer.setFullScreenBtnStatus(true)
        layout.viewVideoPlayer.setOnFullScreenChangeSize {
            goBack()
        }
        // The reported width and height resize the video view on every ready event, but only the
        // first one seeks.
        layout.viewVideoPlayer.setOnReady { width, height ->
            updateVideoSize(width, height)
            if (mIsFirstSeek){
                layout.viewVideoPlayer.seekTo(mSeekTime)
                mIsFirstSeek = false
            }
        }
        // initVideo runs before init registers its own handler, which also toggles the top bar,
        // so the top bar follows the controller whichever callback the setter keeps.
        layout.viewVideoPlayer.setOnControllerVisibleChange {
            layout.clTopBar.setVisible(it)
        }

        layout.viewVideoPlayer.setOnStart {
            layout.ivPlayPause.setVisible(false)
        }

        // The play button appears on pause, but it is hidden again when mobile data is not allowed
        // and Wi-Fi is not connected.
        layout.viewVideoPlayer.setOnPause {
            layout.ivPlayPause.setVisible(true)
            if (!VideoImpl.mobileNetYes && !NetworkUtils.isWifiConnected()) {
                layout.ivPlayPause.setVisible(false)
            }
        }

        // When share is shown, the player is masked and its bottom controls are hidden. The early
        // return skips the rewind, leaving the restart button to resume.
        layout.viewVideoPlayer.setOnEnd {
            layout.clShareLayout.setVisible(mIsShowShare)
            if (mIsShowShare){
                layout.viewVideoPlayer.setMaskViewShow(true)
                layout.viewVideoPlayer.setBottomControllShow(false)
                return@setOnEnd
            }
            if (mVideoEndSeekToFirst){
                layout.viewVideoPlayer.seekTo(0L)
                layout.viewVideoPlayer.onPause()
            }
            layout.ivPlayPause.setVisible(true)
        }
        // A portrait request turns fit mode on; a landscape request turns it off.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            layout.viewVideoPlayer.setFitVideo(true)
        } else {
            layout.viewVideoPlayer.setFitVideo(false)
        }
    }

    /**
     * This sets the ConstraintLayout ratio of the inner video_exo view from the pair returned by
     * VideoDemuxer.getVideoRatio, combined with mVideoDirection.
     */
    private fun updateVideoSize(viewWidth:Int, viewHeight:Int){
        val sizeAdaptiveResList = VideoDemuxer.getVideoRatio(Size(viewWidth, viewHeight), 0)
        val videoWidth = sizeAdaptiveResList.first
        val videoHeight = sizeAdaptiveResList.second
        val isOrientationHorizontal = mVideoDirection == ValueOf.TemplateOptimized.Orientation.Horizontal.value
        val isOrientationVertical = mVideoDirection == ValueOf.TemplateOptimized.Orientation.Vertical.value
        val isOrientationSquare = mVideoDirection == ValueOf.TemplateOptimized.Orientation.Square.value
        val videoView = layout.viewVideoPlayer.findViewById<View>(R.id.video_exo)
        val params2 = videoView.layoutParams as ConstraintLayout.LayoutParams
        // A wider-than-tall pair is only changed for Vertical or Horizontal directions; Square or
        // -1 leaves the params as they were. For example, with a pair of (16, 9) and Horizontal,
        // width is 0, height is MATCH_PARENT and the ratio is "W,16:9". With Vertical, the ratio
        // is "W,9:16".
        if (videoWidth > videoHeight) {
            if (isOrientationVertical) {
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT
                params2.height = 0
                params2.dimensionRatio = "W," + videoHeight + ":" + videoWidth
            } else if (isOrientationHorizontal) {
                params2.width = 0
                params2.height = ViewGroup.LayoutParams.MATCH_PARENT
                params2.dimensionRatio = "W," + videoWidth + ":" + videoHeight
            }
        } else if (videoWidth == videoHeight) {
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT
            params2.height = 0
            params2.dimensionRatio = "W,1:1"
        } else {
            if (isOrientationHorizontal) {
                params2.width = 0
                params2.height = ViewGroup.LayoutParams.MATCH_PARENT
                params2.dimensionRatio = "W," + videoWidth + ":" + videoHeight
            } else if (isOrientationVertical) {
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT
                params2.height = 0
                params2.dimensionRatio = "W," + videoHeight + ":" + videoWidth
            }
        }
        // The params are reassigned so the layout change is applied, even when no branch modified
        // them.
        videoView.layoutParams = params2
    }

    /**
     * A given direction wins: Vertical means portrait, and every other known direction means
     * landscape.
     */
    private fun handlerScreenRotation() {
        if (mVideoDirection != -1){
            requestedOrientation = if (mVideoDirection == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else if (mVideoWidth > mVideoHeight) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (mVideoHeight > mVideoWidth) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onClick(v: View?) {
        v?.run {
            when(id){
                // This undoes what the end callback did when it showed the share panel, then
                // starts playback again.
                R.id.tv_player_restart ->{
                    layout.clShareLayout.setVisible(false)
                    layout.viewVideoPlayer.setMaskViewShow(false)
                    layout.viewVideoPlayer.setBottomControllShow(true)
                    layout.viewVideoPlayer.start()
                }
                R.id.iv_share_poster ->{  //分享海报
                    handlerShare(31)
                }
                R.id.iv_share_wechat -> {  //分享微信
                    handlerShare(8)
                }

                R.id.iv_share_moments -> { //分享朋友圈
                    handlerShare(9)
                }

                R.id.iv_share_qq -> {   //分享QQ
                    handlerShare(6)
                }

                R.id.iv_share_qzone -> {      //分享QQ空间
                    handlerShare(5)
                }

                R.id.iv_share_weibo -> {      //分享新浪微博
                    handlerShare(4)
                }

                R.id.tv_title,
                R.id.iv_back->{
                    goBack()
                }

                // The play button only starts playback. It is hidden again by the player's start
                // callback.
                R.id.iv_play_pause -> {
                    layout.viewVideoPlayer.start()
                }
            }
        }
    }

    /**
     * Back is routed through goBack so the current position is always returned instead of a plain
     * cancel.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Back, title, the full screen toggle and the back key all finish through here, and each one
     * reports RESULT_OK.
     */
    private fun goBack() {
        val resultIntent = Intent()
        // The caller can read seek_time to continue from this position.
        resultIntent.putExtra("seek_time", layout.viewVideoPlayer.getCurrentTime())
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Builds a ShareBean from the video fields and passes it, with the source id and channel type,
     * to the share service.
     */
    private fun handlerShare(channelType:Int){
        val shareSource = getShareSource()
        val share = ShareBean.Builder()
                .setId(mVideoId)
                .setTitle(mVideoTitle)
                .setCover(mVideoThumb.getRealUrl())
                .setUrl(mVideoUrl)
                .setUserName(if (mUserInfo != null) mUserInfo?.nickname else "")
                .setAvatarUrl(if (mUserInfo != null) mUserInfo?.headImgUrl else "")
                .setSource(shareSource.second)
                .creative()
        // Nothing happens if shareService is null. Otherwise the returned value is handed to
        // addDispose.
        UnclassedRouter.shareService
                ?.shareFunction(
                        this,
                        shareSource.first,
                        share,
                        channelType
                )?.let { addDispose(it) }
    }

    // Maps the page the player was opened from to a share source id and its label
    private fun getShareSource(): Pair<Int, String> {
        return when (mViewFrom) {
            1 -> Pair(1, "模板详情")
            2 -> Pair(4, "动画发现详情")
            3 -> Pair(5, "视频发现详情")
            4 -> Pair(1, "模板详情")
            5 -> Pair(2, "我的作品")
            6 -> Pair(0, "共享中心")
            7 -> Pair(0, "本地上传视频")
            else -> Pair(0, "未知")
        }
    }

    /**
     * The player is released after the base class finishes its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        layout.viewVideoPlayer.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        layout.viewVideoPlayer.onResume()
    }

    /**
     * Leaving the screen pauses the player, and onResume hands control back to the player.
     */
    override fun onPause() {
        super.onPause()
        layout.viewVideoPlayer.onPause()
    }

    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

}
