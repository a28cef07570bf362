/*
 * Renders an AI talk video from the template and talk models held by AiTalkMgr, previews it, and
 * hands it to TalkPublishService for upload. initData checks both models, shows the process
 * dialog, converts the talk model to audio and subtitle data through vmAiAudio, and passes the
 * result to vmExport. vmExport reports back through mIAiTalkExportListener, which drives the
 * dialog text and, on success, sets outputFile and videoDuration and calls uploadVideo.
 * needExamine, read from the intent in initData, decides the progress scale, whether the upload
 * service is bound or only started, and what the save button does. onDestroy releases the preview,
 * deletes the temporary video and unregisters the upload listener.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.framework.utils.video.VideoUtil
import com.jalvetec.kt.module.aitalk.render.util.IAiTalkExportListener
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.mgr.AiTalkMgr
import com.jalvetec.kt.module.creative.editor.databinding.ActivityAiTalkExportBinding
import com.jalvetec.kt.module.creative.editor.dialog.AiTalkVideoExportDialog
import com.jalvetec.kt.module.creative.editor.dialog.AiTalkVideoProcessDialog
import com.jalvetec.kt.module.creative.editor.services.TalkPublishService
import com.jalvetec.kt.module.creative.editor.vm.aitalk.AiTalkAnalyzeReportViewModel
import com.jalvetec.kt.module.creative.editor.vm.aitalk.AiTalkAudioViewModel
import com.jalvetec.kt.module.creative.editor.vm.aitalk.AiTalkExportViewModel
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.AbsBindActivity
import com.jalvetec.media.player.PlayerState
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.UUID

@SuppressLint("CheckResult")
class AiTalkExportActivity :AbsBindActivity<ActivityAiTalkExportBinding>(), View.OnClickListener {

    private val vmAiAudio by viewModels<AiTalkAudioViewModel>()
    private val vmExport by viewModels<AiTalkExportViewModel>()
    private val vmAnalyze by viewModels<AiTalkAnalyzeReportViewModel>()

    private var processDialog: AiTalkVideoProcessDialog? = null
    private var exportedDialog: AiTalkVideoExportDialog? = null

    private var outputFile: String? = null
    private var videoDuration: Long = 0

    var talkService: TalkPublishService.TalkPublish? = null
    /**
     * Stays false until initData reads KEY_NEED_EXAMINE, so init must call initData before
     * checking it for the button text.
     */
    internal var needExamine = false //是否需要审核

    /**
     * A fresh id for each activity instance, sent to the service as talkUploadTaskId.
     */
    var uploadTaskId: String = UUID.randomUUID().toString()
    /**
     * With examine on, render progress is scaled by (1 - uploadPercent): cur 100 shows as 80%, cur
     * 50 as 40%.
     */
    var uploadPercent: Float = 0.2f  //上传的进度占比

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        setWindowInspect(layout.root)
        layout.aiTalkBack.setOnClickListener(this)
        layout.ivPreviewPlay.setOnClickListener(this)
        layout.tvSaveVideo.setOnClickListener(this)
        // Save and play stay disabled until onTaskFinish has a non-null outputFile to load into
        // the preview.
        layout.tvSaveVideo.isEnabled = false
        layout.ivPreviewPlay.isEnabled = false
        layout.seekBar.visibility = View.GONE
        // Only PLAY and COMPLETED change the overlay; pause is handled in onClick.
        layout.preview.setPlayerStateChanged {
            when (it) {
                PlayerState.PLAY -> {
                    layout.ivPreviewPlay.visibility = View.GONE
                }
                PlayerState.COMPLETED -> {
                    layout.ivPreviewPlay.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
        initData()
        if (needExamine){
            layout.tvSaveVideo.text = "前往查看"
        }
    }

    fun initData() {
        needExamine = intent.getBooleanExtra(KEY_NEED_EXAMINE, false)
        outputFile = null
        // Finishes only when both models are missing; the two null checks below catch the case
        // where just one is missing. Every failure path returns before any dialog is shown.
        if (!AiTalkMgr.hasTemplateModel() && !AiTalkMgr.hasAiTalkModel()) {
            toastS("数据异常,更换模板!")
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val model = AiTalkMgr.getTemplateModel() ?: run {
            toastS("数据异常,更换模板!")
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val talkModel = AiTalkMgr.getAiTalkModel() ?: run {
            toastS("数据异常,更换模板!")
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val quality = AiTalkMgr.quality
        val resolution = model.resolution
        val params = layout.content.layoutParams as ConstraintLayout.LayoutParams
        // Keeps the preview box at the template's aspect ratio, e.g. a 1080 by 1920 template gives
        // "H,1080:1920".
        params.dimensionRatio = "H,${resolution.width}:${resolution.height}"
        layout.content.layoutParams = params
        // The export dialog is only built here; it is shown after a successful gallery save.
        exportedDialog = createAiTalkVideoExportDialog()
        val cd = createAiTalkVideoProcessDialog()
        cd.show()
        processDialog = cd

        //埋点统计合成
        vmAnalyze.trackEventAiTalkExportBegin()

        // A null or empty list ends the activity without setting a result, so the caller gets the
        // default result, not the cancel set elsewhere.
        vmAiAudio.requestAiTalkAudioSubtitleConvert(talkModel) { audioTextList, errMsg ->
            if (audioTextList.isNullOrEmpty() == false) {
                vmExport.requestVideoExport(
                    AiTalkMgr.videoOutputFilePath,
                    quality,
                    model,
                    audioTextList,
                    AiTalkMgr.isWaterMarkEnable,
                    mIAiTalkExportListener
                )
            } else {
                processDialog?.dismiss()
                toastS("合成失败:${errMsg}")

                vmAnalyze.trackEventAiTalkExportEnd("文字转语音失败:${errMsg}")
                finish()
            }
        }
    }

    private fun createAiTalkVideoExportDialog(): AiTalkVideoExportDialog {
        return AiTalkVideoExportDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun createAiTalkVideoProcessDialog(): AiTalkVideoProcessDialog {
        return AiTalkVideoProcessDialog(this).apply {
            setContentText("视频合成中...")
            // Also runs when the exporter reports onCancel, because that calls
            // processDialog.cancel().
            setOnCancelListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    fun updateProcessDialog(process: Int) {
        processDialog?.setContentText("视频合成中($process%)...")
    }

    private val mIAiTalkExportListener = object : IAiTalkExportListener {

        override fun onStart() {}

        // total is ignored; cur is shown as a percentage.
        override fun onProgress(cur: Int, total: Int) {
            if (needExamine){
                val newProgress = ((1f - uploadPercent) * cur)
                updateProcessDialog(newProgress.toInt())
            }else{
                updateProcessDialog(cur)
            }
        }

        override fun onCancel() {
            processDialog?.cancel()
        }

        // Both branches start the upload, but only the branch without examine calls onTaskFinish
        // here. With examine on, this listener leaves the process dialog open.
        override fun onSuccess(videoDuration: Long, videoFile: String) {
            this@AiTalkExportActivity.videoDuration = videoDuration
            this@AiTalkExportActivity.outputFile = videoFile
            if (needExamine){
                uploadVideo(videoFile, videoDuration)
            }else{
                uploadVideo(videoFile, videoDuration)
                onTaskFinish()
            }
        }

        // The activity stays open after an error. Save and play remain disabled because outputFile
        // was never set.
        override fun onError(errMsg: String) {
            vmAnalyze.trackEventAiTalkExportEnd(
                "无法合成视频文件${errMsg}"
            )
            processDialog?.dismiss()
        }
    }

    /**
     * Logs the end event with the stored duration. The preview is loaded and the buttons are
     * enabled only when outputFile is set.
     */
    internal fun onTaskFinish(){
        vmAnalyze.trackEventAiTalkExportEnd(null, videoDuration)
        processDialog?.dismiss()
        toastS("合成完成")
        outputFile?.let {
            layout.tvSaveVideo.isEnabled = true
            layout.ivPreviewPlay.isEnabled = true
            layout.preview.setVideoFile(it)
            layout.preview.prepareAsync()
        }
    }

    companion object{

        const val KEY_NEED_EXAMINE = "needExamine"
    }

    override fun onClick(v: View) {
        // Clicks that come too quickly after the previous one are dropped.
        if (mTooFastChecker.isTooFast()) return
        when (v) {
            layout.aiTalkBack -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            layout.ivPreviewPlay -> {
                if (!layout.preview.isPlaying()) {
                    layout.preview.play()
                    layout.ivPreviewPlay.visibility = View.GONE
                } else {
                    layout.preview.pause()
                    layout.ivPreviewPlay.visibility = View.VISIBLE
                }
            }

            layout.tvSaveVideo -> {
                if (needExamine){
                    // With examine on, the video is not saved locally. The user is routed with
                    // argument 4 and the caller gets RESULT_OK.
                    CreationRouter.startAnimWorksListActivity(4)
                    setResult(Activity.RESULT_OK)
                    finish()
                }else{
                    // A missing, unreadable or zero-length file gives a toast, and nothing is
                    // saved.
                    val file = outputFile?.let { File(it) }?.takeIf {
                        it.exists() && it.canRead() && it.length() > 0
                    }
                    if (file == null) {
                        toastS("保存失败")
                        return
                    }
                    // The video's own path is used both for the gallery copy and as the dialog
                    // cover.
                    val cover = file.absolutePath
                    vmExport.requestSaveVideoFileToGallery(cover) { isDone ->
                        if (isDone) {
                            exportedDialog?.setVideoCover(cover)
                            exportedDialog?.setConfirmClickListener {
                                exportedDialog?.dismiss()
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                            exportedDialog?.show()
                            // Template data is tracked only after the gallery save succeeds.
                            trackAiTalkData()
                        }
                    }
                }
            }
        }
    }

    private fun trackAiTalkData() {
        // Returns without tracking if any of the three models is missing.
        val template = AiTalkMgr.getTemplateModel() ?: return
        val templateData = AiTalkMgr.getAiTalkTemplateData() ?: return
        val talkModel = AiTalkMgr.getAiTalkModel() ?: return
        vmAnalyze.trackEventAiTalkData(template, templateData, talkModel, AiTalkMgr.quality.quality)
    }

    override fun onDestroy() {
        super.onDestroy()
        processDialog = null
        outputFile = null
        exportedDialog = null
        layout.preview.release()
        // The preview is released before the temporary video is deleted.
        AiTalkMgr.deleteTempVideoFile()
        // talkService is non-null only after the service connection assigns it; otherwise nothing
        // is unregistered.
        talkService?.unRegisterCallback(uploadListener)
    }

    //服务链接
    private val serviceConnect: AiTalkExportActivityPublishServiceConnection by lazy {
        // Built on first use, which is the bindService call in uploadVideo.
        AiTalkExportActivityPublishServiceConnection(this)
    }

    /**
     * Lazy, so the same instance is registered and later unregistered in onDestroy.
     */
    internal val uploadListener: TalkPublishService.Listener by lazy {
        AiTalkExportActivityUploadListener(this)
    }

    /**
     * Does nothing if the template model is gone. The thumbnail is made at the template's
     * resolution, saved as a jpg, and its path is sent with the video path.
     */
    private fun uploadVideo(videoFile: String, durationMs: Long) {
        val template = AiTalkMgr.getTemplateModel() ?: return
        val disposable: Disposable = Observable.create<String> { subscriber ->
            val bitmap = VideoUtil.getVideoThumbnail(videoFile, template.resolution.width.toInt(), template.resolution.height.toInt())
            if (bitmap.isValidate()) {
                // The file name is the MD5Tools.convert16 result of a random UUID, so each upload
                // gets its own cover file.
                val cover = LhStorageManager.getImgResLocalFilePath(MD5Tools.convert16(UUID.randomUUID().toString()) + ".jpg")
                saveToFile(bitmap!!, cover)
                subscriber.onNext(cover)
                subscriber.onComplete()
            } else {
                // An invalid thumbnail goes to AiTalkExportActivityThumbnailErrorLogger, and no
                // upload intent is sent.
                subscriber.onError(RuntimeException())
            }
        }.schedule().subscribe({ cover ->
            JalvetecLogger.i("导出,创建视频缩略图成功: $cover")
            val uploadIntent = Intent(this@AiTalkExportActivity, TalkPublishService::class.java)
            uploadIntent.apply {
                putExtra("talkUploadPath", videoFile)
                putExtra("talkUploadThumbPath", cover)
                putExtra("talkUploadDurationMs", durationMs)
                putExtra("talkUploadVideoWaterMark", AiTalkMgr.isWaterMarkEnable)
                putExtra("talkUploadVideoResolution", AiTalkMgr.quality.quality.toString())
                putExtra("talkUploadVideoDirection", template.optimized)
                putExtra("talkUploadTaskId", uploadTaskId)
                putExtra("talkUploadExamine", needExamine)
            }

            // Binding lets the activity hold talkService and register uploadListener. Without
            // examine, the service only runs on its own.
            if (needExamine) {
                //审核则使用绑定服务
                this.bindService(uploadIntent, serviceConnect, Context.BIND_AUTO_CREATE)
            } else {
                //只启动服务
                this.startService(uploadIntent)
            }
        }, AiTalkExportActivityThumbnailErrorLogger)
        // Ties the subscription to the activity's dispose list.
        addDispose(disposable)
    }
}
