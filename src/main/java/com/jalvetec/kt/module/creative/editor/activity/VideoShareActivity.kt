/*
 * Shows the exported video with a preview player, a share entry and, for the simple-editor flow, a
 * save-to-gallery button. init validates the intent extras with checkParams and finishes early if
 * a required key is absent. It then fills the fields, configures the player and picks the visible
 * bottom controls from mViewFrom. A share click builds a ShareBean from those fields and the
 * current account and hands it to the share router. A save writes mVideoPath to the gallery
 * through MediaSaver and then opens a dialog that can lead home. Both the back arrow and system
 * back open the main screen's MINE tab and finish this page.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.business.sensors.eventUToutiao
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityVideoShareBinding
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.home.MainNav
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.JalveTecMediaController
import com.jalvetec.xlog.JalvetecLogger
import java.util.HashMap

/**
 * 跳转到分享发布的页面，是从完整创作页面过来的
 */
const val VIEW_FROM_FULL_CREATIVE = "full_creative"

/**
 * 跳转到分享发布的页面，是从简单创作页面过来的
 */
const val VIEW_FROM_SIMPLE_CREATIVE = "simple_creative"

class VideoShareActivity : BaseBindActivity<BasePresenter, ActivityVideoShareBinding>(), View.OnClickListener, JalveTecMediaController.OnFullScreenChangeListener {
    override fun getResId(): Int = R.layout.activity_video_share
    /**
     * Local file path of the exported video; it is a required extra and is used both as the
     * player's URI and as the source for gallery saving.
     */
    var mVideoPath = ""
    var mVideoTitle = ""
    /**
     * Remote video URL from the optional videoUrl extra; it stays empty when absent and is passed
     * as the share link.
     */
    private var mVideoUrl = ""
    var mThumbnailPath = ""
    var mVideoId = ""
    var mId = ""
    /**
     * Tells whether the caller already saved the video to the gallery; initSaveGalleryInto uses it
     * only to choose the bottom hint text.
     */
    var mSaveGallery = false
    /**
     * Caller flow marker, compared against the literal strings simple_creative and full_creative,
     * which equal the two constants above; any other value gets the full-creative button layout.
     */
    var mViewFrom = ""
    /**
     * Template orientation hint, read once on first access. It is null when SceneEntitySetMgr is
     * not initialized; null is then treated like any non-Horizontal value in onFullScreenChange
     * and any non-Vertical value in updateOptimized.
     */
    val optimized: String? by lazy {
        if (SceneEntitySetMgr.isInitialized()) {
            SceneEntitySetMgr.mTemplateModel.optimized
        } else {
            null
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = false
        activityConfig.isStatusBarTransparent = true
        activityConfig.isPortraitScreenOrientation = true
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.btnShare.round(5f, Color.parseColor("#d20000"))
        layout.tvBottomSimpleSaveToGallery.round(25f, Color.parseColor("#d20000"))
        layout.tvBottomSimpleShare.round(25f, Color.parseColor("#ff7373"))
        layout.ivBack.setOnClickListener(this)
        layout.btnShare.setOnClickListener(this)
        layout.stateLayout.setOnClickListener(this)
        layout.tvBottomSimpleSaveToGallery.setOnClickListener(this)
        layout.tvBottomSimpleShare.setOnClickListener(this)

        // Extras are read only when present; with no extras at all, the fields keep their empty
        // defaults and the page still opens.
        val bundle = intent.extras
        bundle?.let {
            // checkParams only confirms that the keys exist. Because let is inline, the return
            // leaves init itself, so no player setup runs on a finishing activity.
            if (!checkParams(it)) {
                finish()
                return
            }
            mVideoUrl = it.getString("videoUrl") ?: ""
            mVideoPath = it.getString("videoPath")!!
            mVideoTitle = it.getString("videoTitle")!!
            mThumbnailPath = it.getString("thumbnailPath")!!
            mVideoId = it.getString("videoId")!!
            mId = it.getString("id","default")
            mSaveGallery = it.getBoolean("saveGallery",false)
            mViewFrom = it.getString("view_from")!!
        }

        // The player is given the local file path, not mVideoUrl.
        layout.videoShareView.setVideoURI(Uri.parse(mVideoPath))
        layout.videoShareView.setCoverUrl(mThumbnailPath)
        layout.videoShareView.setOnFullScreenChangeSize(this)
        updateOptimized()
        initSaveGalleryInto()
        layout.videoShareView.enableFullScreen = false
        // simple_creative shows the bottom save and share pair and hides the top share button;
        // every other source, including full_creative, shows only the top share button.
        when(mViewFrom) {
            "simple_creative" -> {
                layout.btnShare.setVisible(false)
                layout.bottomSimpleShareLayout.setVisible(true)
            }
            else -> {
                layout.btnShare.setVisible(true)
                layout.bottomSimpleShareLayout.setVisible(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but showTips checks the stored flag, so the tip stops appearing
        // once the listener has recorded it.
        showTips(layout.btnShare)
    }

    private fun showTips(view : View){
        val showed = SPUtils.getBoolean("share_tiktok_tips_key",false)
        // The tip listener is attached only in the full-creative flow and only while
        // share_tiktok_tips_key is false; the listener sets the key to true after showing the tip.
        if (mViewFrom == "full_creative" && !showed){
            view.rootView.viewTreeObserver.addOnGlobalLayoutListener(VideoShareActivityTikTokTipListener(view))
        }
    }

    override fun onFullScreenChange(isFullScreen: Boolean) {
        JalvetecLogger.d("fullScreen = $isFullScreen")
        if (isFullScreen){
            (layout.videoShareView.parent as ViewGroup).bringChildToFront(layout.videoShareView)
        }
        // Horizontal templates rotate the activity, landscape in full screen and portrait
        // otherwise; other templates keep the orientation and resize the view instead.
        if (optimized == "Horizontal"){
            requestedOrientation = if (isFullScreen)
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            // Full screen drops the margins and the aspect ratio so the view fills its parent;
            // leaving full screen restores 46dp side margins, a height taken from constraints and
            // a width-based 16:9 ratio.
            if (isFullScreen){
                (layout.videoShareView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = 0
                    rightMargin = 0
                    bottomMargin = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    dimensionRatio = null
                }
            } else {
                (layout.videoShareView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = ViewUtils.dip2px(46f)
                    rightMargin = ViewUtils.dip2px(46f)
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    dimensionRatio = "W,16:9"
                }
            }
            layout.videoShareView.refreshVideoSize()
        }
    }
    override fun onClick(v: View?) {
        v?.run {
            when(id){
                R.id.iv_back ->{
                    goHome()
                }
                R.id.btn_share,
                R.id.tv_bottom_simple_share ->{
                    // The orientation sent with the share comes from SceneEntitySetMgr.isVertical,
                    // not from the lazy optimized field, which this local shadows.
                    val optimized = (if(SceneEntitySetMgr.isVertical()){
                        ValueOf.TemplateOptimized.Orientation.Vertical
                    } else {
                        ValueOf.TemplateOptimized.Orientation.Horizontal
                    }).value
                    // When no account info is returned, the nickname and avatar fall back to empty
                    // strings.
                    val info = AccountRouter.accountMgr.getAccountInfo()?.toUserInfo()
                    val shareBean = ShareBean.Builder()
                        .setId(mVideoId)
                        .setTitle(mVideoTitle)
                        .setDes(getS(com.jalvetec.kt.module.base.R.string.share_des))
                        .setCover(mThumbnailPath.getRealUrl())
                        .setUrl(mVideoUrl)
                        .setUserName(info?.nickname ?: "")
                        .setAvatarUrl(info?.headImgUrl ?: "")
                        .setOrientation(optimized)
                        .setSource("视频分享页")
                        .creative()
                    // The tracking event, with pageName export_share, fires as soon as the share
                    // screen is launched.
                    UnclassedRouter.startShareActivity(2, shareBean)
                    val param: HashMap<String, String> = HashMap()
                    param["pageName"] = "export_share"
                    eventUToutiao("share_video_success", param)
                }
                R.id.tv_bottom_simple_save_to_gallery -> {
                    saveToGallery()
                }
            }
        }
    }

    /**
     * Only the hint text differs between the two cases; the visibility of bottomLayout is not
     * changed here.
     */
    private fun initSaveGalleryInto() {
        if (mSaveGallery) {
            layout.bottomLayout.setText(getS(R.string.video_share_already_save_gallery))
        } else {
            layout.bottomLayout.setText(getS(R.string.video_share_no_save_gallery))
        }
    }

    private fun saveToGallery() {
        // The subscription is registered through addDisposable. On success it shows a toast and
        // then the success dialog; on failure it shows a toast and prints the stack trace.
        addDisposable(
            MediaSaver.save(this, mVideoPath, MediaSaver.SaveType.GALLERY, mVideoTitle)
                .schedule()
                .subscribe({
                    ToastUtils.show(R.string.save_video_success)
                    showSaveSuccess()
                }, { t ->
                    ToastUtils.show(R.string.mine_video_save_failed)
                    t.printStackTrace()
                })
        )
    }

    override fun onPause() {
        super.onPause()
        layout.videoShareView.onPause()
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so system back always routes to the main screen
        // instead of simply popping this page.
        hideLoadingDialog()
        goHome()
    }

    override fun onDestroy() {
        super.onDestroy()
        layout.videoShareView.onDestroy()
    }

    private fun goHome() {
        // Opens the main screen on the MINE tab, then closes this page.
        HomeRouter.startMain(MainNav.MINE)
        finish()
    }

    private fun showSaveSuccess() {
        val dialog = getDialogInstance(
            "返回主页",
            getS(R.string.save_video_success),
            true
        )
        // The third callback sends the user home; the left and right actions are objects with
        // empty bodies.
        dialog.callback(VideoShareActivitySaveSuccessLeftAction,
                VideoShareActivitySaveSuccessRightAction,
                { goHome() }
        )
        dialog.show(supportFragmentManager, TAG)
        // Disables and dims the save button to half opacity after a successful save, so this page
        // cannot start a second save of the same video.
        layout.tvBottomSimpleSaveToGallery.isEnabled = false
        layout.tvBottomSimpleSaveToGallery.alpha = 0.5F
    }

    override fun getPageName(): String {
        // The simple-editor flow reports its own page name; every other source uses the
        // export-share page name.
        if(mViewFrom == "simple_creative") {
            return "简易编辑器"
        }
        return "导出视频分享页"
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Shows a contest-submission notice; its confirm action does nothing and its second action
     * opens the competition progress screen.
     */
    private fun showCommitMsg() {
        val manager = supportFragmentManager ?: return
        val fragment = getDialogInstance("知道了","查看投稿进度","您的作品已投稿至视频大赛",false)
        fragment.callback(
                VideoShareActivityCommitMsgOkAction,
                VideoShareActivityCompetitionProgressOpener
        )
        fragment.show(manager, "AskDialog")
    }

    private fun updateOptimized() {
        // Vertical templates only get a top margin for notched screens and otherwise keep the
        // inflated layout; every other value, including null, gets setNormalLayoutParams.
        if (optimized == "Vertical") {
            (layout.videoShareView.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = ValueOf.NotchScreen.MARGIN_TOP
            }
        } else {
            setNormalLayoutParams()
        }
    }

    /**
     * Pins the view to all four parent edges, with zero side margins, a 60dp bottom margin and a
     * width-based 9:16 ratio.
     */
    private fun setNormalLayoutParams() {
        (layout.videoShareView.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = ViewUtils.dip2px(0f)
            rightMargin = ViewUtils.dip2px(0f)
            bottomMargin = ViewUtils.dip2px(60f)
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            dimensionRatio = "W,9:16"
        }
        // Reassigning the same params object goes through setLayoutParams and requests a new
        // layout, because the fields above were only changed in place.
        layout.videoShareView.layoutParams = layout.videoShareView.layoutParams
    }


    /**
     * Checks the required keys in a fixed order and stops at the first missing one with a toast
     * naming it, so only one message appears. videoUrl, id and saveGallery are optional and not
     * checked. Example: extras holding videoPath and videoTitle but no thumbnailPath show the
     * thumbnail message and return false.
     */
    private fun checkParams(bundle: Bundle):Boolean{
        if(bundle.containsKey("videoPath")){
            if(bundle.containsKey("videoTitle")){
                if(bundle.containsKey("thumbnailPath")){
                    if(bundle.containsKey("videoId")){
                        if (bundle.containsKey("view_from")) {
                        }else{
                            ToastUtils.show("缺少来源")
                            return false
                        }
                    }else{
                        ToastUtils.show("缺少视频ID")
                        return false
                    }
                }else{
                    ToastUtils.show("缺少缩略图片参数")
                    return false
                }
            }else{
                ToastUtils.show("缺少视频标题参数")
                return false
            }
        }else{
            ToastUtils.show("缺少视频路径参数")
            return false
        }
        return true
    }
}
