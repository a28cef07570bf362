/*
 * Shows the exported video in a preview player and lets the user share it, save it to the gallery,
 * or return to MainActivity. init checks the launch extras with checkParams, copies them into the
 * fields, and lays out the player from the template orientation in optimized and the source in
 * mViewFrom. onClick routes taps to sharing, saving or goHome. A successful save ends in a dialog
 * that can also call goHome. Fullscreen changes either rotate the screen for horizontal templates
 * or resize the player. onPause and onDestroy are passed on to the player.
 */
package com.jalvetec.standard.ui.creative

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statics.eventUToutiao
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.laihuabase.widget.JalveTecMediaController
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.laihuabase.widget.dialog.getScoreDialog
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.ui.competition.MineCompetitionActivity
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import com.jalvetec.standard.ui.main.MainActivity
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoMarkets
import com.jalvetec.standard.utils.gotoShareActivity
import com.jalvetec.standard.utils.gotoWebActivity
import com.jalvetec.standard.utils.shareTitle
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_video_share.*

class VideoShareActivity : BaseActivity<BasePresenter>(), View.OnClickListener,
    JalveTecMediaController.OnFullScreenChangeListener {
    // Local file played by the preview and handed to saveVideoToGallery; taken from the videoPath
    // extra.
    var mVideoPath = ""
    var mVideoTitle = ""
    // Remote address used as the share link; taken from the videoUrl extra.
    private var mVideoUrl = ""
    // Cover shown in the player and, after getRealUrl, used as the share cover.
    var mThumbnailPath = ""
    var mVideoId = ""
    // Falls back to "default" when the id extra is absent; only passed to saveVideoToGallery.
    var mId = ""
    //viewFrom simple_creative 简易编辑器
    var mViewFrom: String = ""

    // Only picks which of the two bottom_layout texts initSaveGalleryInto shows.
    var mSaveGallery = false
    // Read once when the instance is constructed, before init runs, so later template changes are
    // not seen here. "Vertical" and "Horizontal" are the two values compared against.
    val optimized: String = SceneEntitySetMgr.mTemplateModel.optimized

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setHideNavigation(false)
        activityConfig.setStatusBarTransparent(true)
        activityConfig.setPortraitScreenOrientation(true)
    }

    override fun getResId(): Int = R.layout.activity_video_share

    // Listeners are attached before the extras are read, and every later step assumes the fields
    // are already filled from the extras.
    override fun init(savedInstanceState: Bundle?) {
        btn_share.round(5f, Color.parseColor("#d20000"))
        tv_bottom_simple_save_to_gallery.round(25f, Color.parseColor("#d20000"))
        tv_bottom_simple_share.round(25f, Color.parseColor("#ff7373"))
        iv_back.setOnClickListener(this)
        btn_share.setOnClickListener(this)
        stateLayout.setOnClickListener(this)
        tv_bottom_simple_save_to_gallery.setOnClickListener(this)
        tv_bottom_simple_share.setOnClickListener(this)

        // run is inline, so the return after finish() leaves init itself and none of the player
        // setup below runs.
        intent.extras?.run {
            if (!checkParams(this)) {
                finish()
                return
            }
            mVideoUrl = getString("videoUrl")!!
            mVideoPath = getString("videoPath")!!
            mVideoTitle = getString("videoTitle")!!
            mThumbnailPath = getString("thumbnailPath")!!
            mVideoId = getString("videoId")!!
            mId = getString("id", "default")
            mSaveGallery = getBoolean("saveGallery", false)
            mViewFrom = getString("view_from")!!
        }
        // The player plays the local path, not the remote URL.
        video_share_view.setVideoURI(Uri.parse(mVideoPath))
        video_share_view.setCoverUrl(mThumbnailPath)
        video_share_view.setOnFullScreenChangeSize(this)
        updateOptimized()
        showScoreDialog()
        initSaveGalleryInto()
        video_share_view.setEnableFullScreen(false)
        // simple_creative hides the single share button and shows the two-button bottom bar. Every
        // other source, including full_creative, gets the reverse.
        if (mViewFrom == "simple_creative") {
            setVisible(btn_share, false)
            setVisible(bottom_simple_share_layout, true)
        } else {
            setVisible(btn_share, true)
            setVisible(bottom_simple_share_layout, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; showTips decides whether the tip is still due.
        showTips(btn_share)
    }

    private fun showTips(view: View) {
        val isShow = SPUtils.getBoolean("share_tiktok_tips_key", false)
        // The tip only appears for full_creative and only until
        // VideoShareActivityTikTokTipListener sets the preference flag after its first display.
        if (mViewFrom == "full_creative" && !isShow) {
            view.rootView.viewTreeObserver.addOnGlobalLayoutListener(VideoShareActivityTikTokTipListener(view))
        }
    }

    // For horizontal templates the screen rotates and the layout is untouched. Every other value
    // of optimized resizes the player in place.
    override fun onFullScreenChange(isFullScreen: Boolean) {
        JalvetecLogger.d("fullScreen = $isFullScreen")
        // Moves the player to the top of its parent's child order so it draws over the sibling
        // views while it fills the screen.
        if (isFullScreen) video_share_view.parent.run {
            (this as ViewGroup).bringChildToFront(video_share_view)
        }
        if (optimized == "Horizontal") {
            requestedOrientation = if (!isFullScreen) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            // Fullscreen clears margins and the ratio so the player fills the parent. Leaving
            // fullscreen restores 46dp side margins, a 0 height (match-constraint) and the
            // "W,16:9" ratio, which sizes the player.
            if (isFullScreen) {
                video_share_view.apply {
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    lp.leftMargin = 0
                    lp.rightMargin = 0
                    lp.bottomMargin = 0
                    lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    lp.dimensionRatio = null
                }
            } else {
                video_share_view.apply {
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    lp.leftMargin = ViewUtils.dip2px(46f)
                    lp.rightMargin = ViewUtils.dip2px(46f)
                    lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    lp.height = 0
                    lp.dimensionRatio = "W,16:9"
                }
            }
            // The player is told to recompute its video size after the layout parameters change.
            video_share_view.refreshVideoSize()
        }
    }

    // Both save ids share one branch, and both share ids share another, so the simple bottom bar
    // and the regular controls behave alike.
    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                R.id.iv_back -> goHome()
                R.id.tv_bottom_simple_save_to_gallery,
                R.id.tv_video_share_save_to_gallery -> saveToGallery()
                R.id.tv_bottom_simple_share,
                R.id.btn_share -> {//分享
                    // The share orientation comes from SceneEntitySetMgr.isVertical() at click
                    // time, not from the optimized field.
                    gotoShareActivity(
                        this@VideoShareActivity,
                        2,
                        ShareBean.Builder()
                            .setId(mVideoId)
                            .setTitle(shareTitle(mVideoTitle))
                            .setDes(getS(R.string.person_works_share))
                            .setCover(mThumbnailPath.getRealUrl())
                            .setUrl(mVideoUrl)
                            .setUserName(AccountMgr.getUserInfo().nickname)
                            .setAvatarUrl(AccountMgr.getUserInfo().headImgUrl)
                            .setOrientation((if (SceneEntitySetMgr.isVertical()) ValueOf.TemplateOptimized.Orientation.Vertical else ValueOf.TemplateOptimized.Orientation.Horizontal).value)
                            .setSource("视频分享页")
                            .creative()
                    )
                    //来画头条上报分享视频成功
                    val params = hashMapOf<String,Any>()
                    // After opening the share screen, a share_video_success event is reported with
                    // pageName export_share.
                    params["pageName"] = "export_share"
                    eventUToutiao("share_video_success",params)
                }
            }
        }
        // Every click is passed to the analytics tracker, including a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Text depends only on the saveGallery extra, which defaults to false.
    private fun initSaveGalleryInto() {
        if (mSaveGallery) {
            bottom_layout.text = getS(R.string.video_share_already_save_gallery)
        } else {
            bottom_layout.text = getS(R.string.video_share_no_save_gallery)
        }
    }

    private fun showScoreDialog() {//显示评分的提示
        // Shown only when the application flag is set. The first callback opens the app market and
        // the second opens the feedback web page.
        if (JalveTecApplication.instance.showScoreDialog) {
            val dialog = getScoreDialog()
            dialog.callback({//评分
                gotoMarkets(this@VideoShareActivity, "")
            }, {//反馈问题
                gotoWebActivity(
                    UrlHelper.feedbackUrl,
                    getS(R.string.feedback)
                )
            })
            dialog.show(supportFragmentManager, "Score")
        }
    }


    // Progress is ignored and failures show a toast. On success the path passed back is announced
    // to the gallery, the application's save count is reduced, and the success dialog is shown.
    private fun saveToGallery() {
        saveVideoToGallery(
            mVideoPath,
            mVideoTitle,
            mId,
            false,
            {
                ToastUtils.show(R.string.save_video_success)
                JalveTecApplication.instance.reduceSaveGalleryCount()
                notifyGallery(this@VideoShareActivity, it)
                showSaveSuccess()
            },
            VideoShareActivityGalleryProgressIgnorer,
            VideoShareActivityGallerySaveErrorHandler
        )
    }

    override fun onPause() {
        super.onPause()
        video_share_view.onPause()
    }

    // Hides any loading dialog, then always goes to MainActivity instead of the previous screen.
    override fun onBackPressed() {
        hideLoadingDialog()
        goHome()
    }

    override fun onDestroy() {
        super.onDestroy()
        video_share_view.onDestroy()
    }

    // Starts MainActivity with action 1544 in its extras and finishes this activity, so the share
    // page is not kept behind it.
    private fun goHome() {
        val bundle = bundleOf(
            "action" to 1544
        )
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    //保存成功 “返回主页”
    private fun showSaveSuccess() {
        // The first two callbacks do nothing; only the third returns home.
        val dialog =
            getDialogInstance("返回主页", getS(R.string.save_video_success), true)
        dialog.callback(VideoShareActivityCommitMsgOkAction, VideoShareActivitySaveSuccessRightAction, {
            goHome()
        })
        dialog.show(supportFragmentManager, getTAG())
    }

    //投稿
    private fun commit(videoId: String, url: String, thumbnailUrl: String, title: String) {
        // Submits the video to the competition id from CompetitionMgr. Response code 200 shows the
        // confirmation dialog, any other code shows a toast, and stream errors go to
        // VideoShareActivityCommitErrorHandler.
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CompetitionApi::class.java)
            .commitCompetitionWorks(
                videoId,
                CompetitionMgr.getCompetitionId().toString(),
                thumbnailUrl, title
            ).schedule().subscribe(Consumer {
            if (it.code == 200) {
                showCommitMsg()
            } else {
                ToastUtils.show("投稿失败")
            }
        }, VideoShareActivityCommitErrorHandler)

    }

    override fun getPageName(): String {
        // mViewFrom is only set in init, so before that this returns the export share page name.
        return if (mViewFrom == "simple_creative") {
            "简易编辑器"
        } else {
            "导出视频分享页"
        }
    }

    private fun showCommitMsg() {
        supportFragmentManager?.let {
            val dialog =
                getDialogInstance(
                    "知道了",
                    "查看投稿进度",
                    "您的作品已投稿至视频大赛",
                    false
                )
            // The first callback does nothing; the second opens MineCompetitionActivity.
            dialog.callback(VideoShareActivitySaveSuccessLeftAction,
                {
                    startActivity(
                        Intent(
                            this,
                            MineCompetitionActivity::class.java
                        )
                    )
                })
            dialog.show(it, "AskDialog")
        }
    }

    private fun updateOptimized() {
        // Vertical templates keep the XML size and only add the notch top margin on notched
        // devices. Any other value switches to a full-width 9:16 layout.
        if (optimized == "Vertical") {
            if (JalveTecApplication.instance.hasNotch) {
                (video_share_view.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    ValueOf.NotchScreen.MARGIN_TOP
            }
        } else {
            setNormalLayoutParams()
        }
    }

    // The player is pinned to all four parent edges with zero side margins and a 60dp bottom
    // margin. Its 0 height lets the "W,9:16" ratio decide its size, and the params are reassigned
    // so the change is applied.
    private fun setNormalLayoutParams() {
        val params = video_share_view.layoutParams as ConstraintLayout.LayoutParams
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        params.height = 0
        params.leftToLeft = ConstraintSet.PARENT_ID
        params.rightToRight = ConstraintSet.PARENT_ID
        params.leftMargin = ViewUtils.dip2px(0f)
        params.rightMargin = ViewUtils.dip2px(0f)
        params.bottomMargin = ViewUtils.dip2px(60f)
        params.topToTop = ConstraintSet.PARENT_ID
        params.bottomToBottom = ConstraintSet.PARENT_ID
        params.dimensionRatio = "W,9:16"
        video_share_view.layoutParams = params
    }


    // Checks keys in the order path, title, thumbnail, video id and source. It shows a toast and
    // returns false at the first missing key, and init then finishes the activity.
    private fun checkParams(bundle: Bundle): Boolean {
        if (!bundle.containsKey("videoPath")) {
            ToastUtils.show("缺少视频路径参数")
            return false
        }
        if (!bundle.containsKey("videoTitle")) {
            ToastUtils.show("缺少视频标题参数")
            return false
        }
        if (!bundle.containsKey("thumbnailPath")) {
            ToastUtils.show("缺少缩略图片参数")
            return false
        }
        if (!bundle.containsKey("videoId")) {
            ToastUtils.show("缺少视频ID")
            return false
        }
        if (!bundle.containsKey("view_from")) {
            ToastUtils.show("缺少来源")
            return false
        }
        return true
    }

    override fun getStatusBarColor(): Int = Color.WHITE
}
