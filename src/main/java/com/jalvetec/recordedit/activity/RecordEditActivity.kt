/*
 * Hosts the editor for recorded clips: the clip list from the "data" extra is loaded by
 * RecordEditViewModel, stored in the shared EditVideoInfoMgr holder, and fed to both the player
 * (pvEditPlayer) and the timeline widget (vEditVideo). The player and timeline are wired to drive
 * each other's position. Timeline edits come back through videoTrackEditChangeListener, which
 * pushes a pre-edit snapshot onto a capped undo stack and then rebuilds the player sources; undo
 * and redo move snapshots between two lists and rebuild everything through initEditData. Export is
 * started and reported by the ViewModel through LiveData status codes. Leaving the page returns a
 * VideoEditEvent result whose eventType says what the caller should do next.
 */
package com.jalvetec.recordedit.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.video_creation.VideoCreationRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent as trackSensorEvent
import com.jalvetec.recordedit.R
import com.jalvetec.recordedit.data.VideoTrackElement
import com.jalvetec.recordedit.data.VideoTrackGroup
import com.jalvetec.recordedit.databinding.RecordeditModuleRecordEditLayoutBinding
import com.jalvetec.recordedit.entity.EditOperationBean
import com.jalvetec.recordedit.manager.EditVideoInfoMgr
import com.jalvetec.recordedit.operation.EditVideoOperationalLayout
import com.jalvetec.recordedit.operation.OperationTypeEnum
import com.jalvetec.recordedit.operation.PlayerState
import com.jalvetec.recordedit.sensors.trackEvent
import com.jalvetec.recordedit.util.getCorrectRotationVideoSize
import com.jalvetec.recordedit.util.getVideoRatio
import com.jalvetec.recordedit.vm.RecordEditViewModel
import com.jalvetec.recordedit.widget.TrackView
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.jalvetec.video.module.creative.editor.R as EditorR
import com.jalvetec.video.module.creative.editor.dialog.CommonDoubleOperationDialog
import com.jalvetec.video.module.creative.editor.event.SoomEvent
import com.jalvetec.video.module.creative.editor.fragment.VIPFeatureDialog
import com.jalvetec.video.module.creative.editor.fragment.VIP_FEATURE_TYPE
import com.jalvetec.video.module.entity.creative.VideoEditEvent
import com.jalvetec.video.module.entity.sensor.VideoExportSensorBean
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Acts as its own click listener: every view registered in initListeners lands in onClick, which
 * dispatches by view id.
 */
class RecordEditActivity : BaseBindVMActivity<RecordEditViewModel, RecordeditModuleRecordEditLayoutBinding>(), View.OnClickListener {
    /**
     * Serialized clip data, passed unchanged to RecordEditViewModel.loadData in initData; a
     * missing extra becomes an empty string.
     */
    private val mDatas: String by lazy { intent.getStringExtra("data").orEmpty() }
    private val mTempleId: String by lazy { intent.getStringExtra("id").orEmpty() }
    private val mVideoTitle: String? by lazy { intent.getStringExtra("TOOLS_TITLE") }
    private val mVideoExportSensorBean: VideoExportSensorBean? by lazy { intent.getParcelableExtra("data_one") }
    /**
     * Export resolution, 720 when the extra is absent; onClick passes it to exportVideo as a
     * Float.
     */
    private val mResolution: Int by lazy { intent.getIntExtra("data_two", 720) }
    /**
     * Timeline element scrolled to on the first load, when initEditData runs without an explicit
     * index.
     */
    private val mCurrentRecordPosition: Int by lazy { intent.getIntExtra("data_three", 0) }
    private val mGson: Gson by lazy(RecordEditActivityGsonFactory)

    private var mExportBtn: TextView? = null
    private var mBackBtn: ImageView? = null
    private var mBackText: TextView? = null

    private var mLoadDisposable: Disposable? = null

    /**
     * Label of the most recent edit, stored in each undo or redo snapshot and restored from the
     * popped one for the toast.
     */
    private var mCurrentOperationName = ""
    /**
     * Frame offset and element index captured before an edit, so the undo entry reopens the
     * timeline where the edit happened.
     */
    private var mCurrentFramOffset = 0
    private var mCurrentTrackElementIndex = 0
    /**
     * Undo depth cap: with 30 entries already stored, the oldest one is dropped before the next is
     * added, so the stack never grows past 30.
     */
    private val mOperationCountLimit = 30
    /**
     * False during the first second of an export; cancelExport ignores presses until the delayed
     * task posted in onStartExport sets it back to true.
     */
    private val mCanCancelExport = AtomicBoolean(true)

    /**
     * Undo stack: the last element is the newest snapshot, popped by previousOperation.
     */
    private val mRecycleData = ArrayList<EditOperationBean>()
    /**
     * Redo stack: filled by previousOperation, popped by nextOperation, and cleared by every new
     * edit.
     */
    private val mNormalData = ArrayList<EditOperationBean>()

    /**
     * Operation labels; the undo or redo prefix below is prepended to one of them to form the
     * toast text.
     */
    private val mOperationSplit = "分割"
    private val mOperationDelete = "删除"
    private val mOperationClip = "裁剪"
    private val mOperationDrag = "拖移"

    private val mOperationRevocation = "撤销"
    private val mOperationRecover = "恢复"

    private var mVideoInfoJob: Job? = null

    companion object {
        /**
         * Codes carried in the first element of the mExportStatus pair and dispatched in
         * initObserve.
         */
        const val EXPORT_STATUS_STARTED = 1
        const val EXPORT_STATUS_SUCCESS = 2
        const val EXPORT_STATUS_FAILED = 3
        const val EXPORT_STATUS_TO_LOGIN = 4
        const val EXPORT_STATUS_TO_VIP_CENTER = 5
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.keepScreenOn = true
    }

    override fun initVM(): RecordEditViewModel {
        return ViewModelProvider(this).get(RecordEditViewModel::class.java)
    }

    override fun initView() {
        // Keeps the status bar black with light icons, with topContains registered as the title
        // bar.
        ImmersionBar.with(this)
                .run {
            titleBar(R.id.topContains)
            statusBarColor(BaseR.color.black)
            statusBarDarkFont(false)
            init()
        }
        // The timeline widget writes the current play time into playTime itself.
        layout.vEditVideo.setVideoTimeTextView(layout.playTime)
        layout.vEditVideo.setBottomPlanType(EditVideoOperationalLayout.BottomPlanType.VIDEO, false)
        mExportBtn = findViewById(R.id.jalvetecProductCommonRight)
        mBackBtn = findViewById(R.id.jalvetecProductCommonBack)
        mBackText = findViewById(R.id.jalvetecProductCommonBackText)
        mExportBtn?.text = getS(R.string.recordedit_module_export)
        mBackText?.text = getS(R.string.recordedit_module_continue_record)
        initListeners()
        // Both undo and redo buttons start disabled because both stacks are still empty.
        updateOperationStatus()
    }

    private fun initListeners() {
        layout.run {
            playBtn.setOnClickListener(this@RecordEditActivity)
            addOpratiion.setOnClickListener(this@RecordEditActivity)
            splitOpratiion.setOnClickListener(this@RecordEditActivity)
            deleteOpratiion.setOnClickListener(this@RecordEditActivity)
            arginOpratiion.setOnClickListener(this@RecordEditActivity)
            fullPlayBtn.setOnClickListener(this@RecordEditActivity)
            mExportBtn?.setOnClickListener(this@RecordEditActivity)
            mBackBtn?.setOnClickListener(this@RecordEditActivity)
            previousOprationBtn.setOnClickListener(this@RecordEditActivity)
            nextOprationBtn.setOnClickListener(this@RecordEditActivity)

            // The timeline drives the player: the first callback plays or pauses and keeps playBtn
            // in step, and the second seeks only while the player is paused, so scrubbing does not
            // interfere with running playback.
            vEditVideo.addOnVideoPlayListener({
                if (it) {
                    pvEditPlayer.play()
                    playBtn.isSelected = true
                } else {
                    pvEditPlayer.pause()
                    playBtn.isSelected = false
                }
            }, { smooth, play, progress, _ ->
                if (!pvEditPlayer.isPlaying()) {
                    pvEditPlayer.seekTo(progress, smooth, play)
                }
            })
            // The player drives the timeline back, but only while it is playing and the user is
            // not touching the timeline, so an ongoing drag is not overridden.
            pvEditPlayer.setOnPlayerDurationUpdatedListener { currentPos, _ ->
                val touchNow = vEditVideo.isTouchControlNow()
                if (!touchNow && pvEditPlayer.isPlaying()) {
                    vEditVideo.updateVideoPlayingProgress(currentPos)
                }
            }
            // Dragging a cut bar pauses playback and seeks to the bar's position without resuming
            // playback.
            vEditVideo.cutBarChangeListener = {
                if (pvEditPlayer.isPlaying()) {
                    pvEditPlayer.pause()
                    playBtn.isSelected = false
                }
                if (!pvEditPlayer.isPlaying()) {
                    pvEditPlayer.seekTo(it, true, false)
                }
            }
            vEditVideo.addOnVideoOperationListener {
                videoOperationFunction(it)
            }
            pvEditPlayer.setOnPlayerStateChangedListener {
                when (it) {
                    PlayerState.PLAY -> {
                        vEditVideo.updateVideoPlayStatus(true)
                        requestAudioFocus()
                    }

                    PlayerState.PAUSE -> {
                        vEditVideo.updateVideoPlayStatus(false)
                        abandonAudioFocus()
                    }

                    // At the end of playback the sources are reloaded and the timeline is scrolled
                    // back to 0, so the next play starts from the beginning.
                    PlayerState.COMPLETED -> {
                        playBtn.isSelected = false
                        pvEditPlayer.setVideoTrackSources(EditVideoInfoMgr.getVideoTrackPlayerList())
                        vEditVideo.smoothToPosition(0)
                        vEditVideo.updateVideoPlayStatus(false)
                    }

                    else -> {}
                }
                vEditVideo.onVideoPlayStateChange(it)
            }
            // The ids split into two groups: odd ids only take snapshots, and ids 2, 4, 6 and 8
            // record an undo entry with the matching label before rebuilding the player.
            vEditVideo.videoTrackEditChangeListener = { id, videoTrack ->
                JalvetecLogger.i("裁剪数据有更新,触发来源:$id")
                when (id) {
                    // Snapshot the position here so that the following even-id report stores it in
                    // the undo entry.
                    1, 3, 5, 7 -> {
                        mCurrentFramOffset = vEditVideo.getCurrentFramOffset()
                        mCurrentTrackElementIndex = vEditVideo.getCurrentTrakElementIndex()
                    }

                    2 -> {
                        addRecycleDataAndRefreshOperationStatus(mOperationDelete)
                        updateVideoData(videoTrack)
                    }

                    4 -> {
                        addRecycleDataAndRefreshOperationStatus(mOperationSplit)
                        updateVideoData(videoTrack)
                    }

                    6 -> {
                        addRecycleDataAndRefreshOperationStatus(mOperationDrag)
                        updateVideoData(videoTrack)
                    }

                    // The clip case is the only branch that also sends its own analytics event.
                    8 -> {
                        trackEvent("editor_cutting")
                        addRecycleDataAndRefreshOperationStatus(mOperationClip)
                        updateVideoData(videoTrack)
                    }

                    else -> {
                        // Any other id rebuilds the player without recording an undo entry.
                        updateVideoData(videoTrack)
                    }
                }
            }
        }
    }


    /**
     * Converts the timeline's group into the clip list, makes that the shared list, and replaces
     * the player's sources, passing along the timeline's current play time.
     */
    private fun updateVideoData(videoTrack: TrackView) {
        val videoTrackGroup = videoTrack.trackData as VideoTrackGroup
        val videoInfoModelList = videoTrackGroup.dataConvertToMediaInfo()
        EditVideoInfoMgr.setVideoTrackPlayerList(videoInfoModelList)
        layout.pvEditPlayer.replaceVideoTrackSources(layout.vEditVideo.getPlayTime(), EditVideoInfoMgr.getVideoTrackPlayerList())
    }

    /**
     * Because updateVideoData runs only after this, the list stored here is still the one from
     * before the edit, which is exactly what undo must restore.
     */
    private fun addRecycleDataAndRefreshOperationStatus(operationName: String) {
        mCurrentOperationName = operationName
        if (mRecycleData.size >= mOperationCountLimit) {
            mRecycleData.removeAt(0)
        }
        mRecycleData.add(EditOperationBean(mCurrentOperationName,
                mCurrentFramOffset, mCurrentTrackElementIndex, EditVideoInfoMgr.getVideoTrackPlayerList() as ArrayList<VideoInfoModel>))
        // A new edit makes the redo history meaningless, so it is discarded.
        mNormalData.clear()
        updateOperationStatus()
    }

    /**
     * Reads the rotation-corrected size of the first clip, stores its ratio as both the original
     * and the current ratio, restyles the player background, and shapes the export cover. Returns
     * early on an empty list.
     */
    private fun calcOriginRatio() {
        val list = EditVideoInfoMgr.getVideoTrackPlayerList()
        if (list.isEmpty()) return
        val correctRotationVideoSize = getCorrectRotationVideoSize(list[0].path)
        val videoRatio = getVideoRatio(correctRotationVideoSize)
        EditVideoInfoMgr.originRatio = videoRatio
        EditVideoInfoMgr.ratio = videoRatio
        layout.pvEditPlayer.changeBackgroundStyle(EditVideoInfoMgr.fillType,
                EditVideoInfoMgr.bgColor, videoRatio.first, videoRatio.second
                , correctRotationVideoSize.width, correctRotationVideoSize.height)

        // A ratio whose first part is larger (wider than tall) gets the 16 dp landscape layout; an
        // equal or taller ratio gets the 91 dp portrait layout.
        if (videoRatio.first > videoRatio.second) {
            //横屏
            layout.exportContains.exportCover.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftMargin = 16f.getDpInt()
                rightMargin = 16f.getDpInt()
                dimensionRatio = "W,9:16"
            }
        } else {
            //竖屏
            layout.exportContains.exportCover.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftMargin = 91f.getDpInt()
                rightMargin = 91f.getDpInt()
                dimensionRatio = "W,16:9"
            }
        }
    }

    private fun doPlayIntoOperation() {
        layout.pvEditPlayer.pause()
        layout.playBtn.isSelected = false
    }

    /**
     * Every operation pauses playback first. Only SELECT_VIDEO does more: it selects the current
     * element when it is a VideoTrackElement, and otherwise makes the same call with no element.
     */
    private fun videoOperationFunction(ote: OperationTypeEnum) {
        doPlayIntoOperation()
        when (ote) {
            OperationTypeEnum.SELECT_VIDEO -> {
                val trackElementTemp = layout.vEditVideo.getCurrentSelectElement()
                if (trackElementTemp is VideoTrackElement) {
                    layout.vEditVideo.updateTrackElementSelectedFunction(1, null, trackElementTemp)
                } else {
                    layout.vEditVideo.updateTrackElementSelectedFunction(1, null)
                }
            }

            else -> {}
        }
    }

    override fun initData() {
        // The loaded list arrives through mVideoInfoModes, observed in initObserve.
        mViewModel.loadData(mDatas)
    }

    override fun onPause() {
        super.onPause()
        layout.pvEditPlayer.pause()
        layout.playBtn.isSelected = false
    }

    /**
     * Rebuilds player and timeline from one list; used both for the first load and for restoring
     * undo or redo snapshots.
     */
    private fun initEditData(datas: ArrayList<VideoInfoModel>, index: Int = -1, offset: Int = -1) {
        EditVideoInfoMgr.setVideoTrackPlayerList(datas)
        layout.pvEditPlayer.setVideoTrackSources(EditVideoInfoMgr.getVideoTrackPlayerList())
        val videoTrackTotalTime = EditVideoInfoMgr.getVideoTrackTotalTime()
        layout.vEditVideo.setVideoTime(videoTrackTotalTime)
        layout.vEditVideo.updateVideoPlayingProgress(0)
        calcOriginRatio()
        // Index -1 marks the first load, which builds the preview; a restore only resets the
        // timeline's data.
        if (index == -1) {
            layout.vEditVideo.initPreviewData()
        } else {
            layout.vEditVideo.resetData()
        }

        // Posted so that the scroll runs after the pending layout of the rebuilt timeline; the
        // first load goes to mCurrentRecordPosition and a restore goes to the snapshot's index and
        // offset.
        window.decorView.post {
            layout.vEditVideo.smoothToPosition(if (index == -1) mCurrentRecordPosition else index, offset)
        }
    }

    override fun initObserve() {
        mViewModel.run {
            // A null or empty list leaves nothing to edit, so the page closes.
            mVideoInfoModes.observe(this@RecordEditActivity, {
                it?.takeIf { list -> list.isNotEmpty() }?.let { list ->
                    initEditData(list)
                } ?: finish()
            })
            mExportStatus.observe(this@RecordEditActivity, {
                when (it.first) {

                    EXPORT_STATUS_STARTED -> {
                        onStartExport()
                    }

                    EXPORT_STATUS_FAILED -> {
                        onExportFailed()
                    }

                    EXPORT_STATUS_SUCCESS -> {
                        trackSoomVideoExport()
                        // The payload is cast to String and forwarded to the export save page.
                        onExportSuccess(it.second as String)
                    }

                    EXPORT_STATUS_TO_LOGIN -> {
                        onLogin()
                    }

                    EXPORT_STATUS_TO_VIP_CENTER -> {
                        onVipCenter()
                    }
                    else -> {}
                }
            })
            mExportProgress.observe(this@RecordEditActivity, {
                // The progress value is force-unwrapped, so a null value throws here.
                updateExportProgress(it!!)
            })
        }
    }

    override fun onDestroy() {
        // The player is stopped and released before the shared clip holder is reset and pending
        // load work is cancelled.
        layout.pvEditPlayer.stop()
        layout.pvEditPlayer.release()
        EditVideoInfoMgr.reset()
        abandonAudioFocus()
        mLoadDisposable?.dispose()
        mVideoInfoJob?.cancel()
        super.onDestroy()
    }

    /**
     * Each button reflects its own stack, so undo is enabled exactly when a snapshot exists to
     * restore.
     */
    private fun updateOperationStatus() {
        layout.previousOprationBtn.isEnabled = mRecycleData.isNotEmpty()
        layout.nextOprationBtn.isEnabled = mNormalData.isNotEmpty()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.playBtn -> {
                // playBtn's selected state is the source of truth, and the player follows it.
                layout.playBtn.isSelected = !layout.playBtn.isSelected
                if (layout.playBtn.isSelected) {
                    layout.pvEditPlayer.play()
                } else {
                    layout.pvEditPlayer.pause()
                }
            }

            R.id.fullPlayBtn -> {
                layout.fullPlayBtn.isSelected = !layout.fullPlayBtn.isSelected
                toggleFullPlay(layout.fullPlayBtn.isSelected)
            }

            R.id.addOpratiion -> addVideoOperation()
            // Export only requests the ViewModel; the UI reacts when the status code comes back.
            R.id.jalvetecProductCommonRight -> mViewModel.exportVideo(mResolution.toFloat())
            R.id.splitOpratiion -> {
                trackEvent("editor_division")
                // Captured before splitting, so the undo entry points at the split position.
                mCurrentFramOffset = layout.vEditVideo.getCurrentFramOffset()
                mCurrentTrackElementIndex = layout.vEditVideo.getCurrentTrakElementIndex()
                layout.vEditVideo.clipVideo()
            }

            R.id.deleteOpratiion -> {
                trackEvent("editor_delete")
                deleteVideo()
            }

            R.id.arginOpratiion -> againRecordOperation()
            R.id.jalvetecProductCommonBack -> backOperation()
            R.id.previousOprationBtn -> {
                trackEvent("editor_withdraw")
                previousOperation()
            }

            R.id.nextOprationBtn -> {
                trackEvent("editor_redo")
                nextOperation()
            }
        }
    }

    /**
     * Confirming returns eventType 2 to the caller and closes the page; cancelling only hides the
     * dialog.
     */
    private fun againRecordOperation() {
        CommonDoubleOperationDialog(this)
                .setContent(getS(R.string.recordedit_module_argin_record_hint))
                .setLeftBtnText(getS(R.string.recordedit_module_cancel))
                .setRightBtnText(getS(R.string.recordedit_module_confirm))
                .setCommonClickListener(object : CommonDoubleOperationDialog.CommonClickListener {
                    override fun click(dialog: CommonDoubleOperationDialog, view: View) {
                        when (view.id) {
                            EditorR.id.disagree_btn -> dialog.hide()

                            EditorR.id.agree_btn -> {
                                trackEvent("editor_remake_recording")
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra("data", VideoEditEvent().apply {
                                        eventType = 2
                                    })
                                })
                                dialog.hide()
                                finish()
                            }
                        }
                    }
                })
                .show()
    }

    /**
     * Redo: stores the current state on the undo stack and restores the newest redo entry. For
     * example, with undo [A] and redo [C], the result is undo [A, B], where B is the state before
     * the redo, and redo [], and the view is rebuilt from C.
     */
    private fun nextOperation() {
        mNormalData.takeIf { it.isNotEmpty() }?.let {
            mRecycleData.add(EditOperationBean(mCurrentOperationName,
                    layout.vEditVideo.getCurrentFramOffset(), layout.vEditVideo.getCurrentTrakElementIndex()
                    , EditVideoInfoMgr.getVideoTrackPlayerList() as ArrayList<VideoInfoModel>))
            // Only an entry with clips is restored; an empty one is dropped, and the current state
            // stays on the undo stack.
            it.removeAt(it.size - 1).takeIf { bean ->
                bean.operationList.isNotEmpty()
            }?.let { bean ->
                initEditData(bean.operationList, bean.currentElementIndex, bean.currentOffset)
                this.mCurrentOperationName = bean.operationName
                ToastUtils.show(mOperationRecover + this.mCurrentOperationName)
            }
            updateOperationStatus()
        }
    }

    /**
     * Undo mirrors redo. With undo [A, B] and redo [], the current state C is pushed, giving redo
     * [C] and undo [A], and the view is rebuilt from B at B's stored element and offset.
     */
    private fun previousOperation() {
        mRecycleData.takeIf { it.isNotEmpty() }?.let {
            mNormalData.add(EditOperationBean(mCurrentOperationName,
                    layout.vEditVideo.getCurrentFramOffset(), layout.vEditVideo.getCurrentTrakElementIndex()
                    , EditVideoInfoMgr.getVideoTrackPlayerList() as ArrayList<VideoInfoModel>))
            it.removeAt(it.size - 1).takeIf { bean ->
                bean.operationList.isNotEmpty()
            }?.let { bean ->
                initEditData(bean.operationList, bean.currentElementIndex, bean.currentOffset)
                this.mCurrentOperationName = bean.operationName
                ToastUtils.show(mOperationRevocation + this.mCurrentOperationName)
            }
            updateOperationStatus()
        }
    }

    /**
     * The dialog hides after any click; only the agree button leads on to toAddVideo.
     */
    private fun addVideoOperation() {
        CommonDoubleOperationDialog(this)
                .setContent(getS(R.string.recordedit_module_add_record_hint))
                .setLeftBtnText(getS(R.string.recordedit_module_cancel))
                .setRightBtnText(getS(R.string.recordedit_module_go_add_record))
                .setCommonClickListener(object : CommonDoubleOperationDialog.CommonClickListener {
                    override fun click(dialog: CommonDoubleOperationDialog, view: View) {
                        when (view.id) {
                            EditorR.id.agree_btn -> {
                                trackEvent("editor_recording")
                                toAddVideo()
                            }
                        }
                        dialog.hide()
                    }
                }).show()
    }

    /**
     * Clips at the selected element and hands both lists back to the caller so it can record a new
     * clip into the gap. videoData holds the list fetched before clipVideoForAddVideo, and
     * clipData holds the one fetched after it.
     */
    private fun toAddVideo() {
        val videoInfoModels = EditVideoInfoMgr.getVideoTrackPlayerList()
        layout.vEditVideo.clipVideoForAddVideo(false).let {
            // -1 means no element is selected, so the user is asked to pick one and the page stays
            // open.
            if (it.first == -1) {
                ToastUtils.show(getS(R.string.recordedit_module_please_select_video))
                return
            }
            Intent().apply {
                putExtra("data", VideoEditEvent().apply {
                    eventType = 1
                    // The new recording goes right after the selected element; for example,
                    // element 2 gives addIndex 3.
                    addIndex = it.first + 1
                    videoData = mGson.toJson(videoInfoModels)
                    framePosition = it.second
                    clipData = mGson.toJson(EditVideoInfoMgr.getVideoTrackPlayerList())
                })
            }.also { intent ->
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * While the export overlay is visible, back means cancel export. Otherwise the current list is
     * returned with eventType 3 and the page closes.
     */
    private fun backOperation() {
        if (layout.exportContains.root.visibility == View.VISIBLE) {
            //取消导出
            cancelExport()
        } else {
            //返回编辑页面
            trackEvent("editor_return")
            Intent().apply {
                putExtra("data", VideoEditEvent().apply {
                    eventType = 3
                    videoData = mGson.toJson(EditVideoInfoMgr.getVideoTrackPlayerList())
                })
            }.also { intent ->
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Does nothing within the first second of an export. Otherwise it cancels in the ViewModel and
     * restores the header buttons that onStartExport hid.
     */
    private fun cancelExport() {
        //导出开始1秒后才允许取消
        if (mCanCancelExport.get()) {
            trackEvent("editor_cancel_export")
            mViewModel.cancelExport()
            layout.exportContains.root.setVisible(false)
            mExportBtn?.setVisible(true)
            mBackText?.setVisible(true)
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. For example, a progress of 42
     * formats the title with 42, appends "%", and sets the bar to 42.
     */
    fun updateExportProgress(progress: Int) {
        runOnUiThread {
            layout.exportContains.exportProgressTitle.text =
                    String.format(getS(R.string.recordedit_module_export_progress_title), progress) + "%"
            layout.exportContains.exportProgress.progress = progress
        }
    }

    /**
     * Opens the login page, reached when export reports that login is required.
     */
    private fun onLogin() {
        AccountRouter.buildLoginPage(null, null, "视频录制会员功能", false, "视频录制").navigation()
    }

    /**
     * Shows the VIP feature dialog; its open action starts the VIP center for a result.
     */
    private fun onVipCenter() {
        VIPFeatureDialog().apply {
            setFeatureType(VIP_FEATURE_TYPE.RECORD_EDIT)
            onOpenClick = {
                ARouterManager.navigationForResult(this@RecordEditActivity, "/pay/vip_center", "source" to "mine_module_vip_center_intent", activityResult = RecordEditActivityOnVipCenterClosure1x1x1)
            }
        }.show(supportFragmentManager, VIPFeatureDialog::class.java.simpleName)
    }

    /**
     * Pauses playback, resets progress to 0, shows the export overlay and hides the header
     * actions, then loads the first clip's cover off the main thread.
     */
    private fun onStartExport() {
        if (layout.playBtn.isSelected) {
            layout.playBtn.isSelected = false
            layout.pvEditPlayer.pause()
        }
        updateExportProgress(0)
        layout.exportContains.root.setVisible(true)
        mCanCancelExport.set(false)
        // Re-enables cancelling 1000 ms after the start.
        window.decorView.postDelayed({ mCanCancelExport.set(true) }, 1000)
        mExportBtn?.setVisible(false)
        mBackText?.setVisible(false)
        layout.exportContains.exportCover.setImageDrawable(null)
        // Without a first clip the cover stays empty, though the overlay remains shown.
        val videoInfoModel = getSafeNull(EditVideoInfoMgr.getVideoTrackPlayerList(), 0) ?: return
        // A job still running from an earlier export is cancelled so that its thumbnail cannot
        // overwrite this one.
        mVideoInfoJob?.cancel()
        mVideoInfoJob = scope.launch {
            val videoCover = AtomicReference<Bitmap?>()
            // The loader fills videoCover on the IO dispatcher; the bitmap is applied after
            // returning to the launching context, and only if one was produced.
            withContext(Dispatchers.IO, RecordEditActivityCoverThumbnailLoader(videoCover, this@RecordEditActivity, videoInfoModel))
            videoCover.get()?.run { layout.exportContains.exportCover.setImageBitmap(this) }
        }
    }

    /**
     * Posts a SoomEvent on the RxBus, opens the export save page with the payload path and the
     * tool title, then closes this page.
     */
    private fun onExportSuccess(it: String) {
        RxBus.getDefault().post(SoomEvent(1, ""))
        VideoCreationRouter.startVideoExportSave(it, mVideoTitle).navigation()
        finish()
    }

    /**
     * Hides the export overlay and restores the header buttons so that the user can retry.
     */
    private fun onExportFailed() {
        layout.exportContains.root.setVisible(false)
        mExportBtn?.setVisible(true)
        mBackText?.setVisible(true)
    }

    /**
     * Full-screen mode hides everything except the player. The ratio is recalculated in a post so
     * it runs after the player is laid out at its new size.
     */
    private fun toggleFullPlay(isFull: Boolean) {
        if (isFull) {
            trackEvent("editor_full")
        }
        layout.topContains.root.setVisible(!isFull)
        layout.bottomOprationContains.setVisible(!isFull)
        layout.vEditVideo.setVisible(!isFull)
        layout.previousOprationBtn.setVisible(!isFull)
        layout.nextOprationBtn.setVisible(!isFull)
        layout.pvEditPlayer.post { calcOriginRatio() }
    }

    /**
     * canDelCurrentSelVideo returns null when deleting is allowed; otherwise the returned message
     * is shown instead. The position is captured first so the delete's undo entry can restore it.
     */
    private fun deleteVideo() {
        layout.vEditVideo.canDelCurrentSelVideo().let {
            if (it == null) {
                mCurrentFramOffset = layout.vEditVideo.getCurrentFramOffset()
                mCurrentTrackElementIndex = layout.vEditVideo.getCurrentTrakElementIndex()
                layout.vEditVideo.deleteCurrentSelVideo()
            } else {
                ToastUtils.show(it)
            }
        }
    }

    /**
     * The system back button follows the same path as the header back button, including cancelling
     * an export.
     */
    override fun onBackPressed() {
        backOperation()
    }

    /**
     * Sends every declared field of the sensor bean, read by reflection, as one JSON event;
     * nothing is sent when the extra is absent.
     */
    private fun trackSoomVideoExport() {
        mVideoExportSensorBean?.run sensorBean@{
            javaClass.declaredFields.apply {
                JSONObject().run {
                    forEach {
                        it.isAccessible = true
                        val name = it.name
                        val value = it.get(this@sensorBean)
                        // CREATOR is the Parcelable factory field, not data, so it is left out.
                        if (name != "CREATOR") {
                            this.put(name, value)
                        }
                    }
                    trackSensorEvent("laipicAppSoomEditorExport", this)
                }
            }
        }
    }
}
