/*
 * Plays one video in an embedded player above a bottom card whose type is picked from
 * mViewFromInt. The card loads its data from mData, and only after that load does the activity
 * learn the video URL, set it as the media source and start async preparation. Player callbacks
 * drive the centre play overlay, the control button, the seek bar and the time label. Fullscreen
 * playback is started for a result, and its returned seek_time moves this player. Login, VIP and
 * purchase flows reload the card when they return, RxBus handlers update it, and the card gets the
 * final playback second on destroy.
 */
package com.jalvetec.kt.module.unclassed.ui.video

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getTimeFormatMilli
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.select
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.entity.event.CreationOperationEvent
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityComVideoPlayerBinding
import com.jalvetec.kt.module.unclassed.utils.LottieLoadHelper
import com.jalvetec.kt.module.unclassed.widget.card.BaseCardView
import com.jalvetec.kt.module.unclassed.widget.card.CreativeUploadCardView
import com.jalvetec.kt.module.unclassed.widget.card.FindCardView
import com.jalvetec.kt.module.unclassed.widget.card.MineWorkCardView
import com.jalvetec.kt.module.unclassed.widget.card.ShareCenterCardView
import com.jalvetec.kt.module.unclassed.widget.card.SimpleTmpCardView
import com.jalvetec.kt.module.unclassed.widget.card.TemplateCardView
import com.jalvetec.kt.module.unclassed.widget.card.WorkListPlayCardView
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.parseUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.media.player.PlayerState
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import org.json.JSONObject
import kotlin.Pair

/**
 * mData and mViewFromInt must be set before init runs. Any mViewFromInt other than 1 to 7 or 9,
 * including the default -1 and the value 8, makes getCardView throw during init.
 */
class ComVideoPlayActivity : BaseBindActivity<BasePresenter, KtUnclassedActivityComVideoPlayerBinding>(), View.OnClickListener {

    /**
     * Assigned in initBottomCardView during init. onBackPressed, onDestroy and the fullscreen
     * button all read it, so they depend on init having finished.
     */
    private lateinit var mCardView: BaseCardView<*>
    /**
     * Matched against requestCode in onActivityResult to pick out the fullscreen player's result.
     */
    private val REQUEST_CODE_FULL_SCREEN = 809
    private var mLoadingDialog: ProgressDialog? = null
    /**
     * Holds only the first card data load and is disposed in onDestroy; reloads from
     * refreshCardView go to mPresenter instead.
     */
    private val mComposite = CompositeDisposable()

    @JvmField
    var mData: Serializable? = null

    /**
     * Picks the card type, the title, the analytics events and whether the RxBus handlers act.
     */
    @JvmField
    var mViewFromInt: Int = -1

    /**
     * Compared with the draft-export value in goBack and onBackPressed to decide whether an RxBus
     * code is sent before closing.
     */
    @JvmField
    var mSource: String? = null

    /**
     * Becomes true on the first PAUSE or COMPLETED state; no shown code sets it back to false.
     */
    var isPlayFinish = false

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
        activityConfig.applyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        setWindowInspect(layout.root)
        mPresenter = BasePresenter()
        mLoadingDialog = ProgressDialog(this)
        // Only the template source (1) sends the two tracking events. A source equal to the
        // home-page value is replaced by a more specific label, and any other value passes through
        // unchanged.
        if (mViewFromInt == 1) {
            trackEvent("laipicAppDoratoonTemplateDetail")
            val json = JSONObject()
            json.put("template_id", mData)
            json.put("productfrom", "动画创作")
            json.put("source", if (mSource != "首页") mSource else "首页-模板中心")
            trackEvent("laipicAppTemplateDetailView", json)
        }
        // Creates the card, adds it and starts its async load. Playback cannot begin until that
        // load supplies a URL.
        initBottomCardView()
        layout.ivBack.setOnClickListener {
            finish()
        }
        layout.tvTitle.text = getViewTitle()

        layout.ivPlayPause.setOnClickListener(this)
        // PLAY hides the centre overlay and deselects the control button. PAUSE and COMPLETED show
        // the overlay and select the button. COMPLETED also seeks to 0, so the next play starts
        // from the beginning. The destroyed check drops callbacks that arrive after the views are
        // gone.
        layout.fullVideoPlayer.setOnPlayerStateChangedListener { state ->
            if (isActivityDestroyed()) return@setOnPlayerStateChangedListener
            when (state) {
                PlayerState.PLAY -> {
                    layout.ivPlayPause.setVisible(false)
                    layout.ivControlPlay.isSelected = false
                }
                PlayerState.PAUSE, PlayerState.COMPLETED -> {
                    isPlayFinish = true
                    layout.ivPlayPause.setVisible(true)
                    layout.ivControlPlay.isSelected = true
                    if (state == PlayerState.COMPLETED) {
                        layout.fullVideoPlayer.seekTo(0)
                    }
                }
                else -> {
                }
            }
        }

        // An error only brings back the overlay; tapping it calls play again through onClick.
        layout.fullVideoPlayer.setOnErrorListener {
            layout.ivPlayPause.setVisible(true)
        }

        layout.fullVideoPlayer.setVideoAutoRatio(false)
        // With auto ratio off, the view's constraint ratio is set from the reported size. 720x1280
        // (portrait) gives "W,720:1280", so width follows height; 1920x1080 gives "H,1920:1080",
        // so height follows width. The ratio is applied only once the view has a nonzero width at
        // least as large as the preview width. The control bar is shown in every case.
        layout.fullVideoPlayer.setOnVideoSizeChangeListener { width, height ->
            if (layout.fullVideoPlayer.width != 0 && layout.fullVideoPlayer.width >= layout.fullVideoPlayer.getPreviewWidth()) {
                val params = layout.fullVideoPlayer.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = if (height > width) {
                    "W,${width}:${height}"
                } else {
                    "H,${width}:${height}"
                }
                layout.fullVideoPlayer.layoutParams = params
            }
            layout.control.setVisible(true)
        }
        layout.fullVideoPlayer.onClick {
            togglePlay()
        }
        layout.ivControlPlay.select(R.drawable.kt_unclassed_ic_pause_small_shadow, R.drawable.kt_unclassed_ic_play_small_shadow)
        layout.ivControlPlay.onClick {
            togglePlay()
        }
        // Progress changes during a drag are ignored; only the position at release is applied.
        // lastIsPlaying records whether the touch paused playback. Example: playing at 5000, drag
        // to 12000: playback pauses on touch, seeks to 12000 on release and resumes. If it was
        // already paused, it stays paused.
        layout.fullScreenSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private var lastIsPlaying: Boolean = false
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (layout.fullVideoPlayer.isPlaying()) {
                    layout.fullVideoPlayer.pause()
                    lastIsPlaying = true
                } else {
                    lastIsPlaying = false
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress uses the same units as the position and duration that the update
                // listener writes into the bar.
                layout.fullVideoPlayer.seekTo(seekBar.progress.toLong())
                if (lastIsPlaying) {
                    lastIsPlaying = false
                    layout.fullVideoPlayer.play()
                }
            }
        })

        // Every update rewrites both max and progress, narrowed to Int. Setting progress this way
        // reports fromUser false, which the seek listener ignores.
        layout.fullVideoPlayer.setOnPlayerDurationUpdatedListener { position, duration ->
            if (isActivityDestroyed()) return@setOnPlayerDurationUpdatedListener

            layout.fullScreenSeekBar.max = duration.toInt()
            layout.fullScreenSeekBar.progress = position.toInt()
            layout.tvTime.text = position.toInt().getTimeFormatMilli() + " / " + duration.toInt().getTimeFormatMilli()
        }

        // Does nothing until the card has loaded, because the id, URL, cover, title and user all
        // come from the card. seekTime is the current position in whole seconds: 65400 ms gives
        // 65. This player is paused after the launch.
        layout.ivFullscreen.onClick{
            if (!mCardView.isDataLoaded) return@onClick
            UnclassedRouter.startFullScreenPlayActivity(
                videoId = mCardView.videoId,
                videoUrl = mCardView.videoUrl,
                videoThumb = mCardView.coverUrl,
                videoWidth = layout.fullVideoPlayer.getPreviewWidth(),
                videoHeight = layout.fullVideoPlayer.getPreviewHeight(),
                videoTitle = mCardView.title,
                userInfo = mCardView.userInfo,
                viewFrom = mViewFromInt,
                seekTime = (layout.fullVideoPlayer.getCurrentDurationMs() / 1000).toInt(),
                requestPair = this to REQUEST_CODE_FULL_SCREEN
            )
            layout.fullVideoPlayer.pause()
        }
        // Stays hidden until the first video-size callback makes it visible.
        layout.control.setVisible(false)
    }

    /**
     * Shared by taps on the video surface and on the control button.
     */
    private fun togglePlay() {
        if (!layout.fullVideoPlayer.isPlaying()) {
            layout.fullVideoPlayer.play()
        } else {
            layout.fullVideoPlayer.pause()
        }
    }

    private fun initBottomCardView() {
        mCardView = getCardView()
        // On success an empty parsed URL is treated the same as a failure: a toast, then goBack.
        // Otherwise the source is set and async preparation starts. The recommend tips are shown
        // only for template sources 1 and 9. The card is added even when mData is null.
        mData?.let { mVideo ->
            mComposite += mCardView.loadData(mVideo)
                .schedule()
                .subscribe({
                    // 视频加载回来后才能拿到videoUrl
                    val url = mCardView.videoUrl.parseUrl()
                    if (url.isEmpty()) {
                        toastS("加载失败，请稍后重试")
                        goBack()
                        return@subscribe
                    }
                    layout.fullVideoPlayer.setMediaSource(url)
                    layout.fullVideoPlayer.prepareAsync(ComVideoPlayActivityPlayOnPrepared(this))
                    if (mViewFromInt == 1 || mViewFromInt == 9) {
                        KtModuleApp.instance.handleSensorRecommendTips(supportFragmentManager)
                    }
                }, {
                    toastS("加载失败，请稍后重试")
                    it.printStackTrace()
                    goBack()
                })
        }
        layout.bottomContainer.addView(mCardView)
    }

    /**
     * Sources 1 and 9 share TemplateCardView, and 2 and 3 share FindCardView; every other value
     * outside 4 to 7 throws.
     */
    private fun getCardView(): BaseCardView<*> =
        when (mViewFromInt) {
            1, 9 ->
                        TemplateCardView(this, mViewFromInt)
            2, 3 -> FindCardView(this, mViewFromInt)
            4 -> SimpleTmpCardView(this)
            5 -> WorkListPlayCardView(this)
            6 -> ShareCenterCardView(this)
            7 -> CreativeUploadCardView(this)
            else -> throw IllegalArgumentException("未知界面来源$mViewFromInt")
        }

    /**
     * Sources 6 and 8 and any unknown value get an empty title.
     */
    private fun getViewTitle() = when (mViewFromInt) {
        1, 4, 9 ->
            "模板预览"
        2, 3 -> "精彩案例"
        7 -> "本地视频"
        5 -> "我的作品"
        else -> ""
    }

    override fun onBackPressed() {
        // The card can consume back first. Otherwise this matches goBack, except that goBack never
        // asks the card.
        if (!mCardView.interceptBack()) {
            if (mSource == "动画草稿导出") {
                RxBus.getDefault().send(24582)
            }
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which calls resume rather than play.
        layout.fullVideoPlayer.pause()
    }

    /**
     * 控制播放暂停
     */
    fun pauseVideo(isPause: Boolean) {
        if (isPause) {
            layout.fullVideoPlayer.pause()
        } else {
            layout.fullVideoPlayer.resume()
        }
    }

    override fun onResume() {
        super.onResume()
        layout.fullVideoPlayer.resume()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // Only the centre overlay is handled. The PLAY state callback then hides it again.
            R.id.iv_play_pause -> {
                layout.fullVideoPlayer.play()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing seek_time extra yields the -1 default and is ignored. resultCode is not
        // checked.
        if (requestCode == REQUEST_CODE_FULL_SCREEN && data != null) {
            val time = data.getIntExtra("seek_time", -1)
            if (time != -1) {
                layout.fullVideoPlayer.seekTo(time.toLong())
            }
        }
    }

    /**
     * 跳转登录界面
     */
    fun goLogin(source: String = "") {
        // Login success is judged by AccountUtils.hasLogined() after the login page returns, not
        // by its result code. Success reloads the card.
        AccountRouter.buildLoginPage(sensorsName = source)
            .navigationForResult(this) { _, _ ->
                if (AccountUtils.hasLogined()) {
                    refreshCardView()
                    ToastUtils.show(com.jalvetec.kt.module.base.R.string.login_success)
                } else {
                    ToastUtils.show(com.jalvetec.kt.module.base.R.string.must_login)
                }
            }
    }

    /**
     * 跳转到开通VIP界面
     */
    fun goOpenVIP() {
        // Reloads only when the VIP page reports success and a fresh check of the current user
        // through the pay widget service confirms VIP status.
        PayRouter.startKtVipCenterActivityForResult(this, pageSource = "动画模板预览VIP") { resultCode, _ ->
            if (resultCode) {
                val vipProvide = ARouterManager.navigation("/pay/widget") as WidgetProvide
                val isVip = vipProvide.getVipMgr().isVIP(AccountUtils.userId)
                if (isVip) {
                    refreshCardView()
                }
            }
        }
    }

    /**
     * 跳转到购买模板界面
     */
    fun goBuyTemplate(data: TemplateData) {
        // The cast only holds when the card is a TemplateCardView, that is, for sources 1 and 9.
        PayRouter.startTemplateBuyActivity(this, data) { resultCode, _ ->
            (mCardView as TemplateCardView).handlerBuyCallback(resultCode)
        }
    }

    /**
     * 返回
     */
    fun goBack() {
        // Sends the same RxBus code as onBackPressed for draft exports, then closes without asking
        // the card.
        if(mSource == "动画草稿导出"){
            RxBus.getDefault().send(24582)
        }
        finish()
    }

    private fun refreshCardView() {
        // Reloads the card from the same mData. Success is ignored, and the load is tracked by
        // mPresenter so it is disposed with it.
        mData?.let {
            mPresenter.addDisposable(mCardView.loadData(it)
                .schedule()
                .subscribe({
                }, ComVideoPlayActivityNoOpRefreshError))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The card gets the last position in whole seconds, read after super.onDestroy. Then
        // pending loads are disposed and the dialog is dismissed.
        mCardView.onDestroy((layout.fullVideoPlayer.getCurrentDurationMs() / 1000).toInt())
        mComposite.dispose()
        mLoadingDialog?.dismiss()
    }

    fun initRxPermission() {
        mRxPermission = RxPermissions(this)
    }

    fun showProgressDialog() {
        // Each new show restarts the progress at 0.
        mLoadingDialog?.apply {
            setProgress(0)
            show()
        }
    }

    fun hideProgressDialog() {
        // hide keeps the dialog instance for the next showProgressDialog.
        mLoadingDialog?.hide()
    }

    fun showProgressDialog(progress: Int) {
        mLoadingDialog?.apply {
            // Updates that arrive while the dialog is hidden are dropped, not queued.
            if (isShowing) {
                setProgress(progress)
            }
        }
    }

    fun playLottieAnimator(name: String, resArr: ArrayList<Pair<String, Bitmap>>) {
        // Loads the named Lottie animation into ivLottie, using the given pairs of asset names and
        // bitmaps.
        LottieLoadHelper.loadLottie(layout.ivLottie, name, resArr)
    }


    /**
     * 作品修改成功后都通知更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun creationOperation(event: CreationOperationEvent){
        // Acts only for source 5 with a MineWorkCardView. Title and cover edits are forwarded with
        // the event id and value. A delete goes through onBackPressed, so the card can still
        // intercept it.
        if (mViewFromInt == 5) {
            if (mCardView is MineWorkCardView){
                when(event.operateType) {
                    "modify_title" -> {
                        (mCardView as MineWorkCardView).modifyVideoTitle(event.id, event.operateVale)
                    }
                    "modify_cover" -> {
                        (mCardView as MineWorkCardView).modifyVideoCover(event.id, event.operateVale)
                    }
                    "delete_creation" -> {
                        onBackPressed()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 准备可供编辑的视频路径，相册中的作品先复制到缓存目录
     */
    private fun requestEditVideo(url: String) {
        showLoadingDialog("请等待")
        // Emits (flag, path). A local file in the app's DCIM video folder is copied to a cache
        // path built from the URL plus the current time, so each copy gets a new name, and the
        // flag is false. Other local files pass through unchanged with false. Remote URLs map to
        // their cache path with true. Success goes to the editor-opener with the original URL;
        // errors only hide the loading dialog.
        mPresenter.addDisposable(Single.create<Pair<Boolean, String>> {
            if (url.isLocalPath()) {
                if (url.contains("${Environment.DIRECTORY_DCIM}/JalvetecVideo")) {
                    val localVideoPath = CacheMgr.getFileLocalFilePath(url + System.currentTimeMillis())
                    if (copyFile(url, localVideoPath)) {
                        it.onSuccess(Pair(false, localVideoPath))
                    } else
                        it.onError(Throwable("复制作品路径到缓存目录失败"))
                 } else it.onSuccess(Pair(false, url))
            }else{
                val editCacheFilePath = CacheMgr.getFileLocalFilePath(url)
                it.onSuccess(Pair(true, editCacheFilePath))
            }
        }
            .schedule()
            .subscribe (ComVideoPlayActivityEditVideoOpener(url, this), {
                hideLoadingDialog()
            }))

    }

    /**
     * 关闭创作引导页
     */
    @Subscribe(code = 262146)
    fun closeCreativeGuide() {
        // Only a template card reacts to this code.
        if (mCardView is TemplateCardView) {
            (mCardView as TemplateCardView).handlerUseTemplate()
        }
    }

    /**
     * 跳转到视频编辑页
     */
    internal fun openVideoEdit(path: String) {
        // The editor height is the screen height minus getDp(390f), getDp(44f) and the status bar.
        // Example: a screen of 2400, getDp values of 1170 and 132 and a status bar of 90 give
        // 1008.
        val height = ScreenUtils.getScreenHeight(this@ComVideoPlayActivity) -
                getDp(390f) - getDp(44f) - ImmersionBar.getStatusBarHeight(this@ComVideoPlayActivity)
        VideoEditorRouter.service.entryVideoEdit(path, 0, height)
    }

}
