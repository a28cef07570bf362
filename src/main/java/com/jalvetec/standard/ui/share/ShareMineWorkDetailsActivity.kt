/*
 * Plays one of the user's own work videos with its title, description and time, offers a share
 * button, and switches the player between a normal and a full-screen layout. The intent extras
 * drive everything: init fills the text and player from them, and the "isHorizontal" flag picks
 * one of two container sizes in initDirection. Full-screen toggles reported by the player arrive
 * in onFullScreenChange. Horizontal videos rotate the activity and let onConfigurationChanged
 * resize the container, while vertical videos stretch it in place. Back leaves full screen before
 * closing, and the lifecycle callbacks are forwarded to the player.
 */
package com.jalvetec.standard.ui.share

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.view.ViewGroup

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.PullDownInject
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.JalveTecMediaController
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.gotoShareIndividuationVideo
import com.jalvetec.standard.utils.shareTitle
import kotlinx.android.synthetic.main.activity_share_mine_work_details.*

class ShareMineWorkDetailsActivity : BaseActivity<BasePresenter>(), View.OnClickListener, JalveTecMediaController.OnFullScreenChangeListener {

    // Read once on first use. If the extra is absent, the video is treated as horizontal, because
    // the default passed to getBoolean is true.
    private val isHorizontalValue by lazy {
        intent.extras.getBoolean("isHorizontal", true)
    }

    override fun getResId(): Int {
        return R.layout.activity_share_mine_work_details
    }

    override fun init(savedInstanceState: Bundle?) {
        title_bar_title_tv.visibility = View.INVISIBLE
        iv_share_mine_icon.setOnClickListener(this)
        intent.extras.let {
            // The title is shortened through getSubStrEnd with a limit of 12 before display. The
            // share action instead reads the untruncated "title" extra.
            tv_share_mine_work_details_title.text = LhStringUtils.getSubStrEnd(it.getString("title"), 12)
            tv_share_mine_work_details_desc.text=it.getString("desc")
            tv_share_mine_work_details_time.text=DateTools.formatTimeLimit(it.getLong("time"))
            val thumbnailUrl = it.getString("thumbnail")
            video_view.setCoverUrl(thumbnailUrl)
            // The stored "url" goes through getRealUrl before it is parsed for playback.
            val parse = Uri.parse(it.getString("url").getRealUrl())
            video_view.setVideoURI(parse)

            video_view.setOnFullScreenChangeSize(this)
            // Playback starts automatically, and onResume restarts it if it has stopped.
            video_view.setPlayWhenReady(true)
            video_view.setNeedShowTime(false)
        }
        initDirection()
    }

    // Vertical videos get a fixed 200x350dp box with 87dp side margins. Horizontal videos get full
    // width, 180dp height and 11dp margins.
    private fun initDirection() {
        (ff_video_view_parent.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (!isHorizontal()) {
                marginStart = ViewUtils.dip2px(87f)
                marginEnd = ViewUtils.dip2px(87f)
                height = ViewUtils.dip2px(350f)
                width = ViewUtils.dip2px(200f)
            } else {
                marginStart = ViewUtils.dip2px(11f)
                marginEnd = ViewUtils.dip2px(11f)
                height = ViewUtils.dip2px(180f)
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // This keeps a reference to the same params object the view currently holds, not a
            // separate snapshot.
            normalLayoutParams = this
        }
        // Both the container and the player are rounded with a 10f radius and clip their children,
        // so the video's corners are cut off too.
        ff_video_view_parent.round(10f)
        ff_video_view_parent.clipChildren = true
        video_view.round(10f)
        video_view.clipChildren = true
    }
    lateinit var normalLayoutParams:ConstraintLayout.LayoutParams
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_share_mine_icon -> {
                intent.extras.let {
                    // The thumbnail goes through getRealUrl, but the video URL is passed on as
                    // stored in the extras.
                    gotoShareIndividuationVideo(
                        this,
                        id = it.getString("id"),
                        title = shareTitle(it.getString("title")),
                        url = it.getString("thumbnail").getRealUrl(),
                        videoUrl = it.getString("url"),
                        desc = it.getString("desc"),
                        direction = it.getInt("direction"))
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The start call is guarded so that resuming while playback is still running does not
        // restart it.
        if (!video_view.isPlaying){
            video_view.start()
        }
    }

    override fun onFullScreenChange(isFullScreen: Boolean) {
        // Horizontal videos change only the requested orientation here. The actual resize happens
        // in onConfigurationChanged once the new orientation is delivered to this activity.
        if (isHorizontal()) {
            requestedOrientation =
                if (isFullScreen) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }else{
            if (isFullScreen){
                ViewUtils.setViewVisible(ff_share_mine_layout, false)
                (ff_video_view_parent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The top margin is cleared only when the screen reports a notch. Restoring
                    // normal size sets it back to ValueOf.NotchScreen.MARGIN_TOP.
                    if (hasNotchInScreen()) {
                        topMargin = 0
                    }
                    leftMargin = 0
                    rightMargin = 0
                    marginStart = 0
                    marginEnd = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    // The dimension ratio is cleared so that MATCH_PARENT on both axes is not held
                    // to an aspect ratio.
                    dimensionRatio=null
                }

            }else{
                ViewUtils.setViewVisible(ff_share_mine_layout, true)
                if (isHorizontal()){
                    ff_video_view_parent.layoutParams=normalLayoutParams
                }else{
                    (ff_video_view_parent.layoutParams as ConstraintLayout.LayoutParams).apply {
                        if (hasNotchInScreen()) {
                            topMargin = ValueOf.NotchScreen.MARGIN_TOP
                        }
                        marginStart = ViewUtils.dip2px(87f)
                        marginEnd = ViewUtils.dip2px(87f)
                        // The non-fullscreen height here is 350dp, matching what initDirection sets
                        // for the same portrait layout, so the height after leaving fullscreen
                        // equals the height on first display.
                        height = ViewUtils.dip2px(350f)
                        width = ViewUtils.dip2px(200f)
                    }
                }
            }
            video_view.refreshVideoSize()
        }
        // This runs on every full-screen change, in either direction. The callback does something
        // only while the player is still full screen, and then it behaves like Back.
        PullDownInject.inject(this) {
            if (video_view.isFullScreen) {
                onBackPressed()
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape means full screen and portrait means the normal size. Any other orientation
        // value leaves the layout unchanged but still refreshes the video size.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> setFullScreenLayoutParams()
            Configuration.ORIENTATION_PORTRAIT  -> setNormalLayoutParams()
        }
        video_view.refreshVideoSize(newConfig.orientation)
    }

    // These are the same layout changes as the vertical full-screen branch of onFullScreenChange.
    // If you edit one, keep the other matching.
    fun setFullScreenLayoutParams() {
        ViewUtils.setViewVisible(ff_share_mine_layout, false)
        (ff_video_view_parent.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (hasNotchInScreen()) {
                topMargin = 0
            }
            leftMargin = 0
            rightMargin = 0
            marginStart = 0
            marginEnd = 0
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            dimensionRatio=null
        }
    }

    fun setNormalLayoutParams() {
        ViewUtils.setViewVisible(ff_share_mine_layout, true)
        // The normal size is rebuilt by calling initDirection again, which also replaces
        // normalLayoutParams.
        initDirection()

    }

    override fun onDestroy() {
        // The player is released before the base activity tears down.
        video_view.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        video_view.onPause()
    }

    fun isHorizontal(): Boolean {
        return isHorizontalValue
    }

    override fun attachBaseContext(newBase: Context) {
        // Audio service is taken from the application context instead of the activity
        super.attachBaseContext(object : ContextWrapper(newBase) {
            override fun getSystemService(name: String): Any? {
                // Only the audio service is redirected. Every other service name falls through to
                // the wrapped base context.
                return if (Context.AUDIO_SERVICE == name) {
                    applicationContext.getSystemService(name)
                } else super.getSystemService(name)
            }
        })
    }
    override fun onBackPressed() {
        // While in full screen, Back presses the player's full-screen button instead of finishing,
        // so the first press only leaves full screen.
        if(video_view.isFullScreen){
            video_view.clickFullScreenBtn()
            return
        }
        super.onBackPressed()
    }
}
