/*
 * Shows the export screen for an edited video: the user picks an output resolution and whether to
 * keep the watermark, sees the cover scaled to the edit's aspect ratio, and starts encoding. An
 * export click checks login, then goExport builds the export model from EditVideoInfoMgr and hands
 * it, with the clip list, to VideoEditExportMgr. That manager reports back through the
 * IEncodeEventCallback methods. Start shows a progress dialog and progress updates it. Cancel or
 * end re-enables the button. A finished file is saved to the gallery, recorded in the database and
 * its temporary files deleted. mDiaolog is non-null only while the progress dialog is up, and
 * while it is, the back button is ignored.
 */
package com.jalvetec.standard.ui.creation.video

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.bumptech.glide.Glide as GlideApp
import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.render.util.CutInfoModel
import com.jalvetec.laihuabase.render.util.VideoEditExportMgr
import com.jalvetec.laihuabase.render.util.VideoInfoModel
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.laihuabase.widget.dialog.ImportDialog
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import kotlin.math.min

/**
 * Acts as its own click listener and as the encode callback, so VideoEditExportMgr reports start,
 * progress, end, cancel and failure straight to this screen.
 */
class ExportVideoActivity : BaseActivity<BasePresenter<*>>(),
        View.OnClickListener, VideoEditExportMgr.IEncodeEventCallback {
    override fun getResId(): Int = R.layout.activity_video_export

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }


    /**
     * Property keys for the analytics event sent by trackToolsExport.
     */
    companion object {
        private const val VIDEO_DURATION = "video_duration"
        private const val VIDEO_DEFINITION = "video_definition"
        private const val VIDEO_WATERMARK = "video_watermark"
    }

    /**
     * Keeping the screen on stops the device from sleeping during a long encode.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            setUseStatusBar(true)
            setKeepScreenOn(true)
        }
    }

    /**
     * Progress dialog for the running encode; set in onEncodeStart and cleared by
     * hideProgressDialog.
     */
    private var mDiaolog: ImportDialog? = null
    /**
     * Assigned only in goExport, so the cancel callback, onEncodeEnd and cleanup must not run
     * before an export has started, or the lateinit access throws.
     */
    internal lateinit var mEditUtils: VideoEditExportMgr
    /**
     * Combined length in seconds of every source clip, computed once in init and used both for
     * splicing and for the analytics duration.
     */
    private var mTotalDuration = 0f
    private val REQUEST_VIP = 1
    private val BIT_RATE = 2500000

    /**
     * Clip list produced lazily by ExportVideoActivityVideoListProvider; its order matters because
     * getResolution and mCoverPath read the first entry.
     */
    private val datas: ArrayList<VideoInfoModel> by lazy(ExportVideoActivityVideoListProvider)

    /**
     * Uses the edit's cover file if it exists, otherwise the first clip's path; with no clips it
     * falls back to an empty string.
     */
    private val mCoverPath by lazy {
        var coverPath = EditVideoInfoMgr.coverPath
        if (!coverPath.isFileExists()) {
            coverPath = if (datas.size > 0) {
                datas[0].path
            } else {
                ""
            }
        }
        coverPath
    }
    /**
     * Holds the background cleanup subscriptions so onDestroy can dispose them.
     */
    private val mDisposables = CompositeDisposable()

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .titleBar(R.id.cl_topbar)
                .statusBarColor("#1f1f1f")
                .statusBarDarkFont(false).init()

        findViewById<RadioButton>(R.id.rb_watermark_off).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rb_watermark_on).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_export).round(22f, Color.parseColor("#42ccff"))

        findViewById<TextView>(R.id.btn_export).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_thumb).round(6f, Color.parseColor("#1f1f1f"))
        // Memory and disk caching are both skipped, so the cover is decoded from the file each
        // time rather than served from an earlier cached copy.
        GlideApp.with(this).load(mCoverPath)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(findViewById<ImageView>(R.id.iv_thumb))

        // Must be computed before any export click, because goExport divides this value by the
        // playback speed.
        mTotalDuration = getTotalDuration()
        calcFileSize()
        setRatio()
        initWatermark()
    }

    /**
     * Picks the badge image from the app-wide watermark-free flag, then sets the radios to
     * watermark-off only if the user may remove it.
     */
    private fun initWatermark() {
        val resId = if (JalveTecApplication.instance.isWatermarkFree()) {
            R.drawable.iv_export_wm_free //免费用户
        } else {
            R.drawable.iv_expoert_wm_vip //vip用户
        }
        findViewById<ImageView>(R.id.iv_watermakr_status).setImageResource(resId)
        //初始化水印状态
        setWaterMarkOff(canOffWaterMark())
    }

    /**
     * Sizes the background box to the edit ratio and fits the cover inside it. Square ratios and
     * wide ratios fill the height and derive the width ("H,"). Tall ratios such as 9:16 use a "W,"
     * ratio, so the width is derived from the height.
     */
    private fun setRatio() {
        val ratio = EditVideoInfoMgr.ratio
        val originRatio = EditVideoInfoMgr.originRatio
        val lp = findViewById<View>(R.id.iv_video_background).layoutParams as ConstraintLayout.LayoutParams
        findViewById<View>(R.id.iv_video_background).setBackgroundColor(Color.parseColor(EditVideoInfoMgr.bgColor))
        if (ratio.first == ratio.second) {
            lp.width = LayoutParams.WRAP_CONTENT
            lp.height = LayoutParams.MATCH_PARENT
            lp.dimensionRatio = "H,${ratio.first}:${ratio.second}"
        } else if (ratio.first < ratio.second) {
            lp.width = LayoutParams.MATCH_CONSTRAINT
            lp.height = LayoutParams.WRAP_CONTENT
            lp.dimensionRatio = "W,${ratio.first}:${ratio.second}"
        } else {
            lp.width = LayoutParams.WRAP_CONTENT
            lp.height = LayoutParams.MATCH_CONSTRAINT
            lp.dimensionRatio = "H,${ratio.first}:${ratio.second}"
        }
        findViewById<View>(R.id.iv_video_background).layoutParams = lp

        // Pins the thumbnail to all four edges of the background and gives it the source clip's
        // ratio, with the width derived from the height.
        val constraintSet = ConstraintSet()
        constraintSet.connect(R.id.iv_thumb, ConstraintSet.START, R.id.iv_video_background, ConstraintSet.START)
        constraintSet.connect(R.id.iv_thumb, ConstraintSet.END, R.id.iv_video_background, ConstraintSet.END)
        constraintSet.connect(R.id.iv_thumb, ConstraintSet.TOP, R.id.iv_video_background, ConstraintSet.TOP)
        constraintSet.connect(R.id.iv_thumb, ConstraintSet.BOTTOM, R.id.iv_video_background, ConstraintSet.BOTTOM)
        constraintSet.setDimensionRatio(R.id.iv_thumb, "W,${originRatio.first}:${originRatio.second}")
        constraintSet.applyTo(findViewById(R.id.cl_thumb_parent))

        // Measured sizes exist only after layout, so the fill step waits for the first global
        // layout and then removes the listener so it runs once.
        findViewById<View>(R.id.iv_video_background).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // With fillType 2 the thumbnail keeps its own ratio inside the background; any
                // other value stretches it to the background's full size.
                if (EditVideoInfoMgr.fillType != 2) {
                    setFill(findViewById<View>(R.id.iv_video_background).measuredWidth.toFloat(), findViewById<View>(R.id.iv_video_background).measuredHeight.toFloat(), ratio)
                }
                findViewById<View>(R.id.iv_video_background).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }

    /**
     * Copies the background's laid-out width and height onto the thumbnail's layout params.
     */
    private fun setFill(canvasW: Float, canvasH: Float, ratio: Pair<Int, Int>) {
        val clp = findViewById<ImageView>(R.id.iv_thumb).layoutParams
        clp.width = findViewById<View>(R.id.iv_video_background).width
        clp.height = findViewById<View>(R.id.iv_video_background).height
        findViewById<ImageView>(R.id.iv_thumb).layoutParams = clp
    }

    private fun getTotalDuration(): Float {
        val paths = ArrayList<String>()
        for (data in datas) {
            paths.add(data.path)
        }
        // The manager sums the durations of all clip paths; an empty list passes an empty path
        // list.
        return VideoEditExportMgr.getTotalDurationSec(paths)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_export -> {
                // A logged-out user is sent to login with a source tag and no export starts; the
                // export must be clicked again after logging in.
                if (!AccountUtils.hasLogined()) {
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.putExtras(bundleOf("source" to "视频剪辑导出"))
                    startActivity(intent)
                } else {
                    goExport()
                }
            }
            // Turning the watermark off goes through the VIP and login checks, while turning it
            // back on needs no check.
            R.id.rb_watermark_off -> handleWatermarkCheck()
            R.id.rb_watermark_on -> setWaterMarkOff(false)
            R.id.iv_back -> onBackPressed()
        }
    }

    /**
     * 判断是否能可去水印
     */
    private fun canOffWaterMark(): Boolean {
        // Watermark removal is allowed when the app-wide free flag is set or the current user is
        // VIP; either one is enough.
        val isFreeFreeWatermark = JalveTecApplication.instance.isWatermarkFree()

        //是vip
        val isVip = VIPMgr.instance.isVIP(AccountUtils.getUserId())

        return isFreeFreeWatermark || isVip
    }

    /**
     * 去水印按钮点击不同状态处理
     */
    private fun handleWatermarkCheck() {
        // Non-VIP users are sent to the VIP center for a result, and the radio is reset to
        // watermark-on at once; onActivityResult checks again on return.
        if (!AccountUtils.hasLogined()) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtras(bundleOf("source" to "视频剪辑导出-去水印"))
            startActivity(intent)
        } else {
            if (canOffWaterMark()) {
                setWaterMarkOff(true)
            } else {
                ToastUtils.show("VIP功能")
                startActivityForResult(Intent(this, VipCenterActivity::class.java), REQUEST_VIP)
                setWaterMarkOff(false)
            }
        }
    }

    private fun goExport() {
        // Disabled so a second tap cannot start a parallel export; only onEncodeEnd and
        // onEncodeCancel enable it again.
        setExportBtnEnable(false)
        //生成 编辑导出数据
        val mInfoModel = EditVideoInfoMgr.getInfoModel(getResolution())
        val isEnableWaterMark = findViewById<RadioButton>(R.id.rb_watermark_off).isChecked
        // The "off" radio being checked means no watermark, so the model's flag is its inverse.
        mInfoModel.enableWaterMark = !isEnableWaterMark
        // Only the first cut range is used, with start and end treated as fractions. Example: 30 s
        // at speed 2 gives 15 s. A centre cut from 0.2 to 0.6 keeps 15 × 0.4 = 6 s. The other cut
        // type keeps 15 × (0.2 + 0.4) = 9 s.
        var duration = mTotalDuration / mInfoModel.speed
        if (!mInfoModel.cutRangeList.isNullOrEmpty()) {
            val rangeInfoModel = mInfoModel.cutRangeList.first() as CutInfoModel
            duration = if (rangeInfoModel.isCenterCute) {
                duration * (rangeInfoModel.end - rangeInfoModel.start)
            } else {
                duration * (rangeInfoModel.start + (1 - rangeInfoModel.end))
            }
        }

        val waterMark = if (mInfoModel.enableWaterMark) {
            "绘影默认水印"
        } else {
            "无水印"
        }
        trackToolsExport(duration, mVideoDefinition, waterMark)
        // Created for every export, with this activity as the callback, before splicing starts so
        // the encode callbacks can read dstPath.
        mEditUtils = VideoEditExportMgr(this, mInfoModel, this)

        mEditUtils.splicingVideos(datas, mTotalDuration)
    }

    /**
     * Posting to the view runs the change on the main thread, whichever thread calls this.
     */
    private fun setExportBtnEnable(enable: Boolean) {
        findViewById<TextView>(R.id.btn_export).post {
            findViewById<TextView>(R.id.btn_export).isEnabled = enable
            findViewById<TextView>(R.id.btn_export).alpha = if (enable) {
                1.0f
            } else {
                0.5f
            }
        }
    }

    /**
     * Cancelling from the dialog closes it first and then asks the manager to stop encoding.
     */
    override fun onEncodeStart() {
        mDiaolog = ImportDialog().apply {
            setTitle("正在处理视频")
            setSecTitle("请勿关闭屏幕或者切换应用")
            setCancelCallback {
                hideProgressDialog()
                mEditUtils.cancelEncode()
            }
            show(supportFragmentManager, "export")
        }
    }

    override fun onEncodeEnd() {
        setExportBtnEnable(true)
        val f = File(mEditUtils.dstPath)
        // The gallery name comes from the hash of the output file name. On success the media
        // scanner is notified, the success flow runs and temporary files are deleted. Progress
        // goes to ExportVideoActivityNoOpSaveProgress, and any failure shows the failure dialog.
        saveVideoToGallery(f.absolutePath, "", f.name.hashCode().toString(), true, {
            notifyGallery(it)
            showSuccess(it)
            cleanup()
        }, ExportVideoActivityNoOpSaveProgress, {
            showFailure()
        })
    }

    /**
     * Deletes the encoder output and the cover file on the scheduler chosen by schedule(), after
     * the gallery copy has been made.
     */
    private fun cleanup() {
        val clearCache = Single.create<Void> {
            FileTools.delete(mEditUtils.dstPath)
            FileTools.delete(EditVideoInfoMgr.coverPath)
        }
        mDisposables.plusAssign(clearCache.schedule().subscribe())
    }

    /**
     * The database write runs on the calling thread; only the dialog work is moved to the main
     * thread.
     */
    private fun showSuccess(savePath: String) {
        saveToDB(savePath)
        GlobalScope.launch(Dispatchers.Main) {
            hideProgressDialog()
            successDialog.show(supportFragmentManager, "success")
        }
    }

    private fun saveToDB(savePath: String) {
        val dao = DaoManager.instance.session.videoEditEntityDao
        val currentTime = System.currentTimeMillis()
        // insertOrReplace overwrites a row with the same key. The title is a fixed prefix plus the
        // formatted save time, and the duration is read from the saved file.
        val saveRet = dao.insertOrReplace(VideoEditEntity(EditVideoInfoMgr.videoId, currentTime, savePath, "", "绘影动画剪辑" + DateTools.formatTimeDefault(currentTime), VideoDemuxer.getVideoDurationMs(savePath), AccountUtils.getUserId(), ""))
        JalvetecLogger.d("保存到数据库ID $saveRet")
    }

    /**
     * Built once by ExportVideoActivitySuccessDialogFactory and reused for every later success.
     */
    private val successDialog: ImportDialog by lazy(ExportVideoActivitySuccessDialogFactory(this))

    internal fun goBack() {
        finish()
    }

    private fun showFailure() {
        // Posted through the export button so the dialogs are handled on the main thread.
        findViewById<TextView>(R.id.btn_export).post {
            hideProgressDialog()
            ImportDialog().apply {
                setTitle("失败")
                setSecTitle("导出视频失败")
                setBtnText("确定")
                setProgressShow(false)
                setCancelCallback(ExportVideoActivitySaveFailureDialogDismisser(this))
                show(supportFragmentManager, "faliure")
            }
        }

    }

    private fun hideProgressDialog() {
        // dismissAllowingStateLoss avoids an exception if the activity state is already saved;
        // clearing the field lets the back button work again.
        mDiaolog?.dismissAllowingStateLoss()
        mDiaolog = null
    }

    override fun onEncodeProgress(progress: Int) {
        // Progress that arrives while no dialog is showing is dropped.
        mDiaolog?.setProgress(progress)
    }

    override fun onEncodeCancel() {
        setExportBtnEnable(true)
    }

    /**
     * Shows the message both as a toast and in a dialog whose centre button is handled by
     * ExportVideoActivityFailureDialogDismisser.
     */
    override fun onEncodeFailure(msg: String) {
        ToastUtils.show("导出失败:$msg")
        getDialogInstance("确定", "导出失败:$msg").apply {
            setCenterClick(ExportVideoActivityFailureDialogDismisser(this))
            show(supportFragmentManager, "failure")
        }
    }

    /**
     * Original quality returns the first clip's own size unchanged. The other options scale the
     * edit ratio so its shorter side equals the target line count. Example: 16:9 at 720P gives 720
     * / 9 = 80, so 1280 × 720.
     */
    private fun getResolution(): Resolution {
        val originRatio = EditVideoInfoMgr.ratio
        // Stays 480 if none of the listed radios is checked.
        var targetFullLine = 480
        var width: Int
        var height: Int

        when {
            findViewById<RadioButton>(R.id.rb_resolution_origin).isChecked -> {
                val videoSize = VideoDemuxer.getVideoSize(datas.get(0).path)
                mVideoDefinition = "原画质"
                return Resolution(videoSize.width, videoSize.height)
            }
            findViewById<RadioButton>(R.id.rb_resolution_480p).isChecked -> {
                targetFullLine = 480
                // mVideoDefinition is written here as a side effect, so getResolution must run
                // before trackToolsExport reads it; every quality branch sets it.
                mVideoDefinition = "480P"
            }
            findViewById<RadioButton>(R.id.rb_resolution_720p).isChecked -> {
                targetFullLine = 720
                mVideoDefinition = "720P"
            }
            findViewById<RadioButton>(R.id.rb_resolution_1080p).isChecked -> {
                targetFullLine = 1080
                mVideoDefinition = "1080P"
            }
        }

        val ratio = targetFullLine.toFloat() / min(originRatio.first, originRatio.second)
        width = (originRatio.first * ratio).toInt()
        height = (originRatio.second * ratio).toInt()

        // Odd sizes are rounded up to even, so a computed 719 becomes 720.
        if (width % 2 != 0) {
            width++
        }
        if (height % 2 != 0) {
            height++
        }
        JalvetecLogger.d("导出分辨率${width} - $height")
        return Resolution(width, height)
    }

    override fun onBackPressed() {
        // While the progress dialog is showing, back presses are ignored so the encode is not
        // abandoned by accident.
        if (mDiaolog == null) {
            super.onBackPressed()
        }
    }

    /**
     * Analytics label for the chosen quality; it starts as original and is overwritten by
     * getResolution.
     */
    private var mVideoDefinition = "原画质"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_VIP -> {//从VIP页面返回
                // Checks VIP status again on return whatever the result code, so buying VIP
                // switches the watermark off and backing out keeps it on.
                if (canOffWaterMark()) {
                    setWaterMarkOff(true)
                } else {
                    setWaterMarkOff(false)
                }
            }
        }
    }

    /**
     * Sets both radios by hand so exactly one is checked, and hides the preview watermark when it
     * is switched off.
     */
    private fun setWaterMarkOff(isCheck: Boolean) {
        if (isCheck) {
            findViewById<RadioButton>(R.id.rb_watermark_off).isChecked = true
            findViewById<RadioButton>(R.id.rb_watermark_on).isChecked = false
        } else {
            findViewById<RadioButton>(R.id.rb_watermark_off).isChecked = false
            findViewById<RadioButton>(R.id.rb_watermark_on).isChecked = true
        }
        findViewById<ImageView>(R.id.iv_watermark).setVisible(!isCheck)
    }

    private fun trackToolsExport(duration: Float, videoDefinition: String, videoWaterMark: String) {
        val jsonObject = JSONObject()
        jsonObject.put(VIDEO_DURATION, duration)
        jsonObject.put(VIDEO_DEFINITION, videoDefinition)
        jsonObject.put(VIDEO_WATERMARK, videoWaterMark)
        // Sends one "appToolExport" event per export with duration, quality and watermark label.
        SensorsDataAPI.sharedInstance().track("appToolExport", jsonObject)
    }


    private fun calcFileSize() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels any cleanup deletion still pending when the screen closes.
        mDisposables.dispose()
    }
}
