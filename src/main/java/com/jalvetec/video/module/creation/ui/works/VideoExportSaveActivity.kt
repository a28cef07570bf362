/*
 * Saves a freshly exported video file to the gallery, records it as a works entry through the view
 * model, previews it in an embedded player, and offers edit, subtitle, share, cloud sync and
 * finish actions. On start, initView sets up the player and calls saveVideo, whose success calls
 * requestSaveWorks; mBean is filled only from mWorksDetailBeanObserver and gates the edit,
 * subtitle, sync and full-screen actions. The sync path runs synVideoToCloud, then a Wi-Fi prompt,
 * then SynCloudDialog and the upload service, and its progress comes back as local broadcasts
 * handled by uploadReceiver. On SUCCESS it starts publishing and closes the screen. Full-screen
 * playback uses request code 809, and onActivityResult seeks the inline player back to the
 * returned time.
 */
package com.jalvetec.video.module.creation.ui.works

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Size
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.creative.editor.services.WorksPublishService
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.LocalShareUtils
import com.jalvetec.video.module.creation.R
import com.jalvetec.video.module.creation.business.VideoWorksBusiness
import com.jalvetec.video.module.creation.databinding.VideoCreationActivityVideoExportSaveBinding
import com.jalvetec.video.module.creation.vm.VideoWorksViewModel
import com.jalvetec.video.module.creative.editor.dialog.SynCloudDialog

class VideoExportSaveActivity : BaseBindVMActivity<VideoWorksViewModel, VideoCreationActivityVideoExportSaveBinding>(),
        View.OnClickListener {


    /**
     * Null until mWorksDetailBeanObserver delivers an entity; while null, the edit, subtitle, sync
     * and full-screen handlers do nothing.
     */
    private var mBean: VideoEditEntity? = null

    private val mVideoTitle: String? by lazy {
        intent.getStringExtra("TOOLS_TITLE")
    }

    /**
     * Local path of the exported file from the "data" extra; it is saved, previewed, shared and
     * measured after upload.
     */
    private val mVideoPath: String? by lazy {
        intent.getStringExtra("data")
    }


    override fun initVM(): VideoWorksViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(VideoWorksBusiness()))
                .get(VideoWorksViewModel::class.java)
    }


    override fun initView() {
        ImmersionBar.with(this).titleBar(R.id.vTop)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init()

        // Inside run the receiver is the binding, so each listener must name the activity
        // explicitly with a qualified this.
        layout.run {
            ivVideoEdit.setOnClickListener(this@VideoExportSaveActivity)
            tvVideoEdit.setOnClickListener(this@VideoExportSaveActivity)
            ivVoiceXSubtitle.setOnClickListener(this@VideoExportSaveActivity)
            tvVoiceXSubtitle.setOnClickListener(this@VideoExportSaveActivity)
            ivSynCloud.setOnClickListener(this@VideoExportSaveActivity)
            ivShare.setOnClickListener(this@VideoExportSaveActivity)
            tvShare.setOnClickListener(this@VideoExportSaveActivity)
            tvSynCloud.setOnClickListener(this@VideoExportSaveActivity)
            tvFinish.setOnClickListener(this@VideoExportSaveActivity)

            tvFinish.round(22F, getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeLightColor))
            vMediaPlayer.setFitVideo(false)
            vMediaPlayer.setVideoUrl(mVideoPath.parseUri())
            vMediaPlayer.showBackBtn(false)
            vMediaPlayer.isFullScreenBtnShow = true

            // saveVideo runs every time initView runs, before the player reports ready.
            saveVideo()

            vMediaPlayer.setOnReady { w, h ->
                updateVideoSize(w, h)
            }

            // Opens the full-screen page with request code 809 and the current playback time, then
            // pauses the inline player while that page is open.
            vMediaPlayer.setOnFullScreenChangeSize {
                val videoSize = vMediaPlayer.videoSize
                mBean?.let {
                    UnclassedRouter.startFullScreenPlayActivity(it.id, it.save_path, videoTitle = it.title,
                            viewFrom = 0, videoWidth = videoSize.width, videoHeight = videoSize.height,
                            seekTime = vMediaPlayer.getCurrentTime(),
                            requestPair = this@VideoExportSaveActivity to 809)
                }
                vMediaPlayer.onPause()
            }
        }
    }

    private fun saveVideo() {
        // takeIf turns an empty path into null, so both a null and an empty path reach the else
        // branch and only show a toast.
        mVideoPath?.takeIf { it.isNotEmpty() }?.let { videoPath ->

            val d2 = MediaSaver
                    .save(this, videoPath, MediaSaver.SaveType.GALLERY, mVideoTitle)
                    .schedule()
                    .subscribe({
                        ToastUtils.show(R.string.save_video_success)
                        // mVideoPath is a lazy val already checked non-empty above, so the !! does
                        // not throw here; it holds the same value as videoPath.
                        mViewModel.requestSaveWorks(path = mVideoPath!!, title = mVideoTitle)
                    }, VideoExportSaveActivitySaveFailureToast)
            addDispose(d2)
        } ?: kotlin.run {
            toastS("视频保存路径出错")
        }

    }


    private fun updateVideoSize(viewWidth: Int, viewHeight: Int) {
        // The player can report a zero dimension, which is ignored here; the size is applied only
        // once both values are non-zero.
        if (viewWidth == 0 || viewHeight == 0) return
        // The pair's first and second values are passed to changeVideoRadio as the view's width
        // and height.
        val videoRatio = VideoDemuxer.getVideoRatio(Size(viewWidth, viewHeight), 0)
        val videoViewW = videoRatio.first
        val videoViewH = videoRatio.second

        layout.vMediaPlayer.changeVideoRadio(videoViewW, videoViewH)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 809 matches the request code used in the full-screen handler; -1 means no seek_time came
        // back, so the position is left unchanged.
        if (requestCode == 809 && data != null) {
            val seekTime = data.getIntExtra("seek_time", -1)
            if (seekTime != -1) {
                layout.vMediaPlayer.seekTo(seekTime)
            }
        }
    }


    override fun initData() {
        VideoCreativeRouter.getService().closeVideoCreativeActivity()
        // Registered here and unregistered in onDestroy; the receiver listens for the upload
        // service's progress broadcasts.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(uploadReceiver, IntentFilter("UPLOAD_BROADCAST_ACTION"))
    }


    override fun initObserve() {
        mViewModel.apply {

            // The loading dialog follows showLoading on every update, and any showError text is
            // also shown as a toast.
            mUiState.observe(this@VideoExportSaveActivity, Observer {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
                it.showError?.let { error ->
                    ToastUtils.show(error)
                }
            })

            mWorksDetailBeanObserver.observe(this@VideoExportSaveActivity, Observer {
                mBean = it
            })

            mWorksEditorObserver.observe(this@VideoExportSaveActivity, Observer {
                // The editor height is the screen height minus two getDp values and the status
                // bar. For example, a 2340 screen with getDp results of 1170 and 132 and a 72
                // status bar gives 966.
                val height = ScreenUtils.getScreenHeight(this@VideoExportSaveActivity) - 390F.getDp() - 44F.getDp() -
                        ImmersionBar.getStatusBarHeight(this@VideoExportSaveActivity)
                VideoEditorRouter.getService().entryVideoEdit(it.first, it.second, height.toFloat())
            })
        }
    }


    override fun onClick(v: View?) {
        // Returns without handling the click when isTooFast reports true.
        if (mTooFastChecker.isTooFast()) return

        when (v?.id) {
            R.id.ivVideoEdit,
            R.id.tvVideoEdit -> {
                mBean?.let {
                    // Both edit buttons use the same request as the subtitle buttons and differ
                    // only in the second argument, 7 here and 4 there.
                    mViewModel.requestWorksDownloadAndEdit(it.save_path, 7, it.id, it.title)
                }
            }
            R.id.ivVoiceXSubtitle,
            R.id.tvVoiceXSubtitle -> {
                // Unlike the sync branch, this branch opens the login page without showing a toast
                // first.
                if (!AccountUtils.hasLogined()) {
                    AccountRouter.buildLoginPage(sensorsName = "视频录制", productFrom = "云端同步作品").navigation()
                    return
                }
                mBean?.let {
                    mViewModel.requestWorksDownloadAndEdit(it.save_path, 4, it.id, it.title)
                }
            }
            R.id.ivSynCloud,
            R.id.tvSynCloud -> {
                if (!AccountUtils.hasLogined()) {
                    toastS(com.jalvetec.kt.module.base.R.string.please_login)
                    AccountRouter.buildLoginPage(sensorsName = "视频录制", productFrom = "云端同步作品").navigation()
                    return
                }
                // mBean is only checked here; startSyn checks it again when the dialog callback
                // runs.
                mBean?.let {
                    synVideoToCloud()
                }
            }
            R.id.ivShare,
            R.id.tvShare -> {
                // Sharing uses the local file path, not mBean, so it works before the works detail
                // arrives.
                mVideoPath?.let {
                    LocalShareUtils.shareVideo(this, it)
                }
            }
            R.id.tvFinish -> {
                trackEvent("export_return_home")
                finish()
            }
        }
    }

    private fun synVideoToCloud() {
        //未连接WIFI，提示用户
        if (!NetworkUtils.isWifiConnected()) {
            AlertDialog.Builder(this)
                    .setTitle(getS(com.jalvetec.kt.module.base.R.string.tips))
                    .setMessage(getS(R.string.video_creation_suggest_start_translate_in_wifi))
                    .setPositiveButton(getS(com.jalvetec.kt.module.base.R.string.confirm)) { _, _ -> startSyn() }
                    .setNegativeButton(getS(com.jalvetec.kt.module.base.R.string.cancel), null)
                    .show()
        } else {
            startSyn()
        }
    }

    private fun startSyn() {
        // The callback shows a progress dialog and starts the upload service with type 2 and the
        // entity's save_path; later progress arrives through uploadReceiver.
        SynCloudDialog(this) {
            mBean?.let {
                showProgressDialog("正在上传")
                (ARouterManager.navigation("/kt_upload/upload") as UploadRoute)
                        .startFileUploadService(this, 2, it.save_path)
            }
        }.show()
    }

    override fun onPause() {
        super.onPause()
        layout.vMediaPlayer.onPause()
    }

    /**
     * Unregisters the receiver registered in initData, then pauses and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver)
        layout.vMediaPlayer.onPause()
        layout.vMediaPlayer.onDestroy()
    }

    /**
     * A property initializer, so the receiver object exists from construction, before initData
     * registers it.
     */
    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val broadcastType = intent.getStringExtra("UPLOAD_BROADCAST_TYPE") ?: return
            // START needs no action; a missing type ends handling early.
            when (broadcastType) {
                "START" -> {
                }
                "PROGRESS" -> {
                    // Progress updates only when the extra is present, so a PROGRESS broadcast
                    // without a value leaves the dialog unchanged.
                    if (intent.hasExtra("VALUE_PROGRESS")) {
                        val progress = intent.getIntExtra("VALUE_PROGRESS", 0)
                        updateProgressDialog(progress)

                    }
                }
                "SUCCESS" -> {
                    // An empty or missing URL skips publishing, but the toast, dialog dismissal
                    // and finish below still run.
                    val successUrl = intent.getStringExtra("VALUE_SUCCESS_URL") ?: ""
                    if (successUrl.isNotEmpty()) {
                        var videoTime = 0
                        var videoSource = 1
                        mVideoPath?.let {
                            videoTime = VideoDemuxer.getVideoDurationSec(it).toInt()
                            val size = VideoDemuxer.getVideoSize(it)
                            // Direction is 1 when the width is at least the height and 2
                            // otherwise. For example, 1920x1080 or a square video gives 1, and
                            // 1080x1920 gives 2.
                            videoSource = if (size.width >= size.height) 1 else 2
                        }

                        val worksPublishBean = WorksPublishBean(fileUrl = successUrl, times = videoTime,
                                direction = videoSource, videoId = mBean?.id.orEmpty())
                        WorksPublishService.startPublishWorks(
                                this@VideoExportSaveActivity,
                                2,
                                worksPublishBean)
                    }
                    toastS("开始作品同步")

                    dismissProgressDialog()
                    // The screen closes after every SUCCESS broadcast, whether or not publishing
                    // started.
                    finish()
                }
                "ERROR" -> {
                    // An ERROR without a message extra is ignored, and the progress dialog then
                    // stays open.
                    if (intent.hasExtra("VALUE_ERROR_MSG")) {
                        toastS("同步失败")
                        dismissProgressDialog()
                    }
                }
            }
        }
    }

}
