/*
 * Full-screen video playback screen that reads its video parameters from the launching Intent,
 * sets up the embedded player view, and returns the playback position to the caller when it
 * closes. init sets up the immersive bars and click listeners, locks the orientation, then wires
 * the player callbacks in initVideo. The onReady callback resizes the inner video view and seeks
 * once to the passed start time. At the end of playback, either the share panel is shown (for some
 * view sources) or the video rewinds and pauses. goBack is the single exit path, and lifecycle
 * events are forwarded to the player view.
 */
package com.jalvetec.standard.ui.play

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.UserInfo
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.laihuabase.widget.ExoVideoView
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.AbsFullScreenVideoActivity
import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer
import com.jalvetec.standard.utils.POSTER
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.ShareHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_com_full_player.*

class FullScreenPlayActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    private val mVideoUrl by lazy { intent.getStringExtra("video_url") }
    // -1 means no direction was passed, so handlerScreenRotation falls back to comparing
    // mVideoWidth and mVideoHeight.
    private val mVideoDirection: Int by lazy { intent.getIntExtra("video_direction", -1) }
    private val mVideoId by lazy { intent.getStringExtra("video_id") }
    // -1 means no count was passed, and init then turns the hot number display off.
    private val mVideoPreviewNum: Long by lazy { intent.getLongExtra("video_preview_num", -1) }
    // Used only when the share panel is not shown at the end; the default true rewinds to 0 and
    // pauses.
    private val mVideoEndSeekToFirst: Boolean by lazy { intent.getBooleanExtra("video_end_seek_to_first", true) }
    private val mVideoThumb: String? by lazy { intent.getStringExtra("video_thumb") }
    // Width and height default to 0, and only matter when no direction was passed; a 0x0 pair
    // resolves to landscape.
    private val mVideoWidth: Int by lazy { intent.getIntExtra("video_width", 0) }
    private val mVideoHeight: Int by lazy { intent.getIntExtra("video_height", 0) }
    private val mVideoTitle by lazy { intent.getStringExtra("video_title") }
    // Start position applied once, on the first onReady, guarded by mIsFirstSeek.
    private val mSeekTime: Int by lazy { intent.getIntExtra("seek_time", 0) }
    // Decides both whether the share panel appears at the end (mIsShowShare) and which pair
    // getShareSource returns; the default -1 falls into its else branch.
    private val mViewFrom: Int by lazy{ intent.getIntExtra("VIEW_FROM", -1) }
    // Null when the extra is absent; handlerShare then sends an empty nickname and avatar.
    private val mUserInfo: UserInfo? by lazy{  if (intent.hasExtra("user_info")) intent.getSerializableExtra("user_info") as UserInfo else null }

    private val shareHelper: ShareHelper by lazy { ShareHelper(this) }
    // Cleared after the first onReady, so later ready callbacks do not jump back to mSeekTime.
    private var mIsFirstSeek = true
    // The share panel is only offered at the end of playback for these view sources
    private val mIsShowShare: Boolean by lazy { mViewFrom == 1 || mViewFrom == 3 || mViewFrom == 4 }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setSteep(true)
    }

    override fun getResId(): Int {
        return R.layout.activity_com_full_player
    }

    override fun getStatusBarColor(): Int = Color.BLACK

    override fun init(savedInstanceState: Bundle?) {
        // Hides the status bar and makes the navigation bar transparent; titleBar adjusts
        // cl_top_bar for the system bar area, and init() applies the settings.
        ImmersionBar.with(this).run {
            hideStatusBar()
            transparentNavigationBar()
            titleBar(R.id.cl_top_bar)
            init()
        }
        tv_player_restart.run {
            round(22f, color = Color.parseColor("#32A5FF"))
            setOnClickListener(this@FullScreenPlayActivity)
        }
        iv_share_poster.setOnClickListener(this)
        iv_share_wechat.setOnClickListener(this)
        iv_share_moments.setOnClickListener(this)
        iv_share_qq.setOnClickListener(this)
        iv_share_qzone.setOnClickListener(this)
        iv_share_weibo.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_title.setOnClickListener(this)
        iv_play_pause.setOnClickListener(this)
        // The orientation is requested before the player is configured.
        handlerScreenRotation()
        initVideo()
        if (mVideoPreviewNum != -1L) {
            view_video_player.setHotNumberEnable(true)
            view_video_player.setHotNumber(mVideoPreviewNum)
        } else {
            view_video_player.setHotNumberEnable(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back,
            R.id.tv_title -> goBack()
            // Undoes what onEnd did for the share case (panel, mask, hidden bottom controls) and
            // then restarts playback.
            R.id.tv_player_restart -> {
                cl_share_layout.setVisible(false)
                view_video_player.setMaskViewShow(false)
                view_video_player.setBottomControllShow(true)
                view_video_player.start()
            }
            R.id.iv_play_pause -> {
                view_video_player.start()
            }
            R.id.iv_share_poster -> {
                handlerShare(POSTER)
            }
            R.id.iv_share_wechat -> {
                handlerShare(SHARE_MEDIA.WEIXIN)
            }
            R.id.iv_share_moments -> {
                handlerShare(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            R.id.iv_share_qq -> {
                handlerShare(SHARE_MEDIA.QQ)
            }
            R.id.iv_share_qzone -> {
                handlerShare(SHARE_MEDIA.QZONE)
            }
            R.id.iv_share_weibo -> {
                handlerShare(SHARE_MEDIA.SINA)
            }
        }
        // Runs after every click, including ids that no branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private fun initVideo() {
        tv_title.text = mVideoTitle
        view_video_player.setVideoUrl(mVideoUrl.parseUri())
        view_video_player.setCover(mVideoThumb)
        view_video_player.showBackBtn(false)
        view_video_player.setFullScreenBtnStatus(true)
        // The full-screen toggle closes this screen through goBack instead of changing size.
        view_video_player.setOnFullScreenChangeSize {
            goBack()
        }
        // The width and height reported here are passed to updateVideoSize to pick the layout
        // ratio.
        view_video_player.setOnReady { width, height ->
            updateVideoSize(width, height)
            if (mIsFirstSeek) {
                view_video_player.seekTo(mSeekTime)
                mIsFirstSeek = false
            }
        }
        // The top bar is shown and hidden together with the player controls.
        view_video_player.setOnControllerVisibleChange {
            cl_top_bar.setVisible(it) }
        view_video_player.setOnStart {
            iv_play_pause.setVisible(false)
        }
        view_video_player.setOnPause {
            iv_play_pause.setVisible(true)
            // The play button stays hidden while paused when mobile data playback has not been
            // allowed and Wi-Fi is not connected.
            if (!AbsFullScreenVideoActivity.mobileNetYes && !NetworkUtils.isWifiConnected()) {
                iv_play_pause.setVisible(false)
            }
        }
        view_video_player.setOnEnd {
            cl_share_layout.setVisible(mIsShowShare)
            if(mIsShowShare){
                view_video_player.setMaskViewShow(true)
                view_video_player.setBottomControllShow(false)

            }else{
                // Rewinds and pauses, so the play/pause button set visible below restarts from the
                // beginning.
                if (mVideoEndSeekToFirst) {
                    view_video_player.seekTo(0)
                    view_video_player.onPause()
                }
                iv_play_pause.setVisible(true)
            }
        }
        view_video_player.setFitVideo(false)
    }

    // Sizes the inner ExoVideoView from the ratio pair returned by VideoDemuxer and from
    // mVideoDirection. For example, with a 16:9 pair and Horizontal, the height fills the parent
    // and the width is derived with "W,16:9". A square pair always gets full width at 1:1. For a
    // non-square pair whose direction is neither Horizontal nor Vertical, no branch matches and
    // the existing params are set back unchanged.
    private fun updateVideoSize(viewWidth: Int, viewHeight: Int) {
        val realVideoRatio = VideoDemuxer.getVideoRatio(Size(viewWidth, viewHeight), 0)
        val videoWidth = realVideoRatio.first
        val videoHeight = realVideoRatio.second
        val isHorizontalShow = mVideoDirection == ValueOf.TemplateOptimized.Orientation.Horizontal.value
        val isVerticalShow = mVideoDirection == ValueOf.TemplateOptimized.Orientation.Vertical.value
        val isSquareShow = mVideoDirection == ValueOf.TemplateOptimized.Orientation.Square.value
        // The layout params are cast to ConstraintLayout.LayoutParams, so the view's parent must
        // be a ConstraintLayout.
        val videoView = view_video_player.findViewById<ExoVideoView>(R.id.video_exo)
        val lp = videoView.layoutParams as ConstraintLayout.LayoutParams
        if (videoWidth > videoHeight) {
            if (isVerticalShow) {
                // The side set to MATCH_CONSTRAINT is derived from the other through
                // dimensionRatio.
                lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                lp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                lp.dimensionRatio = "W,${videoHeight}:${videoWidth}"
            } else if (isHorizontalShow) {
                lp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                lp.dimensionRatio = "W,${videoWidth}:${videoHeight}"
            }
        } else if (videoWidth == videoHeight) {
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            lp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            lp.dimensionRatio = "W,1:1"
        } else {
            if (isHorizontalShow) {
                lp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                lp.dimensionRatio = "W,${videoWidth}:${videoHeight}"
            } else if (isVerticalShow) {
                lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                lp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                lp.dimensionRatio = "W,${videoHeight}:${videoWidth}"
            }
        }
        // Reassigning layoutParams is what makes the new width, height and ratio take effect on
        // the next layout.
        videoView.layoutParams = lp
    }

    // When a direction was passed, only Vertical gives portrait, so Square and Horizontal both
    // lock to landscape.
    private fun handlerScreenRotation() {
        if (mVideoDirection != -1) {
            requestedOrientation = if (mVideoDirection == ValueOf.TemplateOptimized.Orientation.Vertical.value) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // Both conditions reduce to height <= width. 1920x1080 and 0x0 give landscape, while
            // 1080x1920 gives portrait.
            requestedOrientation = if (mVideoWidth > mVideoHeight || mVideoHeight <= mVideoWidth)
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    // Every exit path (back press, back icon, title, full-screen toggle) comes here and returns
    // the current position as "seek_time" with RESULT_OK.
    private fun goBack() {
        val resultIntent = Intent()
        resultIntent.putExtra("seek_time", view_video_player.currentTime)
        setResult(Activity.RESULT_OK, resultIntent);
        finish()
    }

    // source.first is passed to ShareHelper as a code, and source.second goes into the bean as the
    // label.
    private fun handlerShare(share: SHARE_MEDIA) {
        val source = getShareSource()
        val shareBean = ShareBean.Builder()
            .setId(mVideoId)
            .setTitle(mVideoTitle)
            .setCover(mVideoThumb.getRealUrl())
            .setUrl(mVideoUrl)
            .setUserName(if (mUserInfo != null) mUserInfo?.nickname else "")
            .setAvatarUrl(if (mUserInfo != null) mUserInfo?.headImgUrl else "")
            .setSource(source.second)
            .creative()
        shareHelper.shareFunction(this, source.first, shareBean, share)
    }

    // Values 1 and 3 map to the same pair, 5 and 6 share code 0 with different labels, and any
    // other value, including -1, falls to the else pair with code 0.
    private fun getShareSource(): Pair<Int, String> {
        return when (mViewFrom) {
            1 -> Pair(1, "模版详情")
            2 -> Pair(4, "发现详情")
            3 -> Pair(1, "模版详情")
            4 -> Pair(2, "我的作品")
            5 -> Pair(0, "共享中心")
            6 -> Pair(0, "本地上传视频")
            else -> Pair(0, "未知")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after the base class teardown.
        view_video_player.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Resume and pause are forwarded so playback follows the activity's foreground state.
        view_video_player.onResume()
    }

    override fun onPause() {
        super.onPause()
        view_video_player.onPause()
    }
}
