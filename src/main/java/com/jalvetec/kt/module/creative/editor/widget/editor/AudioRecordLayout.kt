/*
 * Shows a panel that slides in from the bottom, records microphone audio through PCMAudioRecord
 * into a WAV file and reports the recording range to an EditorProxy. updateRecordLimitInfo
 * supplies the allowed start time and length and decides whether the record button works at all. A
 * click starts recording (after a one-time permission dialog) or stops it, and the timer's finish
 * or hide can stop it too. While recording, the data callback copies the limit into
 * recordRangeBean and extends its end time from the timer's remaining time. The stop callback
 * hands the WAV path and final range to the editor.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.Manifest
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.jalvetec.framework.utils.Headset
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.animation.showScaleRepeatAnimator
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.pcm.PCMAudioRecord
import com.jalvetec.framework.utils.pcm.PCMRealtimeWaveformUtil
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.time.CountDownTimerExt
import com.jalvetec.framework.utils.time.longToTimeMSString
import com.jalvetec.framework.utils.time.millisecondToSecond
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.creative.core.model.bean.RecordLimitInfoBean
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.WidgetAudiorecordLayoutBinding
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.widget.toast.ToastWindow
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import kotlin.properties.Delegates

class AudioRecordLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent; init adds the root as this layout's only child, filling it.
     */
    internal val binding = WidgetAudiorecordLayoutBinding.inflate(layoutInflater, null, false)
    private val animation: ViewShowAnimationHelper by lazy {
        ViewShowAnimationHelper(this, EnterType.BOTTOM_IN)
    }

    private var editorProxy: EditorProxy? = null
    private var audioRecord: PCMAudioRecord? = null
    private var outputWavFile: File? = null
    /**
     * Ensures the headset hint appears at most once per instance.
     */
    private var isAlreadyHeadsetTips = false
    internal val timer = CountDownTimerExt()
    /**
     * Preference key; once it is stored as true, later clicks skip the explanation dialog and
     * record directly.
     */
    private val keyRecordDialog = "kt_edit_record_audio_permission_dialog_tip"

    /**
     * Volatile because the recording data callback reads these beans; its UI work is posted back
     * with post.
     */
    @Volatile
    internal var recordLimitInfoBean: RecordLimitInfoBean? = null

    @Volatile
    private var recordRangeBean: RecordLimitInfoBean? = null
    /**
     * -1 means no progress has been sent yet, so the first callback always reaches the editor; it
     * is reset after each stop.
     */
    private var lastEndTime = -1f

    /**
     * States 0 and 2 make onRecordClick ignore taps; only idle and recording respond.
     */
    companion object {
        const val UI_RECORD_STATE_IDLE = -1
        const val UI_RECORD_STATE_DISABLE_IS_OVERLAP = 0
        const val UI_RECORD_STATE_RECORDING = 1
        const val UI_RECORD_STATE_DISABLE_TOO_SHORT = 2
    }

    /**
     * Every assignment runs through AudioRecordLayoutRecordStateProperty, which is bound to this
     * layout.
     */
    private var recordState: Int by AudioRecordLayoutRecordStateProperty(UI_RECORD_STATE_IDLE, this)

    /**
     * Pulses vBgRecording between 0.7 and 1 scale on a 1000 ms cycle while true.
     */
    internal var isShowRecordingAnimation: Boolean by Delegates.observable(false) { _, _, newValue ->
        binding.vBgRecording.showScaleRepeatAnimator(newValue, .7f, .8f, 1f, 1000L)
    }

    init {
        addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Starts disabled until updateRecordLimitInfo provides a usable limit.
        recordState = UI_RECORD_STATE_DISABLE_IS_OVERLAP
        binding.ivRecordButton.setOnClickListener(::onRecordClick)
        binding.ivClose.setOnClickListener(::onRecordCloseClick)
        // When the countdown ends during a recording, it stops and saves. Otherwise each tick
        // shows elapsed and total time.
        timer.setTickListener { finished, millisInFuture, millisUntilFinished ->
            if (finished && audioRecord?.isRecording() == true) {
                stopRecord(true)
                return@setTickListener
            }
            if (!finished) {
                binding.tvRecordTips.text =
                    generateCountdownTime(millisInFuture, millisUntilFinished)
            }
        }
        // Consume touches so they don't reach the views underneath
        binding.root.setOnTouchListener { _, _ ->
            true
        }
    }

    private fun checkHeadsetOffTipsIfNeed() {
        if (!Headset.isHeadsetOn(context) && !isAlreadyHeadsetTips) {
            // Puts the 140dp icon's center at half of the screen height minus a 235dp bottom band,
            // measured from the top.
            val yOffset =
                (ScreenUtils.getScreenHeight(context) - 235f.dpInt) / 2 - 140f.dpInt / 2
            ToastWindow.makeWindow()
                .setContentView(
                    this,
                    ImageView(context).apply {
                        setImageResource(R.drawable.ic_headset_tips)
                    },
                    width = 140f.dpInt,
                    height = 140f.dpInt
                )
                .setGravity(Gravity.TOP)
                .setOffset(yOffset = yOffset)
                .setTouchable(false)
                .setOutsideTouchable(false)
                .show(2000)
            isAlreadyHeadsetTips = true
        }
    }

    /**
     * Files go flat into the record cache directory; no subfolder is created here.
     */
    private fun getCacheAudioPath(name: String): String {
        return "${StorageConstants.RECORD_CACHE_PATH}/${name}"
    }

    internal fun generateCountdownTime(
        millisInFuture: Long,
        millisUntilFinished: Long
    ): String {
        // For example, with 60000 total and 45000 remaining, it formats 15000 elapsed and 60000
        // total, joined by a slash.
        return "${longToTimeMSString(millisInFuture - millisUntilFinished)} / ${longToTimeMSString(millisInFuture)}"
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    private fun createAudioRecordIfNeed() {
        // Created lazily; release clears it, so the next start creates a fresh recorder.
        if (audioRecord == null)
            audioRecord = PCMAudioRecord.createAudioRecord(context)
    }

    private fun onRecordCloseClick(v: View) {
        hide()
    }

    private fun onRecordClick(v: View) {
        if (recordState != UI_RECORD_STATE_DISABLE_IS_OVERLAP
            && recordState != UI_RECORD_STATE_DISABLE_TOO_SHORT
        ) {
            // The same button toggles: a second tap while recording stops and saves.
            if (audioRecord?.isRecording() == true) {
                stopRecord(true)
            } else {
                if (SPUtils.getBoolean(keyRecordDialog, false)) {
                    startRecord()
                    return
                }
                CommonTipDialog(
                    context,
                    getS(R.string.tips),
                    getS(R.string.record_audio_permission_dialog_tip),
                    positiveItem = CommonTipDialog.Item(getS(R.string.confirm)) {
                        // Requires the hosting context to be a BaseVMActivity; the cast throws
                        // otherwise.
                        val activity = context as BaseVMActivity<*>
                        RxPermissions(activity)
                            .request(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .subscribe {
                                if (!it) {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.record_permission_denied),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return@subscribe
                                }
                                // The skip-dialog flag is stored only after both permissions are
                                // granted, so a denial shows the dialog again next time.
                                SPUtils.putBoolean(keyRecordDialog, true)
                                startRecord()
                            }.apply {
                                // Registers the subscription with the activity so it is disposed
                                // with it.
                                activity.addDispose(this)
                            }
                    }
                ).show()
            }
        }
    }

    private fun startRecord() {
        createAudioRecordIfNeed()
        editorProxy?.operationButtonEnable(false)
        audioRecord?.apply {
            // Refuses to start while the previous file is still being saved or the recorder failed
            // to initialize.
            if (!isAudioRecordInitialized || isSaving()) return

            recordState = UI_RECORD_STATE_RECORDING
            val currentTime = SystemClock.elapsedRealtime()
            // The PCM and WAV files share one elapsed-realtime stamp; the PCM name starts with a
            // dot.
            val recordPcmFile = File(getCacheAudioPath(".$currentTime.pcm"))
            outputWavFile = File(getCacheAudioPath("record_$currentTime.wav"))
            editorProxy?.changePgMode(3, false)
            // Works on a copy so that endTime changes during recording leave recordLimitInfoBean
            // untouched. With no limit bean, recordRangeBean is null and the callback sends no
            // progress.
            recordRangeBean = recordLimitInfoBean?.copy()?.also {
                editorProxy?.startRecord(it.startTime)
                JalvetecLogger.i("updateRecordLimitInfo: 开始录制start=${it.startTime}, end=${it.endTime},${it.maxTime}")
            }

            startRecord(recordPcmFile, outputWavFile, true) { data ->
                val range = recordRangeBean ?: return@startRecord
                val progress = PCMRealtimeWaveformUtil.readCurrentWaveformValue(
                    data,
                    channelConfig
                )
                // Elapsed seconds are maxTime minus the timer's remaining time. With maxTime 10
                // and 6.5 s left, endTime becomes startTime + 3.5.
                val recordTime = range.maxTime - millisecondToSecond(timer.currentMillisUntilFinished)
                range.endTime = range.startTime + recordTime
                post {
                    // Skips chunks that don't move the end time, so the editor gets at most one
                    // update per distinct endTime.
                    if (range.endTime == lastEndTime) return@post
                    lastEndTime = range.endTime
                    editorProxy?.updateRecordProgress(
                        range.endTime,
                        range.startTime,
                        range.endTime,
                        progress
                    )
                }
            }
        }
    }

    /**
     * Without an argument the recording is stopped but reported as not saved.
     */
    private fun stopRecord(isSave: Boolean = false) {
        JalvetecLogger.i("updateRecordLimitInfo: 结束录制start=${recordRangeBean?.startTime}, end=${recordRangeBean?.endTime}")
        audioRecord?.apply {
            // A stop while saving is ignored, which keeps the completion callback from firing
            // twice.
            if (!isAudioRecordInitialized || isSaving()) {
                return
            }
            recordState = UI_RECORD_STATE_IDLE
            stopRecord {
                // Reports only when both a range and an output path exist; it resets lastEndTime
                // and then posts endRecord to the UI thread.
                val range = recordRangeBean
                val absolutePath = outputWavFile?.absolutePath
                if (range != null && absolutePath != null) {
                    lastEndTime = -1f
                    post {
                        editorProxy?.operationButtonEnable(true)
                        editorProxy?.endRecord(isSave, absolutePath, range.startTime, range.endTime)
                        editorProxy?.recordPrepare()
                    }
                }
            }
            // Runs immediately, before the posted endRecord. The posted block calls recordPrepare
            // again afterwards.
            editorProxy?.recordPrepare()
        }
    }

    private fun release() {
        // Frees the native recorder and stops the countdown so it can't fire after the panel
        // closes.
        audioRecord?.release()
        audioRecord = null
        timer.cancel()
    }

    fun isShowing(): Boolean {
        // Only VISIBLE counts; INVISIBLE and GONE both report hidden.
        return visibility == VISIBLE
    }

    fun show() {
        // Shows the headset hint, if needed, before the slide-in animation.
        checkHeadsetOffTipsIfNeed()
        editorProxy?.recordPrepare()
        animation.show()
    }

    fun hide() {
        // A recording still running is stopped unsaved. isSave is true only when a recorder exists
        // and is idle.
        stopRecord(audioRecord?.isRecording() == false)
        editorProxy?.exitAudioAddMode()
        // Always sends an empty unsaved end, whatever stopRecord reported.
        editorProxy?.endRecord(false, "", 0f, 0f)
        editorProxy?.cancelSelectedSceneSound()
        // Releases before the sound list refresh and the slide-out animation.
        release()
        editorProxy?.refreshSceneSoundList()
        animation.hide()
    }

    fun updateRecordLimitInfo(bean: RecordLimitInfoBean) {
        recordLimitInfoBean = bean
        // maxTime -1 disables the button as overlapping, 0.3 as too short, and 0.5 or more allows
        // recording.
        recordState = when {
            bean.maxTime <= -1 -> UI_RECORD_STATE_DISABLE_IS_OVERLAP
            bean.maxTime < 0.5f -> UI_RECORD_STATE_DISABLE_TOO_SHORT
            else -> UI_RECORD_STATE_IDLE
        }
    }
}
