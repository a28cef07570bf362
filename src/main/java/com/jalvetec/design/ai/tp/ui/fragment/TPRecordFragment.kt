/*
 * Records voice audio for a talking-photo screen, then lets the user preview it and export it as a
 * WAV file. A single record button cycles a three-state machine (INIT, RECORD, PAUSE) that starts,
 * pauses and resumes RecordAudioUtil, which is created lazily on the first start. RecordWaveView
 * draws the waveform and reports drag, seek and status changes, and those events drive the
 * duration ticker and the playback seeking. Preview and export both write the recording through
 * outputFileTo and hand the result to helper handler classes. Those helpers share audioPlayUtils,
 * tickAudioPlay, currentAudioSee and currentRecordSavePath with the fragment, which is why those
 * members are internal.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.jalvetec.design.ai.tp.R
import com.jalvetec.design.ai.tp.databinding.DFragmentTalkingPhotoRecordAudioBinding
import com.jalvetec.design.ai.tp.ui.dialog.TipDialog
import com.jalvetec.design.ai.tp.ui.widget.RecordWaveView
import com.jalvetec.design.ai.tp.utils.RecordAudioUtil
import com.jalvetec.design.ai.tp.utils.UpdateViewTick
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.deleteFileIfExist
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.modifyFileSuffix
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.roundArray
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuapublic.ext.toTimeYYMMDD_HH_MM_SS
import com.jalvetec.media.player.audio.AudioPlayUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import java.io.File
import com.jalvetec.kt.module.base.R as BaseR

class TPRecordFragment : TPBaseFragment<BasePresenter, DFragmentTalkingPhotoRecordAudioBinding>() {
    /**
     * Stays null until the first startRecord, so every ?. call on it is a no-op before the first
     * recording.
     */
    private var recordAudioUtil: RecordAudioUtil? = null
    /**
     * Read by setRecordStatus to choose the next step and by handleBack to decide how back is
     * handled.
     */
    private var mRecordType: RECORD_TYPE = RECORD_TYPE.INIT

    /**
     * setViewToStart sets this to true and pauseRecord sets it to false.
     */
    private var isShowRecordingAnimation: Boolean by TPRecordFragmentRecordingAnimationDelegate(false, this)

    private enum class RECORD_TYPE {
        INIT, RECORD, PAUSE
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
        layout.ivBack.onClick {
            requireActivity().onBackPressed()
        }
        layout.tvExport.onClick {
            if(!hasValidRecord()){
                toastS("暂无录音")
                return@onClick
            }
            recordAudioUtil?.let {
                // An active recording is stopped and any preview playback is halted before the
                // file is written.
                if (it.isAudioRecording()) it.onStop()
                stopAudioPlay()
                // The name carries a timestamp, and outputFileTo deletes any existing file at that
                // path before saving.
                val outputFileName = File(
                    StorageConstants.RECORD_CACHE_PATH,
                    "takephoto_${System.currentTimeMillis().toTimeYYMMDD_HH_MM_SS()}.wav"
                ).absolutePath
                JalvetecLogger.i("导出录音文件到:$outputFileName")
                // getAudioUrl returns the saved path, and it stays null until an export succeeds;
                // the main screen is then told to export.
                addDisposable(outputFileTo(it, outputFileName)
                    .schedule()
                    .doOnSubscribe(TPRecordFragmentExportStartHandler(this))
                    .subscribe(TPRecordFragmentExportDoneHandler(this), TPRecordFragmentExportErrorHandler(this)))
            }
        }
        layout.ivRecordBtn.onClick {
            // Every tap on the record button clears the stored seek offset.
            currentAudioSee = 0
            setRecordStatus()
            stopAudioPlay()
        }

        // Re-record: the existing RecordAudioUtil is reset and re-initialised, not replaced.
        // Because it is no longer null, the next startRecord's initRecord skips creation and
        // onPrepare.
        layout.tvRecordReload.onClick {
            stopAudioPlay()
            layout.pgRecordTime.reset()
            recordAudioUtil?.onReset()
            recordAudioUtil?.init()
            discardRecord()
            updateExportView()
            layout.ivRecordBtn.setBackgroundResource(R.drawable.bg_audio_record_radius)
            layout.ivRecordBtn.isEnabled = true
        }

        layout.tvRecordPreview.onClick {
            recordAudioUtil?.let {
                // A tap while audio is already playing is ignored.
                if (audioPlayUtils.isPlaying()) {
                    JalvetecLogger.i("试听中")
                    return@onClick
                }
                showLoadingDialog()
                // The preview is saved separately from the recording, under the recording's path
                // with "_preview" appended to the base name by the lambda.
                val outputPath = it.getRecordFilePath().modifyFileSuffix { name -> "${name}_preview" }
                val subscribe = outputFileTo(it, outputPath)
                    .schedule()
                    .subscribe(TPRecordFragmentPreviewPlayer(this), TPRecordFragmentPreviewErrorHandler(this))
                addDisposable(subscribe)
            }
        }
        // Dragging pauses playback and its ticker, so the seek listener below can resume from the
        // new point.
        layout.pgRecordTime.setOnStartDragEventListener {
            if (audioPlayUtils.isPlaying()) {
                audioPlayUtils.pause()
                tickAudioPlay.pause()
            }
        }
        layout.pgRecordTime.setOnSeeEventListener { start, end ->
            currentAudioSee = if (end - start < 500) {
                0
            } else {
                start
            }
            // Playback resumes only if it was paused, as the drag handler does. Otherwise the
            // offset is just kept.
            if (audioPlayUtils.mState == AudioPlayUtils.State.Pause) {
                audioPlayUtils.seeTo(currentAudioSee.toInt())
                tickAudioPlay.resume()
                audioPlayUtils.resume()
            }
        }
        layout.pgRecordTime.setOnStatusChangeListener {
            when (it) {
                RecordWaveView.Status.DRAWING -> {
                    tickRecordDuration.start {
                        // Shows the recorder's current time, or the waveform's total if there is
                        // no recorder, plus 200. For example, 59800 is displayed as 60000.
                        val time = (recordAudioUtil?.mCurrentTime ?: layout.pgRecordTime.drawTotalTime) + 200
                        layout.tvRecordTime.text = time.getTimeFormat()
                    }
                }
                RecordWaveView.Status.IDLE,
                RecordWaveView.Status.PAUSE -> {
                    tickRecordDuration.stop()
                }
                else -> {
                }
            }
        }
        audioPlayUtils.setOnPlayCompleteCallback {
            tickAudioPlay.stop()
            JalvetecLogger.i("试听完成")
        }
        // The waveform pulls its volume through drawVolume, which yields 0 while no recorder
        // exists.
        layout.pgRecordTime.setOnDrawVolume(drawVolume)
    }

    /**
     * The save runs when the Observable is subscribed. It emits the path on success and emits a
     * bare RuntimeException when saveAudioFile returns false.
     */
    private fun outputFileTo(recordAudio: RecordAudioUtil, outputPath: String): Observable<String> {
        return Observable.create<String> {
            File(outputPath).deleteFileIfExist()
            if (recordAudio.saveAudioFile(outputPath)) {
                it.onNext(outputPath)
            } else {
                it.onError(RuntimeException())
            }
            it.onComplete()
        }
    }

    private fun initView() {
        layout.viewBg.roundArray(floatArrayOf(20f, 20f, 0f, 0f))
        updateExportView()
    }

    /**
     * Toggles the export button's visibility and its colours, dark with white text or light with
     * grey text, depending on whether a valid recording exists.
     */
    private fun updateExportView() {
        layout.tvExport.setVisible(hasValidRecord())
        if (hasValidRecord()) {
            layout.tvExport.round(8f, Color.parseColor("#212121"))
            layout.tvExport.setTextColorResource(BaseR.color.C_FFFFFF)
        } else {
            layout.tvExport.setTextColorResource(BaseR.color.C_ACACAC)
            layout.tvExport.round(8f, Color.parseColor("#f6f6f6"))

        }
    }

    private fun setRecordStatus() {
        when (mRecordType) {
            RECORD_TYPE.INIT -> {
                // Without the microphone permission, the INIT branch only requests it. Recording
                // then starts from onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        recordPermission
                    )
                } else {
                    startRecord()
                }
            }
            RECORD_TYPE.RECORD -> {
                pauseRecord()
            }
            RECORD_TYPE.PAUSE -> {
                resumeRecord()
            }
            else -> {
            }
        }
    }


    /**
     * Resets only the UI and the state to INIT. It does not touch the recorder.
     */
    private fun discardRecord() {
        mRecordType = RECORD_TYPE.INIT
        layout.tvRecordBtn.text = "点击开始录音"
        layout.ivRecordBtn.setImageResource(R.drawable.ic_record_idle)
        showControlBtnVisible(false)
        layout.tvRecordTime.text = getText(BaseR.string.zero_time)
    }


    /**
     * setViewToStart runs first so the state is RECORD before the recorder is created and started.
     */
    private fun startRecord() {
        setViewToStart()
        initRecord()
        recordAudioUtil?.onStart()
        layout.pgRecordTime.start()
    }

    /**
     * Unlike startRecord, this does not call pgRecordTime.start(). It passes true to onStart.
     */
    private fun resumeRecord() {
        setViewToStart()
        recordAudioUtil?.onStart(true)
    }

    private fun setViewToStart() {
        mRecordType = RECORD_TYPE.RECORD
        isShowRecordingAnimation = true
        showControlBtnVisible(false)
        layout.ivRecordBtn.setImageResource(R.drawable.ic_record_pause)
        layout.tvRecordBtn.text = "点击暂停录音"
        updateExportView()
    }

    private fun pauseRecord() {
        mRecordType = RECORD_TYPE.PAUSE
        isShowRecordingAnimation = false
        showControlBtnVisible(true)
        layout.ivRecordBtn.setImageResource(R.drawable.ic_record_idle)
        layout.tvRecordBtn.text = "点击继续录音"
        recordAudioUtil?.onPause()
        updateExportView()
    }

    private fun showControlBtnVisible(isVisible: Boolean) {
        layout.tvRecordPreview.setVisible(isVisible)
        layout.tvRecordReload.setVisible(isVisible)
    }

    private fun initRecord() {
        if (recordAudioUtil == null) {
            // status codes reported by RecordAudioUtil
            recordAudioUtil = RecordAudioUtil("digitalPhoto.wav") {
                when (it) {
                    2 -> {
                        layout.pgRecordTime.resume()
                    }
                    3 -> {
                        layout.pgRecordTime.pause()
                    }
                    4 -> {
                        layout.pgRecordTime.pause()
                        resumeRecord()
                    }
                    5 -> {
                        layout.pgRecordTime.pause()
                        layout.ivRecordBtn.setBackgroundResource(R.drawable.bg_audio_record_anim)
                        layout.ivRecordBtn.isEnabled = false
                        setRecordStatus()
                        layout.tvRecordBtn.text = "录音已完成"
                    }
                    else -> {

                    }
                }
            }
            // Limit set to 1000 * 60 * 2 = 120000 in the recorder's time unit.
            recordAudioUtil?.mMaxTime = (1000 * 60 * 2).toLong()
            recordAudioUtil?.init()
            recordAudioUtil?.onPrepare()
        }
    }

    /**
     * Request code passed to requestPermissions and matched on the result.
     */
    private val recordPermission = 11

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. On denial nothing happens and the state stays
        // INIT.
        if (requestCode == recordPermission && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecord()
        }
    }

    /**
     * Created on first access, which happens during init when the completion callback is
     * registered.
     */
    internal val audioPlayUtils by lazy(TPRecordFragmentAudioPlayerProvider)


    private fun showBackTip() {
        val tip = TipDialog(null, "是否丢弃录音", "取消", "丢弃")
        // Confirming discards the state, navigates back and stops any playback.
        tip.onOkClick = {
            discardRecord()
            requireActivity().onBackPressed()
            stopAudioPlay()
        }
        tip.show(childFragmentManager, "back")
    }

    /**
     * Returns true only in INIT. While recording, back pauses instead. While paused, it asks for
     * confirmation through a dialog.
     */
    override fun handleBack(): Boolean =
        when (mRecordType) {
            RECORD_TYPE.INIT -> true
            RECORD_TYPE.RECORD -> {
                pauseRecord()
                false
            }
            RECORD_TYPE.PAUSE -> {
                showBackTip()
                false
            }
        }

    /**
     * Internal so the preview handlers can start and stop it alongside playback.
     */
    internal val tickAudioPlay = UpdateViewTick()
    private val tickRecordDuration = UpdateViewTick()

    /**
     * Polled by the waveform view to draw the current volume level.
     */
    private val drawVolume: () -> Int = {
        recordAudioUtil?.currentVolume() ?: 0
    }

    override fun getAudioUrl(): String? {
        return currentRecordSavePath
    }

    /**
     * False while no recorder has been created.
     */
    private fun hasValidRecord(): Boolean{
        return recordAudioUtil?.isValidRecord() == true
    }

    /**
     * Stops playback, releases the player and stops the duration ticker.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAudioPlay()
        audioPlayUtils.release()
        tickRecordDuration.stop()
    }

    /**
     * Playback offset chosen by seeking on the waveform, passed to seeTo when paused playback
     * resumes.
     */
    internal var currentAudioSee: Long = 0
    private fun stopAudioPlay() {
        audioPlayUtils.stop()
        tickAudioPlay.stop()
    }

    internal var currentRecordSavePath: String? = null
}
