/*
 * Drives a draft's recording preview from setup to hand-off. initView wires the preview layout,
 * the swipe and click callbacks and the scene list, and initData loads the scenes, the saved fill
 * type and any earlier takes before it launches the recover task. Once the preview surface reports
 * status 0, the scenes are pushed to the preview and the camera starts. The record button runs the
 * countdown, then startRecord; the recorder's onEnd leads to onRecordFinish, which opens the
 * record-edit screen for a result. mVideoInfoModels is the list of takes that all these steps
 * share.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import android.content.Intent
import android.graphics.Bitmap
import android.util.Size
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.router.video_creative_record.VideoCreativeRecordRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.core.manger.RecordManger
import com.jalvetec.video.module.creative.core.mgr.IllustrateCacheMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.jalvetec.video.module.creative.editor.adapter.IllustrateViewAdapter
import com.jalvetec.video.module.creative.editor.adapter.vh.IllustrateViewViewHolder
import com.jalvetec.video.module.creative.editor.databinding.ActivityIllustratePreviewsBinding
import com.jalvetec.video.module.entity.creative.VideoEditEvent
import com.jalvetec.video.module.entity.sensor.VideoExportSensorBean
import com.jalvetec.video.module.template.ui.vm.IllustrateOperateViewModel
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The recording preview of a video draft (template and freedom mode, landscape and portrait
 * subclasses): the draft's scenes play in the illustrate preview over the camera, the scene list
 * below switches scenes, and the record button counts down from three, records the preview to a
 * video and, when stopped, hands the takes to the record-edit screen. A draft opened again with its
 * record-edit data ("data": the takes as JSON) starts with those takes and their resolution.
 */
abstract class IllustrateBasePreviewActivity :
    BaseBindVMActivity<IllustrateOperateViewModel, ActivityIllustratePreviewsBinding>(), View.OnClickListener {

    /** 2 when the screen previews an animation voice-over draft (its own scene item layouts). */
    var mIntoType = 0
    lateinit var mAdapter: IllustrateViewAdapter
    var mCurrentPosition = 0
    /**
     * Lazy, so it is read only after the layout has been inflated.
     */
    val mRenderViewModel by lazy { layout.illustratePreviewsLayout.getVM() }
    val mRecorderManger by lazy { RecordManger() }
    /**
     * The label and the number always change together; handleResolution sets both.
     */
    var resolution = "720P"
    var mResolutionValue = 720
    /**
     * Set to true by recordRecover when there are no earlier takes.
     */
    val mResolutionConfirmed = AtomicBoolean(false)
    val mVideoInfoModels = ArrayList<VideoInfoModel>()
    /**
     * Raised through calculateScenesChangedCount and reported in the export sensor bean.
     */
    private var mScenesChangedCount = 0
    /**
     * 2 by default; the preview-mode button switches it between 2 and 4.
     */
    private var mFillType = 2
    private val isHorizontalTemplate by lazy(IllustrateBasePreviewActivityHorizontalTemplateCheck)

    /** The layout of one scene of the scene list. */
    abstract fun getItemLayoutResource(): Int

    /** The preferences key the screen keeps its preview setting (fill type) under. */
    abstract fun getSaveSettingKey(): String

    /** Whether the scenes show as display boards (freedom mode). */
    open fun isDisplayBoardVisible() = false

    /** Binds a scene of the list itself; false leaves it to the adapter. */
    open fun onBindView(holder: IllustrateViewViewHolder, position: Int): Boolean = false

    /**
     * Saved under the subclass's key, so initData restores it the next time the screen opens, and
     * applied to the preview at once.
     */
    open fun onFillTypeChange(type: Int) {
        mFillType = type
        SPUtils.putInt(getSaveSettingKey(), type)
        layout.illustratePreviewsLayout.setFillType(type)
    }

    override fun initVM(): IllustrateOperateViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(IllustrateOperateViewModel::class.java)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        IllustrateMgr.init(this)
        IllustrateCacheMgr.init(this)
        activityConfig.isSteep = true
        activityConfig.keepScreenOn = true
    }

    override fun initView() {
        // the subclasses force their orientation whatever is asked
        requestedOrientation = requestedOrientation
        // The type defaults to 0; a value of 2 marks an animation voice-over draft.
        mIntoType = intent.getIntExtra("type", 0)
        initRcv()
        layout.illustratePreviewsLayout.run {
            setViewTag(1)
            setOnSurfaceChangeCallback { onSurfaceStatusChange(it) }
            // Out-of-range targets are ignored: swiping back from position 0 gives -1. Swipes go
            // through the same selection callback as a tap on a scene.
            bindSwipeCallback { isNext ->
                val to = if (isNext) mCurrentPosition + 1 else mCurrentPosition - 1
                if (to in 0 until mAdapter.itemCount) mAdapter.onSelectListener(mAdapter.datas[to], to, mCurrentPosition, true)
            }
        }
        layout.lensZoomLayout.setOnProgressCallBack(IllustrateBasePreviewActivityLensZoomListener(this))
        layout.ivBack.setOnClickListener(this)
        layout.recordView.setOnClickListener(this)
        layout.tvRecordPause.setOnClickListener(this)
        layout.tvPreviewMode.setOnClickListener(this)
    }

    private fun initRcv() {
        mAdapter = IllustrateBasePreviewActivitySceneAdapter(this, IllustrateBasePreviewActivitySceneSelectionHandler(this))
        layout.rcv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        layout.rcv.adapter = mAdapter
    }

    override fun initData() {
        // The adapter gets its own copy of the manager's scene list.
        mAdapter.addData(ArrayList(IllustrateModelMgr.scenes))
        mAdapter.notifyDataSetChanged()
        mFillType = SPUtils.getInt(getSaveSettingKey(), 2)
        // A missing or empty "data" leaves the take list empty; the TypeToken subclass keeps
        // List<VideoInfoModel> as the parse type.
        intent.getStringExtra("data")?.takeIf { it.isNotEmpty() }?.let { data ->
            mVideoInfoModels.addAll(Gson().fromJson<List<VideoInfoModel>>(data, IllustrateBasePreviewActivityVideoInfoListType().type))
        }
        // Launched after the takes are loaded, so the recover task sees them.
        IllustrateMgr.launch(block = IllustrateBasePreviewActivityRecordRecoverTask(this))
    }

    override fun initObserve() {
    }

    protected open fun onSurfaceStatusChange(status: Int) {
        // Only status 0 continues; every other status is ignored.
        if (status != 0) return
        // postValue is used because this runs in the launched task.
        IllustrateMgr.launch {
            layout.illustratePreviewsLayout.notifyDataChange(IllustrateModelMgr.scenes)
            mRenderViewModel.sceneIndex.postValue(mCurrentPosition)
        }
        // Runs each time the surface reports status 0: the camera turns on, the saved fill type is
        // applied and dragging is disabled.
        layout.illustratePreviewsLayout.run {
            enableCamera(true)
            setFillType(mFillType)
            setEnableDrag(false)
        }
        showComment()
    }

    /** A draft opened with takes: the first take's thumbnail, and the resolution it was recorded in. */
    suspend fun recordRecover() {
        val first = mVideoInfoModels.firstOrNull()?.path
        // With no takes, the resolution is the default 720P in the template's direction, and it
        // counts as confirmed.
        if (first == null) {
            handleResolution()
            mResolutionConfirmed.set(true)
            return
        }
        val thumb = AtomicReference<Bitmap?>()
        // The loader fills thumb; thumb is read only after both calls return.
        IllustrateBasePreviewActivityRecordThumbnailLoader(this, thumb).invoke(kotlinx.coroutines.GlobalScope)
        IllustrateBasePreviewActivityResolutionUpdater(first, this).invoke(kotlinx.coroutines.GlobalScope)
        // runOnUiThread is used because this runs inside the launched task.
        thumb.get()?.let { bmp -> runOnUiThread { layout.ivAnimDraftFirstFrame.setImageBitmap(bmp) } }
    }

    /** 720P in the template's direction. */
    fun handleResolution() {
        resolution = "720P"
        mResolutionValue = 720
        // A horizontal template gives 1280x720; any other gives 720x1280.
        mRecorderManger.setResolutionSize(if (isHorizontalTemplate) Size(1280, 720) else Size(720, 1280))
    }

    /** The record-edit screen's result: its takes replace the ones kept here. */
    fun handleVideoEditEvent(event: VideoEditEvent) {
        // Empty data leaves the current takes untouched; otherwise the whole list is replaced.
        if (event.videoData.isEmpty()) return
        mVideoInfoModels.clear()
        mVideoInfoModels.addAll(Gson().fromJson<List<VideoInfoModel>>(event.videoData, IllustrateBasePreviewActivityVideoInfoListType().type))
    }

    fun calculateScenesChangedCount() {
        mScenesChangedCount++
    }

    /** The current scene's remark (the speaker's note) over the preview, when it has one. */
    fun showComment() {
        // An out-of-range position, a missing bean or a missing remark gives an empty string,
        // which hides the comment box.
        val remark = IllustrateModelMgr.scenes.getOrNull(mCurrentPosition)?.localJudgeBean?.remark.orEmpty()
        layout.commentContains.setVisible(remark.isNotEmpty())
        if (remark.isNotEmpty()) layout.commentContains.setData(remark)
    }

    /**
     * Both callbacks default to doing nothing.
     */
    fun countDownCoroutines(
        from: Int, to: Int,
        onTick: (Int) -> Unit = IllustrateBasePreviewActivityEmptyTickCallback,
        onFinish: () -> Unit = IllustrateBasePreviewActivityEmptyFinishCallback
    ) {
        IllustrateMgr.launch(block = IllustrateBasePreviewActivityCountDownTask(from, to, onTick, onFinish))
    }

    override fun onClick(v: View) {
        when (v.id) {
            layout.ivBack.id -> onBackPressed()
            // While recording, the button stops; otherwise it starts the countdown.
            layout.recordView.id -> if (mRecorderManger.isRunning()) stopRecord() else startCountDown()
            layout.tvRecordPause.id -> if (mRecorderManger.getStatus() == RecordManger.PAUSE) mRecorderManger.resume() else mRecorderManger.pause()
            // A fill type of 4 goes back to 2; any other value becomes 4.
            layout.tvPreviewMode.id -> onFillTypeChange(if (mFillType == 4) 2 else 4)
        }
    }

    private fun startCountDown() {
        // A visible countdown means one is already running, so repeated taps do not start a second
        // one.
        if (layout.groupCountDown.visibility == View.VISIBLE) return
        layout.groupCountDown.setVisible(true)
        // Counts from 3 to 1, writing each number to the label; onFinish hides the countdown and
        // starts recording.
        countDownCoroutines(3, 1, { layout.tvCountDownNum.text = "$it" }) {
            layout.groupCountDown.setVisible(false)
            startRecord()
        }
    }

    private fun startRecord() {
        // onEnd is set before the encoder starts, so the end of the recording reaches
        // onRecordFinish on the UI thread.
        mRecorderManger.onEnd = { runOnUiThread { onRecordFinish() } }
        // If the encoder fails to start, only a toast shows, and the button stays idle.
        if (layout.illustratePreviewsLayout.startEncoder(mRecorderManger)) {
            layout.recordView.setRecording(true)
        } else {
            ToastUtils.show("录制启动失败")
        }
    }

    private fun stopRecord() {
        mRecorderManger.done()
        layout.recordView.setRecording(false)
    }

    /** The take joins the draft's takes, which go to the record-edit screen (its timeline at the new take). */
    private fun onRecordFinish() {
        val path = mRecorderManger.getOutputPath()
        // The duration is read from the written file, and the new take plays from 0 to its full
        // duration.
        val duration = VideoDemuxer.getVideoDurationMs(path)
        JalvetecLogger.d("录制完成 $path $duration")
        mVideoInfoModels.add(VideoInfoModel(false, path, duration, playStartTime = 0, playEndTime = duration))
        // The bean reports the template's orientation, the pause count, the count of scene changes
        // and whether this is a voice-over draft (mIntoType == 2).
        val sensor = VideoExportSensorBean(
            IllustrateModelMgr.scenes.size, 0, false, resolution, duration, IllustrateModelMgr.mDraftTitle, false,
            if (isHorizontalTemplate) "landscape" else "portrait", "", "", mRecorderManger.getPauseCount(), false,
            mScenesChangedCount, IllustrateModelMgr.getTemplateId(), "", "", 0, 0, 0, 0, IllustrateModelMgr.scenes.size,
            mIntoType == 2, false, "", IllustrateModelMgr.getTemplateEntryType(), if (isHorizontalTemplate) "landscape" else "portrait", mPageSource
        )
        // currentAddIndex is the new take's index; with three takes it is 2.
        VideoCreativeRecordRouter.startVideoCreativeRecord(
            Gson().toJson(mVideoInfoModels), IllustrateModelMgr.getTemplateId(), IllustrateModelMgr.mDraftTitle,
            buriedPoint = sensor, resolution = mResolutionValue, currentAddIndex = mVideoInfoModels.size - 1
        ).navigationForResult(this, REQUEST_RECORD_EDIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RECORD_EDIT) {
            // The handler gets whether the result was OK, along with the returned data.
            IllustrateBasePreviewActivityVideoEditResultHandler(this).invoke(resultCode == RESULT_OK, data)
        }
    }

    override fun onPause() {
        super.onPause()
        // A running recording is stopped before the preview pauses.
        if (mRecorderManger.isRunning()) stopRecord()
        layout.illustratePreviewsLayout.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        layout.illustratePreviewsLayout.onDestroy()
    }

    companion object {
        /**
         * The request code onActivityResult matches against the record-edit screen's result.
         */
        private const val REQUEST_RECORD_EDIT = 0x31
    }
}
