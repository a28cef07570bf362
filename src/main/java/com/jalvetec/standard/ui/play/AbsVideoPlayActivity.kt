/*
 * Provides a base video-playback activity built around a FullScreenMediaPlayer. initView connects
 * the player's callbacks to screen orientation, the info panel, back navigation and an optional
 * end-of-play share overlay, and the lifecycle overrides pass pause, resume and destroy on to the
 * player. Two flags coordinate those overrides: isOnPaused stops the player being resumed unless
 * it was paused first, and isPressHome, set by the home-key watcher and cleared in onStart, makes
 * onStop pause the player again. Subclasses choose whether the overlay exists through
 * onNeedPlayEndShare and handle share taps through clickShareItem.
 */
package com.jalvetec.standard.ui.play

import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.HomeKeyWatcher2
import com.jalvetec.framework.utils.function.PullDownInject
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer
import com.jalvetec.standard.utils.POSTER
import com.jalvetec.standard.utils.ShareHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * @Package：com.jalvetec.standard.ui.play
 * @Description：视频播放界面基础类，包含播放、暂停、全屏播放功能
 *
 * 通过 onNeedPlayEndShare 确定是否需要播放完毕后的分享布局
 */
abstract class AbsVideoPlayActivity<VM : BaseViewModel> : BaseVMActivity<VM>(), View.OnClickListener {

    /**
     * The layout must provide vVideoPlayer and clVideoInfo, and it must also provide ivBack when
     * onNeedPlayEndShare returns true.
     */
    override fun initView() {
        mHomeKeyWatcher = HomeKeyWatcher2(this, object : HomeKeyWatcher2.OnHomePressedListener {
            override fun onHomePressed() {
                isPressHome = true
            }
        })
        // Registered as an observer so the watcher receives this activity's lifecycle events.
        lifecycle.addObserver(mHomeKeyWatcher)
        mVideoPlayer = findViewById(R.id.vVideoPlayer)
        mClVideoInfo = findViewById(R.id.clVideoInfo)
        // Entering full screen (true) switches to landscape and hides the info panel. Leaving it
        // only restores portrait, and the panel comes back through the controller-visibility
        // callback below.
        mVideoPlayer?.setOnFullScreenChangeSize {
            requestedOrientation = if (it) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            if (it) {
                mClVideoInfo?.visibility = View.GONE
            }
        }
        mVideoPlayer?.setPullDown {
            onBackPressed()
        }
        // mPlayEndLayout is null when the overlay was never inflated, so nothing is shown even if
        // the subclass's answer has changed since initView.
        mVideoPlayer?.setOnEnd {
            isPlayFinish = true
            if (onNeedPlayEndShare()) {
                mPlayEndLayout?.visibility = View.VISIBLE
            }
        }
        mVideoPlayer?.setOnControllerVisibleChange {
            mClVideoInfo?.setVisible(it)
        }
        // The injected pull-down also goes through onBackPressed, so it leaves full screen before
        // it closes the screen.
        PullDownInject.inject(this) { onBackPressed() }
        // This result decides, once, whether the overlay is built. It should match the answer
        // given later in the end callback.
        if (onNeedPlayEndShare()) {
            // The first child of the content frame is this activity's own layout root and must be
            // a ViewGroup. Inflating into it appends the overlay as its last child, so the overlay
            // is drawn above the player.
            val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            LayoutInflater.from(this).inflate(R.layout.layout_full_screen_media_player_end_share, rootView)
            mPlayEndLayout = findViewById(R.id.clPlayEndInfo)
            findViewById<ImageView>(R.id.ivFullScreenSharePoster).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivFullScreenShareQQ).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivFullScreenShareQzone).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivFullScreenShareWechat).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivFullScreenShareMoment).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivFullScreenShareSina).setOnClickListener(this)
            findViewById<TextView>(R.id.tvFullShareReplay).setOnClickListener(this)
            // Move the back button on top of the end-share layout
            val ivBack = findViewById<View>(R.id.ivBack)
            // The original layout params are reused, so they must suit rootView's layout type.
            // Re-adding the button after the overlay puts it last in drawing order, which keeps it
            // tappable.
            val params = ivBack.layoutParams
            (ivBack.parent as ViewGroup).removeView(ivBack)
            rootView.addView(ivBack, params)
        }
    }

    private lateinit var mHomeKeyWatcher: HomeKeyWatcher2
    /**
     * Set when the player reports the end. It is protected so subclasses can read it.
     */
    protected var isPlayFinish = false
    /**
     * Stays true from onPause until the next onResume, so the first onResume after creation does
     * not call the player's onResume.
     */
    protected var isOnPaused = false
    private var isPressHome = false
    private var mVideoPlayer: FullScreenMediaPlayer? = null
    private var mPlayEndLayout: View? = null
    private var mClVideoInfo: ConstraintLayout? = null

    override fun onStart() {
        super.onStart()
        // Only a home press during the current visible period should affect the next onStop.
        isPressHome = false
    }

    override fun onResume() {
        super.onResume()
        if (isOnPaused) {
            isOnPaused = false
            mVideoPlayer?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        isOnPaused = true
        mVideoPlayer?.onPause()
        // Sets the animation for the transition that triggered this pause, such as finishing.
        overridePendingTransition(R.anim.fade_in, R.anim.down_out)
    }

    override fun onStop() {
        super.onStop()
        // The player was already paused in onPause. It is paused again here only after a home
        // press.
        if (isPressHome) {
            mVideoPlayer?.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoPlayer?.onDestroy()
    }

    override fun onBackPressed() {
        // When the player consumes back, the screen is forced to portrait and the activity stays
        // open. Otherwise the default handling runs.
        if (mVideoPlayer?.handleBackPressed() == true) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // Share icons map to platform constants and the poster icon maps to POSTER. Replay hides
        // the overlay and restarts playback. A null view or an unknown id is ignored, but it is
        // still tracked below.
        when(v?.id){
            R.id.ivFullScreenShareWechat -> {
                clickShareItem(SHARE_MEDIA.WEIXIN)
            }
            R.id.ivFullScreenShareMoment -> {
                clickShareItem(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            R.id.ivFullScreenShareQQ -> {
                clickShareItem(SHARE_MEDIA.QQ)
            }
            R.id.ivFullScreenShareQzone -> {
                clickShareItem(SHARE_MEDIA.QZONE)
            }
            R.id.ivFullScreenShareSina -> {
                clickShareItem(SHARE_MEDIA.SINA)
            }
            R.id.ivFullScreenSharePoster -> {
                clickShareItem(POSTER)
            }
            R.id.tvFullShareReplay -> {
                mPlayEndLayout?.visibility = View.GONE
                mVideoPlayer?.start()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Does nothing by default. Subclasses override it to act on the chosen target.
     */
    protected open fun clickShareItem(shareMedia: SHARE_MEDIA) {}

    /**
     * Created on first access, with the success, cancel and error callbacks registered as empty
     * handlers.
     */
    protected val mShareHelper: ShareHelper by lazy {
        ShareHelper(this).apply {
            onSuccess {
                
            }
            onCancel {
                
            }
            setError1 { _, _ ->
                
            }
        }
    }

    abstract fun onNeedPlayEndShare(): Boolean
}
