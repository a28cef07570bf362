/*
 * Runs the audio-recording screen as RecordPresenter's view: clicks and back presses go to the
 * presenter, and the RecordView overrides swap which controls are visible and update the state
 * text, timers and playback bar. The layout moves through a start button, a centre timer tracked
 * by isTimer, recording with pause and stop, file saving, and a completed stage with a
 * FrequencySeekBar, play, reset and next. hideAllView is called before each stage shows its own
 * controls. The next button sends the file to a name-editing screen, and this activity finishes
 * once that screen returns OK.
 */
package com.jalvetec.standard.ui.share.record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_share_record.*
import java.text.DecimalFormat

class RecordActivity : BaseActivity<RecordPresenter>(), RecordPresenter.RecordView, View.OnClickListener, FrequencySeekBar.OnProgressChangeListener {

    /**
     * Holds the presenter directly; every click, seek and back press below goes through it.
     */
    private val presenter = RecordPresenter(this)

    override fun getResId() = R.layout.activity_share_record

    /**
     * Loaded lazily because resources are not available while the activity object is being
     * constructed.
     */
    private val HINT_RECORD by lazy { getString(R.string.record) }
    private val HINT_RECORDING by lazy { getString(R.string.recording) }
    private val HINT_RECORD_PAUSE by lazy { getString(R.string.recording_pause) }
    private val HINT_RECORD_COMPLETE by lazy { getString(R.string.record_complete) }
    private val HINT_RECORD_FILE_SAVING by lazy { getString(R.string.recording_file_generation) }

    override fun init(savedInstanceState: Bundle?) {
        btn_start_record.setOnClickListener(this)    //开始录音按钮
        btn_pause.setOnClickListener(this)           //录音暂停按钮
        btn_recording.setOnClickListener(this)       //录音中停止按钮
        centerTimerView.setStrokeWidth(dip2px(7f))
        centerTimerView.setTextSize(80f)
        btn_reset.setOnClickListener(this)           //重置按钮
        btn_listen.setOnClickListener(this)          //播放录音按钮
        btn_next.setOnClickListener(this)            //下一步按钮
        btnBack.setOnClickListener(this)

        pb_record.setOnProgressChangeListener(this)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.setPortraitScreenOrientation(true)
    }

    override fun showRecordingState() {
        setVisible(false, btn_start_record, centerTimerView)
        setVisible(true, btn_recording, tv_record_duration, btn_pause)
    }

    /**
     * Shows the play icon for every non-playing state and the pause icon while playing. Any other
     * state leaves the icon unchanged.
     */
    override fun togglePlayStateUi(state: RecordPresenter.State) {
        when (state) {
            RecordPresenter.State.NOT_INIT,
            RecordPresenter.State.PAUSE,
            RecordPresenter.State.END -> {
                btn_listen.setImageResource(R.drawable.ic_record_play)
            }
            RecordPresenter.State.PLAYING -> {
                btn_listen.setImageResource(R.drawable.ic_record_pause)
            }
            else -> {
            }
        }
    }

    /**
     * States 1 and 2 both show the recording hint with a pause icon, and 3 shows the paused hint
     * with a play icon. Any other value leaves the text and icon as they are.
     */
    override fun toggleRecordStateUi(state: Int) {
        when (state) {
            1,
            2 -> {
                tv_record_state.text = HINT_RECORDING
                btn_pause.setImageResource(R.drawable.ic_record_pause)
            }
            3 -> {
                tv_record_state.text = HINT_RECORD_PAUSE
                btn_pause.setImageResource(R.drawable.ic_record_play)
            }

        }
    }

    /**
     * Takes milliseconds and zero-pads minutes and seconds. For example, 125000 becomes 2 min 5 s,
     * shown as "02:05".
     */
    override fun updateRecordTime(progress: Long) {
        val m = progress / 1000 / 60
        val s = progress / 1000 % 60
        val format = DecimalFormat("00")
        tv_record_duration.text = "${format.format(m)}:${format.format(s)}"
    }

    override fun startCenterTimer() {
        // onBackPressed reads isTimer to decide how a back press is handled while the centre timer
        // runs.
        isTimer = true
        hideAllView()
        centerTimerView.visibility = View.VISIBLE
        centerTimerView.startTimer()
    }

    override fun stopCenterTimer(isNotify: Boolean, isReset: Boolean) {
        // Clearing isTimer returns back presses to their non-timer handling.
        isTimer = false
        centerTimerView.stopTimer()
    }

    override fun showCenterTimer(progress: Long) {
        centerTimerView.setText("${progress}")
    }

    override fun showCompleteRecordState() {
        JalvetecLogger.d("record 录音完成")
        hideAllView()
        tv_record_state.text = HINT_RECORD_COMPLETE
        setVisible(true,
                pb_record,
                tv_current_duration,
                tv_total_duration,
                btn_listen,
                btn_next,
                btn_reset,
                tv_reset)

        // The duration is in milliseconds: 95000 gives 95 seconds, shown as "01:35". The
        // current-time label always starts at "00:00".
        val totalSeconds = presenter.getDuration() / 1000
        val format = DecimalFormat("00")
        tv_total_duration.text = "${format.format(totalSeconds / 60)}:${format.format(totalSeconds % 60)}"
        val currentSeconds = 0L / 1000
        val format1 = DecimalFormat("00")
        tv_current_duration.text = "${format1.format(currentSeconds / 60)}:${format1.format(currentSeconds % 60)}"
        // The bar is rewound to 0 and its max set to the recording length, so playback positions
        // are measured in the same milliseconds.
        pb_record.setProgress(0)
        pb_record.setMaxProgress(presenter.getDuration())
    }

    /**
     * tv_record_state is not in this list, so the state text stays visible through every stage.
     */
    private fun hideAllView() {
        setVisible(false,
                btn_start_record,
                centerTimerView,
                btn_recording,
                tv_record_duration,
                btn_pause,
                pb_record,
                tv_current_duration,
                tv_total_duration,
                btn_listen,
                btn_next,
                btn_reset,
                tv_reset
        )
    }

    override fun saveFile() {
        JalvetecLogger.d("record 录音文件生成中...")
        hideAllView()
        tv_record_state.text = HINT_RECORD_FILE_SAVING
    }

    /**
     * Exposes the bar's current position, in the same units as setMaxProgress, through the
     * RecordView interface.
     */
    override fun getProgress(): Int {
        return pb_record.getProgress()
    }

    /**
     * Moves the label and the bar together; 61500 shows "01:01".
     */
    override fun updateTime(progress: Int) {
        JalvetecLogger.d("updateTime progress = $progress")
        val seconds = progress.toLong() / 1000
        val format = DecimalFormat("00")
        tv_current_duration.text = "${format.format(seconds / 60)}:${format.format(seconds % 60)}"
        pb_record.setProgress(progress)
    }

    /**
     * During a drag only the label follows the thumb, because the bar has already moved itself.
     */
    override fun onProgressChange(progress: Int, max: Int) {
        val seconds = progress.toLong() / 1000
        val format = DecimalFormat("00")
        tv_current_duration.text = "${format.format(seconds / 60)}:${format.format(seconds % 60)}"
    }

    /**
     * Pauses playback when a drag begins on the thumb.
     */
    override fun onChangeStart() {
        if (presenter.isPlayingRecord()) {
            presenter.onPausePlayRecord()
        }
    }

    override fun onChangeStop() {
    }

    private var isTimer = false
    override fun onClick(v: View) {
        when (v) {
            btnBack -> {
                onBackPressed()
            }
            // Swaps the start button for the centre timer and sets the recording hint before
            // calling startRecord(false).
            btn_start_record -> {   //开始录音
                btn_start_record.setVisible(false)
                centerTimerView.setVisible(true)
                tv_record_state.text = HINT_RECORDING
                presenter.startRecord(false)
            }
            btn_pause -> {          //暂停
                // Toggles between pausing and calling startRecord(true, false), the same call the
                // quit dialog uses to continue recording.
                if (presenter.isAudioRecording()) {
                    presenter.onPause()
                } else {
                    presenter.startRecord(true, false)
                }
            }
            btn_recording -> {      //停止
                // The play icon is refreshed from the state as it is before stopRecord runs.
                togglePlayStateUi(presenter.getState())
                presenter.stopRecord()
            }
            btn_reset -> {          //重新录制
                // Stops any playback and calls startRecord(false, true) from the completed stage.
                tv_record_state.text = HINT_RECORD
                presenter.stopPlay()
                presenter.startRecord(false, true)
            }
            btn_listen -> {         //播放录音
                // Pauses if playing, resumes with playRecord if paused or ended, and otherwise
                // starts playback from the file on disk.
                if (presenter.isPlayingRecord()) {
                    presenter.onPausePlayRecord()
                } else if (presenter.isPauseRecord() || presenter.isEnd()) {
                    presenter.playRecord()
                } else {
                    presenter.startDiskFilePlayMusic()
                }
            }
            btn_next -> {      //保存音频文件
                // Passes the file path and duration as extras; request code 100 is matched in
                // onActivityResult.
                val filePair = Pair("filePath", presenter.filePath)
                val durationPair = Pair("duration", presenter.getDuration())
                val pairs = arrayOf(filePair, durationPair)
                val intent = Intent(this, EditRecordFileNameActivity::class.java)
                val bundle = bundleOf(*pairs)
                intent.putExtras(bundle)
                startActivityForResult(intent, 100)
                overridePendingTransition(R.anim.anim_enter_right, R.anim.anim_exit_left)
            }
        }
        // Reports every click, whichever branch ran, to the Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                // Only RESULT_OK for request 100 closes this screen; any other result returns to
                // the completed stage.
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Order matters: the first branch must come before the plain isTimer check, so back is
        // ignored while the timer runs during recording. Otherwise the timer resets, recording
        // pauses and asks to quit, and a completed recording asks to give up.
        if (isTimer && presenter.isRecording()) {
            // 倒计时且正在录音时不处理返回
        } else if (isTimer) {
            reset()
        } else if (presenter.isRecording()) {
            presenter.onPause()
            showQuitState()
        } else if (presenter.isComplete()) {
            showGiveUpState()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 录音完成阶段放弃录音事件
     */
    private fun showGiveUpState() {
        // Pauses playback before asking; only the second callback resets to the start stage, and
        // the other two do nothing.
        presenter.onPausePlayRecord()
        val dialogInstance = getDialogInstance("取消", "确定", "确定要放弃该段录音吗？", false)
        dialogInstance.callback(RecordActivityEmptyGiveUpCenter, { reset() }, RecordActivityEmptyQuitCenter)
        dialogInstance.show(supportFragmentManager, TAG)
    }

    /**
     * 录音中退出提醒
     */
    private fun showQuitState() {
        // The first callback resumes recording, the second closes the screen, and the third does
        // nothing.
        val dialogInstance = getDialogInstance("继续录音", "确认退出", "您还有录音未完成,确定要放弃吗？", false)
        dialogInstance.callback({
            presenter.startRecord(true, false)
        }, { finish() }, RecordActivityEmptyGiveUpCancel)
        dialogInstance.show(supportFragmentManager, TAG)
    }

    /**
     * 重置为初始录音状态
     */
    private fun reset() {
        // Releases the presenter and stops the timer, then returns the layout to the start button
        // with the record hint.
        isTimer = false
        presenter.release()

        centerTimerView.stopTimer()

        hideAllView()

        tv_record_state.text = HINT_RECORD
        setVisible(true, tv_record_state, btn_start_record)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter when the activity is destroyed, in addition to any release
        // already done by reset.
        presenter.release()
    }

}
