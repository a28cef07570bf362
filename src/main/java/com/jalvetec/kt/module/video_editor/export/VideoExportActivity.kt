/*
 * Shows a preview of the edited video and lets the user pick an output resolution and a watermark
 * setting before exporting it. On start it loads a cover into the thumbnail, sizes the preview
 * canvas to the target aspect ratio and asks the account service whether the watermark is free.
 * Export needs a login; it builds encode settings from EditVideoInfoMgr, hands the video, music
 * and recording tracks to VideoEditExportMgr, and gets progress and results back through the
 * IEncodeEventCallback methods. A finished file is saved with MediaSaver, then a thumbnail and a
 * VideoEditEntity row are written in a background Single before the success dialog appears. Every
 * Rx subscription goes into one CompositeDisposable that onDestroy disposes.
 */
package com.jalvetec.kt.module.video_editor.export

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.video.VideoUtil
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.utils.addExportCount
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.unclassed.utils.media.getCorrectRotationVideoSize
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import com.jalvetec.kt.module.video_editor.databinding.ActivityVideoExportBinding
import com.jalvetec.kt.module.video_editor.widget.ImportDialog
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt
import org.json.JSONObject
import com.jalvetec.kt.module.video_editor.R as VideoEditorR

/**
 * Acts as its own click listener and as the encoder's event callback, so the export manager
 * reports start, progress, end, cancel and failure straight back into this activity.
 */
class VideoExportActivity : BaseBindActivity<BasePresenter, ActivityVideoExportBinding>(),
    View.OnClickListener,
    VideoEditExportMgr.IEncodeEventCallback {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.keepScreenOn = true
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Wires the click listeners, then runs initCoverImage, setRatio and checkWatermarkFree in that
     * order; the watermark radios are set only when the asynchronous watermark check returns.
     */
    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).apply {
            titleBar(VideoEditorR.id.cl_topbar)
            statusBarColor("#1f1f1f")
            statusBarDarkFont(false)
        }.init()
        layout.rbWatermarkOff.setOnClickListener(this)
        layout.rbWatermarkOn.setOnClickListener(this)
        layout.btnExport.round(22f, getResColor(R.color.colorThemeEditVideo))
        layout.btnExport.setOnClickListener(this)
        layout.ivBack.setOnClickListener(this)
        initCoverImage()
        setRatio()
        checkWatermarkFree()
    }

    private fun initCoverImage() {
        // Prefers the stored cover file; if it is missing, the first clip is used and Glide is
        // asked for the frame at its playStartTime, multiplied by 1000 because
        // RequestOptions.frame takes microseconds, so 1500 becomes 1,500,000.
        var coverPath = EditVideoInfoMgr.getCoverPath().takeIf { it.isFileExists() }
        var options = RequestOptions()
        if ((coverPath == null) && datas.isNotEmpty()) {
            coverPath = datas[0].path
            options = options.frame(datas[0].playStartTime * 1000L)
        }
        // Existence is checked again because the fallback clip path may be missing too; then the
        // thumbnail stays empty. Memory and disk caching are off, so a cover rewritten at the same
        // path is read fresh.
        coverPath.takeIf { it.isFileExists() }
            ?.let {
                Glide.with(this)
                    .load(it)
                    .apply(options)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(layout.ivThumb)
            }
    }

    private fun checkWatermarkFree() {
        // On a successful response the server flag decides and the status icon is updated; on an
        // unsuccessful response only VIP status decides and the icon is left as it is; on an error
        // mIsWatermarkFree stays false, so only membership can turn the watermark off.
        mDisposables += AccountRouter.getAccountMgr().checkWaterMark()
            .schedule()
            .subscribe({ data ->
                if (data.isSuccess()) {
                    mIsWatermarkFree = data.data.isWaterMarkFree()
                    initWatermark()
                } else {
                    val vipMgr = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr()
                    val isMember = vipMgr.isVIP(AccountUtils.getUserId())
                    setWaterMarkOff(isMember)
                }
            }, {
                initWatermark()
                it.printStackTrace()
            })
    }

    private fun initWatermark() {
        // The icon shows the free or the VIP badge, and the radios default to watermark-off
        // whenever the user is allowed to remove it.
        layout.ivWatermakrStatus.setImageResource(if (mIsWatermarkFree) VideoEditorR.drawable.iv_export_wm_free else VideoEditorR.drawable.iv_expoert_wm_vip)
        setWaterMarkOff(canOffWaterMark())
    }

    private fun setRatio() {
        val ratio = EditVideoInfoMgr.ratio
        val originRatio = EditVideoInfoMgr.originRatio
        // 设置画布的背景颜色
        layout.ivVideoBackground.setBackgroundColor(Color.parseColor(EditVideoInfoMgr.bgColor))
        val backgroundLp =
            layout.ivVideoBackground.layoutParams as ConstraintLayout.LayoutParams
        // Square and landscape targets use an "H," ratio with wrap_content width; portrait uses
        // "W," with a 0 width. For example 1:1 takes the first branch, 9:16 the second and 16:9
        // the third.
        if (ratio.first == ratio.second) {
            backgroundLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            backgroundLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            backgroundLp.dimensionRatio = "H,${ratio.first}:${ratio.second}"
        } else if (ratio.first < ratio.second) {
            backgroundLp.width = 0
            backgroundLp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            backgroundLp.dimensionRatio = "W,${ratio.first}:${ratio.second}"
        } else {
            backgroundLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            backgroundLp.height = 0
            backgroundLp.dimensionRatio = "H,${ratio.first}:${ratio.second}"
        }
        layout.ivVideoBackground.layoutParams = backgroundLp

        // Pins all four sides of the thumbnail to the background and gives it the source clip's
        // aspect ratio, so the original frame sits inside the target canvas.
        val set = ConstraintSet()
        set.connect(VideoEditorR.id.iv_thumb, ConstraintSet.START, VideoEditorR.id.iv_video_background, ConstraintSet.START)
        set.connect(VideoEditorR.id.iv_thumb, ConstraintSet.END, VideoEditorR.id.iv_video_background, ConstraintSet.END)
        set.connect(VideoEditorR.id.iv_thumb, ConstraintSet.TOP, VideoEditorR.id.iv_video_background, ConstraintSet.TOP)
        set.connect(VideoEditorR.id.iv_thumb, ConstraintSet.BOTTOM, VideoEditorR.id.iv_video_background, ConstraintSet.BOTTOM)
        set.setDimensionRatio(VideoEditorR.id.iv_thumb, "W,${originRatio.first}:${originRatio.second}")
        set.applyTo(layout.clThumbParent)
        // Measured sizes exist only after layout, and the listener removes itself after the first
        // pass so it runs once. When fillType is 2 the thumbnail keeps its ratio-based size;
        // otherwise setFill gives it the background's full size.
        layout.ivVideoBackground.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (EditVideoInfoMgr.fillType != 2) {
                    val backgroundW = layout.ivVideoBackground.measuredWidth.toFloat()
                    val backgroundH = layout.ivVideoBackground.measuredHeight.toFloat()
                    setFill(backgroundW, backgroundH, ratio)
                }
                layout.ivVideoBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // The original-resolution option is shown only when the target ratio equals the source
        // ratio; otherwise 480p is preselected, so getResolution does not use the source size for
        // a different ratio.
        val isOriginRatio =
            originRatio.first == ratio.first && originRatio.second == ratio.second
        layout.rbResolutionOrigin.setVisible(isOriginRatio)
        if (!isOriginRatio) {
            layout.rbResolution480p.isChecked = true
        }
    }

    private fun setFill(canvasW: Float, canvasH: Float, ratio: Pair<Int, Int>) {
        val thumbLp = layout.ivThumb.layoutParams
        thumbLp.width = layout.ivVideoBackground.width
        thumbLp.height = layout.ivVideoBackground.height
        layout.ivThumb.layoutParams = thumbLp
    }

    /**
     * Ignores clicks flagged by mTooFastChecker and null views. Export needs a login; without one
     * the login page opens with a sensors name built from goLoginPageSource.
     */
    override fun onClick(v: View?) {
        if (mTooFastChecker.isTooFast()) {
            return
        }
        v ?: return
        when (v.id) {
            VideoEditorR.id.btn_export -> {
                if (!AccountUtils.hasLogined()) {
                    AccountRouter.buildLoginPage(
                        sensorsName = "${goLoginPageSource()}导出",
                        productFrom = "视频剪辑"
                    ).navigation()
                } else {
                    goExport()
                }
            }
            VideoEditorR.id.iv_back -> {
                onBackPressed()
            }
            VideoEditorR.id.rb_watermark_off -> {
                handleWatermarkCheck()
            }
            VideoEditorR.id.rb_watermark_on -> {
                setWaterMarkOff(false)
            }
        }
    }

    /**
     * Maps mToolsId to the label used in the login page's sensors name; null and unlisted ids get
     * the same label as 14. getNameByToolsId uses the same ids with partly different labels, so
     * the two tables are edited separately.
     */
    private fun goLoginPageSource(): String {
        return when (mToolsId) {
            14 -> "视频剪辑"
            7 -> "裁剪视频"
            5 -> "视频配乐"
            6 -> "视频配音"
            10 -> "修改视频尺寸"
            4 -> "添加字幕"
            8 -> "拼接视频"
            9 -> "视频变速"
            else -> "视频剪辑"
        }
    }

    /**
     * Supplies entry_name for the export tracking event; unlike goLoginPageSource, a null or
     * unlisted mToolsId gets its own fallback label.
     */
    private fun getNameByToolsId(): String {
        return when (mToolsId) {
            14 -> "视频剪辑"
            7 -> "裁剪视频"
            5 -> "视频配乐"
            6 -> "添加配音"
            10 -> "修改比例"
            4 -> "添加字幕"
            8 -> "视频拼接"
            9 -> "视频变速"
            else -> "没有指定视频来源"
        }
    }

    /**
     * 当前用户是否可以去水印
     */
    private fun canOffWaterMark(): Boolean {
        // The free flag comes from the last checkWatermarkFree result, while VIP status is queried
        // fresh on each call, which is why the payment callback can call this again after a
        // purchase.
        val isFree = mIsWatermarkFree
        val vipMgr = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr()
        val isMember = vipMgr.isVIP(AccountUtils.getUserId())
        return isFree || isMember
    }

    /**
     * Without a login only the login page opens. Otherwise, when removal is not allowed, the VIP
     * center opens and the radios reset to watermark-on at once; the result callback turns the
     * watermark off only if the purchase succeeded and canOffWaterMark now holds.
     */
    private fun handleWatermarkCheck() {
        if (!AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage(
                sensorsName = "视频剪辑导出-去水印",
                productFrom = "视频剪辑"
            ).navigation()
            return
        }
        if (canOffWaterMark()) {
            setWaterMarkOff(true)
        } else {
            ToastUtils.show("VIP功能")
            PayRouter.startKtVipCenterActivityForResult(
                this,
                productFrom = "视频剪辑",
                pageSource = "视频剪辑无水印"
            ) { success, _ ->
                if (success) {
                    if (canOffWaterMark()) {
                        setWaterMarkOff(true)
                    } else {
                        setWaterMarkOff(false)
                    }
                }
            }
            setWaterMarkOff(false)
        }
    }

    /**
     * Does nothing when there are no clips. The button is disabled first to block repeat exports
     * and is enabled again in onEncodeEnd, onEncodeCancel and onEncodeFailure. getResolution must
     * run before trackToolsExport because it sets mVideoDefinition.
     */
    private fun goExport() {
        if (datas.isNullOrEmpty()) {
            return
        }
        setExportBtnEnable(false)
        val resolution = getResolution()
        val infoModel = EditVideoInfoMgr.getInfoModel(resolution)
        infoModel.enableWaterMark = !layout.rbWatermarkOff.isChecked
        // Hardware acceleration is used only when the developer config is enabled and its hardware
        // flag is set.
        infoModel.useHardwareAccelerated = DevConfigHelper.isEnable() && DevConfigHelper.enableHWAcceleration()
        // The tracked duration is the total track time divided by 1000, so 12500 is reported as
        // 12.5.
        trackToolsExport(
            EditVideoInfoMgr.getVideoTrackTotalTime() / 1000f,
            mVideoDefinition,
            if (infoModel.enableWaterMark) "来画默认水印" else "无水印"
        )
        val musics = EditVideoInfoMgr.getMusicTrackSource()
        val recordMusics = EditVideoInfoMgr.getRecordTrackSource()
        // Each export creates a new manager; mEditUtils is lateinit, so the encode callbacks and
        // cleanup work only after this assignment.
        mEditUtils = VideoEditExportMgr(this, infoModel, this)
        mEditUtils.startVideoProcess(datas, musics, recordMusics)
    }

    private fun setExportBtnEnable(enable: Boolean) {
        // View.post runs the change on the UI thread, so encoder callbacks can call this from any
        // thread; a disabled button is drawn at half alpha.
        layout.btnExport.post {
            layout.btnExport.isEnabled = enable
            layout.btnExport.alpha = if (enable) 1f else 0.5f
        }
    }

    /**
     * A non-null mDialog also blocks the back key. Cancelling hides the dialog before asking the
     * manager to stop encoding.
     */
    override fun onEncodeStart() {
        mDialog = ImportDialog().apply {
            setTitle("正在处理视频")
            setSecTitle("请勿关闭屏幕或者切换应用")
            setCancelCallback {
                hideProgressDialog()
                mEditUtils.cancelEncode()
            }
        }
        mDialog?.show(supportFragmentManager, "export")
        mDialog?.setProgress(0)
    }

    /**
     * The progress dialog stays up while MediaSaver copies the output; on success the returned
     * path goes to saveToDB, which dismisses the dialog, and on error showFailure does.
     */
    override fun onEncodeEnd() {
        setExportBtnEnable(true)
        val videoOutputPath = mEditUtils.videoOutputPath
        val path = File(videoOutputPath).absolutePath
        mDisposables += MediaSaver.save(this, path)
            .schedule()
            .subscribe({
                exportVideoPath = it.filePath
                showSuccess(it.filePath)
            }, {
                showFailure()
            })
    }

    /**
     * Back is ignored from onEncodeStart until hideProgressDialog clears mDialog.
     */
    override fun onBackPressed() {
        if (mDialog == null) {
            super.onBackPressed()
        }
    }

    /**
     * Deletes the encoder output and the cover image on a background Single; mEditUtils must
     * already be set.
     */
    private fun cleanup() {
        val disposable = Single.create<Any> {
            delete(mEditUtils.videoOutputPath)
            delete(EditVideoInfoMgr.getCoverPath())
        }.schedule()
            .subscribe()
        mDisposables += disposable
    }

    private fun showSuccess(savePath: String) {
        saveToDB(savePath)
    }

    /**
     * Counts the export, writes a jpeg thumbnail and inserts a VideoEditEntity. A 100x100 frame
     * from the saved video is tried first, then a screenshot of the preview thumbnail; if both
     * fail no image is written, but the row still stores the image path.
     */
    private fun saveToDB(savePath: String) {
        val saveToDB = Single.create<Boolean> {
            SPUtils.addExportCount()
            val daoSession = DaoManager.getInstance().session
            val videoEditEntityDao = daoSession.videoEditEntityDao

            // One timestamp feeds the image file name, the entity time and its title, so all three
            // match.
            var startTime = System.currentTimeMillis()
            var bitmap = VideoUtil.getVideoThumbnail(savePath, 100, 100)
            var name =
                LhStorageManager.getImgResLocalFilePath("来画剪辑${DateTools.getFormatTimeDetail(startTime)}.jpeg")
            // Deletes any file with the same generated name so the new thumbnail replaces it.
            File(name).let {
                if (it.exists()) {
                    it.delete()
                }
            }
            if (bitmap.isValidate()) {
                saveToFile(bitmap!!, name)
            } else {
                bitmap = ImageUtils.getViewScreenshot(layout.ivThumb)
                if (bitmap.isValidate()) {
                    saveToFile(bitmap!!, name)
                }
            }
            val id = videoEditEntityDao.insertOrReplace(
                VideoEditEntity(
                    EditVideoInfoMgr.videoId,
                    startTime,
                    savePath,
                    name,
                    "来画剪辑${DateTools.formatTimeDefault(startTime)}",
                    VideoDemuxer.getVideoDurationMs(savePath),
                    AccountUtils.getUserId(),
                    "",
                    5,
                    0
                )
            )
            it.onSuccess(true)
            JalvetecLogger.d("保存到数据库ID ${id}")
        }.schedule()

        // Both outcomes dismiss the progress dialog and show the success dialog, because the video
        // is already saved; only the success path sends the tracking event.
        mDisposables += saveToDB.subscribe({
            hideProgressDialog()
            trackEvent("laipicAppCutEditorExport")
            successDialog.show(supportFragmentManager, "success")
        }, {
            hideProgressDialog()
            successDialog.show(supportFragmentManager, "success")
        })
    }

    fun goBack() {
        finish()
    }

    /**
     * Runs through the button's post so the dialogs change on the UI thread; the progress dialog
     * is dismissed first so only the failure dialog stays.
     */
    private fun showFailure() {
        layout.btnExport.post {
            hideProgressDialog()
            ImportDialog().apply {
                setTitle("失败")
                setSecTitle("导出视频失败")
                setBtnText("确定")
                setProgressShow(false)
                setCancelCallback {
                    dismissAllowingStateLoss()
                }
            }.show(supportFragmentManager, "faliure")
        }
    }

    /**
     * dismissAllowingStateLoss also works after the state is saved; clearing mDialog enables the
     * back key again and makes later progress updates do nothing.
     */
    private fun hideProgressDialog() {
        mDialog?.dismissAllowingStateLoss()
        mDialog = null
    }

    override fun onEncodeProgress(progress: Float) {
        // The float progress is rounded to the nearest integer, so 42.6 shows as 43; nothing
        // happens when no dialog is shown.
        mDialog?.setProgress(progress.roundToInt())
    }

    /**
     * Only enables the button again; the cancel callback has already hidden the progress dialog.
     */
    override fun onEncodeCancel() {
        setExportBtnEnable(true)
    }

    override fun onEncodeFailure(msg: String) {
        ToastUtils.show("导出失败:$msg")
        setExportBtnEnable(true)
        // The dialog work runs through runOnUiThread so this callback can arrive from any thread.
        runOnUiThread {
            hideProgressDialog()
            val dialog = getDialogInstance("确定", "导出失败:$msg")
            dialog.centerClick = {
                dialog.dismissAllowingStateLoss()
            }
            dialog.show(supportFragmentManager, "failure")
        }
    }

    /**
     * Original resolution uses the first clip's rotation-corrected size. Otherwise the chosen
     * value becomes the shorter edge: 720p at 16:9 gives ratioX 80 and 1280x720, and 9:16 gives
     * 720x1280. Odd results are rounded up to even, so 16:7 at 480 gives a width of 1097.14, cut
     * to 1097 and raised to 1098.
     */
    private fun getResolution(): Resolution {
        val ratio = EditVideoInfoMgr.ratio
        if (layout.rbResolutionOrigin.isChecked) {
            val size = getCorrectRotationVideoSize(datas[0].path)
            mVideoDefinition = "原画质"
            return Resolution(size.width, size.height)
        }
        val longSide: Int = if (layout.rbResolution480p.isChecked) {
            mVideoDefinition = "480P"
            480
        } else if (layout.rbResolution720p.isChecked) {
            mVideoDefinition = "720P"
            720
        } else if (layout.rbResolution1080p.isChecked) {
            mVideoDefinition = "1080P"
            1080
        } else {
            480
        }
        val ratioX = (longSide.toFloat()) / min(ratio.first, ratio.second)
        var width = (ratio.first * ratioX).toInt()
        var height = (ratio.second * ratioX).toInt()
        width = if (width % 2 == 0) width else width + 1
        height = if (height % 2 == 0) height else height + 1
        JalvetecLogger.d("导出分辨率${width} - $height")
        return Resolution(width, height)
    }

    /**
     * Keeps the two radios mutually exclusive by hand and hides the preview watermark when it is
     * turned off.
     */
    private fun setWaterMarkOff(isCheck: Boolean) {
        layout.rbWatermarkOff.isChecked = isCheck
        layout.rbWatermarkOn.isChecked = !isCheck
        layout.ivWatermark.setVisible(!isCheck)
    }

    /**
     * Sends duration, definition, watermark choice and the tool entry name as properties of one
     * appToolExport event.
     */
    private fun trackToolsExport(duration: Float, videoDefinition: String, videoWaterMark: String) {
        val jsonObject = JSONObject()
        jsonObject.put(VIDEO_DURATION, duration)
        jsonObject.put(VIDEO_DEFINITION, videoDefinition)
        jsonObject.put(VIDEO_WATERMARK, videoWaterMark)
        jsonObject.put(ENTRY_NAME,getNameByToolsId())
        trackEvent("appToolExport", jsonObject)
    }

    /**
     * Disposing the composite also drops pending save, check and cleanup subscriptions, so their
     * callbacks do not touch views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposables.dispose()
    }

    private val mDisposables = CompositeDisposable()

    /**
     * Set from onEncodeStart until hideProgressDialog, and doubles as the in-progress marker that
     * onBackPressed checks.
     */
    private var mDialog: ImportDialog? = null
    private lateinit var mEditUtils: VideoEditExportMgr
    internal var exportVideoPath: String? = null
    private var mIsWatermarkFree = false
    /**
     * Fetched once, on first access; later changes to the player list in EditVideoInfoMgr are not
     * seen here.
     */
    private val datas: List<VideoInfoModel> by lazy {
        EditVideoInfoMgr.getVideoTrackPlayerList()
    }

    @JvmField
    var mToolsId: Int? = null
    companion object {
        const val KEY_EXPORT_PATH = "export_path"
        private const val VIDEO_DURATION = "video_duration"
        private const val VIDEO_DEFINITION = "video_definition"
        private const val VIDEO_WATERMARK = "video_watermark"
        private const val ENTRY_NAME = "entry_name"
    }

    private val mPageSource by lazy {
        intent.getStringExtra("source") ?: "视频剪辑"
    }

    /**
     * Built once on first show; its button dismisses the dialog and finishes the activity.
     */
    private val successDialog by lazy {
        ImportDialog().apply {
            setTitle("完成")
            setSecTitle("视频已保存到相册-DCIM文件夹")
            setBtnText("完成")
            setProgressShow(false)
            setCancelCallback {
                dismissAllowingStateLoss()
                finish()
            }
        }
    }

    /**
     * Stays at the original-quality label until getResolution takes a branch that sets it.
     */
    private var mVideoDefinition = "原画质"
}
