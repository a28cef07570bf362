/*
 * Hosts a full-screen video player and adds a shared share/replay overlay over the subclass's
 * layout. It wires the player's callbacks to screen orientation, overlay visibility and back
 * navigation, and pauses or resumes the player across the lifecycle. A home-key watcher sets
 * pressHome so that onStop also pauses when the user leaves with the home key. isOnPaused makes
 * onResume call handleResume only after a pause. Share taps go to poster building for MORE and to
 * shareItem for everything else, and UMShareAPI gets activity results and is released on destroy.
 */
package com.jalvetec.standard.ui.common

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.HomeKeyWatcher
import com.jalvetec.framework.utils.function.PullDownInject
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.function.FullScreenShareHelper
import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer
import com.jalvetec.standard.utils.PosterShareBoard
import com.jalvetec.standard.utils.PosterShareData
import com.jalvetec.standard.utils.ShareHelper
import com.jalvetec.standard.utils.ShareVideoData
import com.jalvetec.standard.utils.getPoster
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Subclasses must provide a layout that contains full_screen_player and video_play_content_layout,
 * and must supply the poster data that sharePoster reads.
 */
abstract class AbsFullScreenVideoActivity<D : IBasePresenter> : BaseActivity<D>() {

    companion object {
        /**
         * It lives in the companion, so every instance of every subclass shares one value for the
         * life of the process.
         */
        var mobileNetYes = false
    }

    protected val shareHelper: ShareHelper by lazy(AbsFullScreenVideoActivityShareHelperFactory(this))
    private val homeKeyWatcher: HomeKeyWatcher by lazy { HomeKeyWatcher(this) }
    /**
     * Set by the home-key listener, cleared in onStart and read in onStop.
     */
    internal var pressHome = false
    protected var videoPlayer: FullScreenMediaPlayer? = null
    /**
     * Set to true when playback ends and reset by replay, so playDuration reports the full length
     * only after the end.
     */
    protected var mIsFinish = false
    /**
     * Tells onResume whether a pause came first, because onResume also runs right after onCreate.
     */
    private var isOnPaused = false

    /**
     * With the player finished and a duration of 30000, this returns 30000 whatever currentTime
     * is; with no player it returns 0.
     */
    protected val playDuration get():Int{
        return videoPlayer?.run { if (mIsFinish) duration else currentTime } ?: 0
    }

    /**
     * Fire-and-forget: the success code and the failure message are only logged, and nothing is
     * returned to the caller.
     */
    fun recordBrowser(videoId: String, type: Int) {
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java).recordBrowser(videoId, type)
                .buildScheduler()
                .subscribe({
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("记录播放量成功 ${it.code}")
                },{
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("记录播放量失败 => ${it.localizedMessage}")
                })
    }

    abstract fun setPosterShareData(posterShareData: ShareVideoData)

    abstract fun getPosterShareData(): ShareVideoData

    /**
     * Asks the base class for a portrait, immersive window with the navigation and status bars
     * hidden.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.hideNavigation = true
        activityConfig.steep = true
        activityConfig.portraitScreenOrientation = true
        activityConfig.useStatusBar = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Watching starts here and again in onStart, and stops in onStop.
        homeKeyWatcher.startWatch()
        homeKeyWatcher.setOnHomePressedListener(object : HomeKeyWatcher.OnHomePressedListener {
            override fun onHomePressed() {
                pressHome = true
            }
        })
    }

    override fun onStart() {
        homeKeyWatcher.startWatch()
        // Cleared on every start so that a later stop not caused by the home key does not pause
        // the player from onStop.
        pressHome = false
        super.onStart()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The first child of android.R.id.content is the root of the subclass layout, and the cast
        // fails unless that root is a ViewGroup; the overlay is inflated into it.
        val contentView = (this.window.decorView.findViewById(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup
        LayoutInflater.from(this).inflate(R.layout.layout_full_screen_mediaplayer_share, contentView)
        // The empty click handler consumes taps so they don't fall through to the player
        // underneath.
        findViewById<View>(R.id.layout_full_screen_share).click {
            //拦截事件
        }
        findViewById<TextView>(R.id.tv_full_screen_replay).round(5f, 0, 1f, -1)
        // Replay hides the overlay, clears the finished flag and starts the same player again.
        findViewById<TextView>(R.id.tv_full_screen_replay).click {
            findViewById<ConstraintLayout>(R.id.layout_full_screen_share).setVisible(false)
            mIsFinish = false
            videoPlayer?.start()
        }
        FullScreenShareHelper.bindShare(this as AppCompatActivity).setItemClick {
            if (it == SHARE_MEDIA.MORE) {
                sharePoster()
            } else {
                shareItem(it)
            }
        }
        findViewById<View>(R.id.video_play_content_layout).click {
            //拦截事件
        }
        // Removing the view and adding it back appends it as the last child, so it draws above the
        // player and the overlay; the original layout params are reused.
        val contentLayout = findViewById<View>(R.id.video_play_content_layout)
        //提升content层到最顶层，以免遮挡其他指令
        val params = contentLayout.layoutParams
        (contentLayout.parent as ViewGroup).removeView(contentLayout)
        contentView.addView(contentLayout, params)

        videoPlayer = findViewById(R.id.full_screen_player)
        videoPlayer?.run {
            setOnFullScreenChangeSize {
               // A true value means entering full screen (landscape), and false means returning to
               // portrait.
               requestedOrientation = if (!it) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                if(it){
                    // Entering full screen hides the content layout; the controller-visibility
                    // callback can show it again later.
                    this@AbsFullScreenVideoActivity.findViewById<View>(R.id.video_play_content_layout).setVisible(false)
                }
                // When the end overlay is showing, every child except the back button is hidden in
                // full screen and shown again on return.
                if(this@AbsFullScreenVideoActivity.findViewById<View>(R.id.layout_full_screen_share).visibility == View.VISIBLE){
                    (this@AbsFullScreenVideoActivity.findViewById<View>(R.id.layout_full_screen_share) as ViewGroup).children.forEach { view ->
                        if(view.id != R.id.full_screen_back) view.setVisible(!it)
                    }
                }

            }
            setPullDown {
                onBackPressed()
            }
            // At the end of playback the activity marks itself finished and shows the share/replay
            // overlay.
            setOnEnd {
               mIsFinish = true
               this@AbsFullScreenVideoActivity.findViewById<View>(R.id.layout_full_screen_share).setVisible(true)
               (this@AbsFullScreenVideoActivity.findViewById<View>(R.id.layout_full_screen_share) as ViewGroup).children.forEach { view ->
                   view.id
               }
           }
            setOnControllerVisibleChange {visible ->
                showContentLayout(visible)
            }
        }
        // A pull-down gesture on the activity takes the same back path as the player's pull-down.
        PullDownInject.inject(this as AppCompatActivity){
            onBackPressed()
        }
    }

    private fun showContentLayout(visible: Boolean) {
        findViewById<View>(R.id.video_play_content_layout).setVisible(visible)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs the result forwarded here so that shares which open another app can
        // report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        isOnPaused = true
        findViewById<FullScreenMediaPlayer>(R.id.full_screen_player).onPause()

        // The exit animation is set on every pause, not only when finishing.
        overridePendingTransition(R.anim.fade_in, R.anim.down_out)
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume after creation, so handleResume runs only after onPause or a
        // home-key stop.
        if (!isOnPaused) return
        isOnPaused = false
        handleResume()
    }

    override fun onStop() {
        // Leaving with the home key marks the activity paused and pauses the player again before
        // it stops.
        if(pressHome){
            isOnPaused = true
            findViewById<FullScreenMediaPlayer>(R.id.full_screen_player).onPause()
        }
        super.onStop()
        homeKeyWatcher.stopWatch()
    }

    /**
     * Subclasses may override this to add behaviour on resume; the default only resumes the
     * player.
     */
    protected open fun handleResume() {
        findViewById<FullScreenMediaPlayer>(R.id.full_screen_player).onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }


    override fun onDestroy() {
        super.onDestroy()
        findViewById<FullScreenMediaPlayer>(R.id.full_screen_player).onDestroy()
        UMShareAPI.get(this).release()
    }

    override fun onBackPressed() {
        // A true result means the player used the back press (for example, to leave full screen),
        // so the activity stays and goes back to portrait.
        if (findViewById<FullScreenMediaPlayer>(R.id.full_screen_player).handleBackPressed()) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        super.onBackPressed()
    }

    protected open fun shareItem(it: SHARE_MEDIA) {}

    private fun sharePoster() {
        val posterShareData = getPosterShareData()
        val title = posterShareData.title
        val nickName = posterShareData.userInfo?.nickname ?: ""
        val headImgUrl = posterShareData.userInfo?.headImgUrl
        // Order matters: the author avatar comes first, then the video cover.
        val authorImg = arrayOf(headImgUrl.getRealUrl(), posterShareData.cover.getRealUrl())
        val qrCodeUrl = posterShareData.getRealShareUrl()
        val direction = posterShareData.direction.toString()
        // The direction is compared as a string with each orientation's value, and any other value
        // falls back to Square.
        val orientation = when (direction) {
            ValueOf.TemplateOptimized.Orientation.Horizontal.value.toString() -> ValueOf.TemplateOptimized.Orientation.Horizontal
            ValueOf.TemplateOptimized.Orientation.Vertical.value.toString() -> ValueOf.TemplateOptimized.Orientation.Vertical
            else -> ValueOf.TemplateOptimized.Orientation.Square
        }
        // The loading dialog is hidden in the callback whether or not the poster was built.
        showLoadingDialog(getString(R.string.building))
        getPoster(this, orientation,
                posterShareData.videoId,
                authorImg, nickName, title, qrCodeUrl
        ) {
            hideLoadingDialog()
            if (it != null) {
                this.startActivity(Intent(this, PosterShareBoard::class.java).apply {
                    // The poster bitmap and pageName go to the share board under "posterDataKey".
                    putExtras(bundleOf("posterDataKey" to PosterShareData(it, pageName)))
                })
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                // A null poster means building failed, so a dismissable notice is shown instead.
                val i_know = getString(R.string.i_know)
                val content = getString(R.string.gen_poster_failed)
                val dialogInstance = getDialogInstance(
                        i_know, content, true
                )
                dialogInstance.show(this.supportFragmentManager, "")
            }
        }
    }


}
