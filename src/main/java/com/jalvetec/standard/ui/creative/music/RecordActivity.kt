/*
 * Runs a voice-recording screen over a preview of the current template. `init` starts recording
 * through the presenter. The presenter then calls back through the `RecordView` methods to switch
 * between the countdown, recording, file-generation and complete states. Each state method first
 * calls `hideAllView`, so only that state's controls stay visible. Clicks and back presses feed
 * the presenter or switch to local quit and give-up prompts. `useRecord` turns the saved file into
 * a `Sound` on the template and returns `RESULT_OK`, and `onDestroy` cancels the preview and
 * releases the presenter.
 */
package com.jalvetec.standard.ui.creative.music

import android.app.Activity
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.content.Intent
import com.jalvetec.business.creative.RecordPresenter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.RoundDrawable
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.press
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.widget.TimerView
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.widget.PreviewControllerWidget
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_record.*
import java.util.UUID

class RecordActivity : BaseActivity<RecordPresenter>(), RecordPresenter.RecordView, View.OnClickListener {

    override fun initActivityConfig(activityConfig: BaseActivity.ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setHideNavigation(true)
        activityConfig.setStatusBarTransparent(true)
        activityConfig.setPortraitScreenOrientation(true)
    }

    override fun getResId(): Int = R.layout.activity_record
    /**
     * Built during construction, so `SceneEntitySetMgr.mTemplateModel` must already be set before
     * this activity is created, or reading its id fails before `init` runs.
     */
    private val presenter =
        RecordPresenter(this, 20000L, SceneEntitySetMgr.mTemplateModel.id)

    override fun init(savedInstanceState: Bundle?) {
        // Recording is started before the listeners are attached; from here the presenter's
        // callbacks decide which controls appear first.
        presenter.startRecord()
        btnBack.setOnClickListener(this)
        btnCompleteRecord.setOnClickListener(this)
        btnListenRecord.setOnClickListener(this)
        btnUseRecord.setOnClickListener(this)
        btnResetRecord.setOnClickListener(this)
        btnQuit.setOnClickListener(this)
        btnContinueRecord.setOnClickListener(this)
        btnGiveUp.setOnClickListener(this)
        btnUse.setOnClickListener(this)
        centerTimerView.setStrokeWidth(dip2px(5f))
        bottomTimerView.setStrokeWidth(dip2px(5f))
        updateOptimized(previewCardLayout)
        previewLayout.setShowPlayBtn(false)
        previewLayout.setEnableControllerLayout(false)
        // When the preview finishes, recording stops unless the playback was a try-listen. In that
        // case only the flag is cleared, so the next completion stops recording again.
        previewLayout.setOnCompleteListener {
            if (!presenter.isTryListen()) {
                presenter.stopRecord()
            } else {
                presenter.setTryListen(false)
            }
        }
        // Passes two rounded drawables, both with a 22dp radius but in different colours, to
        // `press` for `btnUseRecord`.
        RoundDrawable(dip2px(22f), Color.parseColor("#d20000")).let { drawable ->
            val drawable2 = RoundDrawable(dip2px(22f), Color.parseColor("#D57979"))
            btnUseRecord.press(drawable.build(), drawable2.build())
        }
    }

    /**
     * Only templates whose optimized value is horizontal are resized; the layout params are
     * changed in place and left alone otherwise.
     */
    private fun updateOptimized(view: View) {
        var layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if (ValueOf.TemplateOptimized.horizontal == SceneEntitySetMgr.mTemplateModel.optimized) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            // The height is 16:9 of the screen width with integer division, e.g. width 1080 gives
            // 1080*9/16 = 607.
            layoutParams.height = ViewUtils.getScreenWidth() * 9 / 16
        }
    }

    override fun onProgress(total: Int, progress: Int) {

    }

    /**
     * Countdown overlay: the mask and centre timer cover the preview, and the timer shows the
     * given number as text.
     */
    override fun showCenterTimer(progress: Long) {
        hideAllView()
        centerTimerView.visibility = View.VISIBLE
        maskView.visibility = View.VISIBLE
        currentRecordStateTv.visibility = View.VISIBLE
        currentRecordStateTv.text = getString(R.string.recording)
        btnPauseRecord.visibility = View.VISIBLE
        centerTimerView.setText(progress.toString())
    }

    override fun startCenterTimer() {
        centerTimerView.startTimer()
    }

    override fun stopCenterTimer(complete: Boolean, reset: Boolean) {
        centerTimerView.stopTimer()
    }

    /**
     * Shows the bottom timer with the "record" label; unlike the centre timer, no mask is shown.
     */
    override fun showBottomTimer(progress: Long) {
        Logger.d("record 准备开始录音")
        hideAllView()
        bottomTimerView.visibility = View.VISIBLE
        currentRecordStateTv.visibility = View.VISIBLE
        currentRecordStateTv.text = getString(R.string.record)
        bottomTimerView.setText(progress.toString())
    }

    override fun startBottomTimer() {
        bottomTimerView.startTimer()
    }

    override fun stopBottomTimer(isContinue: Boolean, reset: Boolean) {
        bottomTimerView.stopTimer()
    }

    override fun startPreview(isReset: Boolean, isChipContent: Boolean) {
        previewLayout.startPreview(isReset, isChipContent, false)
    }

    override fun pausePreview() {
        previewLayout.pausePreview()
    }

    /**
     * Only a status text is left while the file is written, so no button can be pressed during
     * generation.
     */
    override fun saveFile() {
        Logger.d("record 录音文件生成中...")
        hideAllView()
        currentRecordStateTv.visibility = View.VISIBLE
        currentRecordStateTv.text = getString(R.string.recording_file_generation)
    }

    override fun showRecordingState() {
        Logger.d("record 录音中...")
        hideAllView()
        currentRecordStateTv.visibility = View.VISIBLE
        currentRecordStateTv.text = getString(R.string.recording)
        btnPauseRecord.visibility = View.VISIBLE
        btnCompleteRecord.visibility = View.VISIBLE
    }

    /**
     * The complete state offers use, reset and listen, each with its label where one exists.
     */
    override fun showCompleteRecordState() {
        Logger.d("record 录音完成")
        hideAllView()
        currentRecordStateTv.visibility = View.VISIBLE
        currentRecordStateTv.text = getString(R.string.record_complete)
        btnUseRecord.visibility = View.VISIBLE
        btnResetRecord.visibility = View.VISIBLE
        btnListenRecord.visibility = View.VISIBLE
        tv_listen.visibility = View.VISIBLE
        tv_reset_record.visibility = View.VISIBLE
    }

    /**
     * Shown after back is pressed while recording: quit finishes the screen, and continue resumes
     * through `startRecord(true)`.
     */
    private fun showQuitState() {
        hideAllView()
        btnQuit.visibility = View.VISIBLE
        btnContinueRecord.visibility = View.VISIBLE
        currentRecordStateTv.visibility = View.VISIBLE
        currentRecordStateTv.text = getString(R.string.dialog_title_give_up_the_recording)
    }

    /**
     * Shown after back on a finished recording: give-up finishes without a result, and use saves
     * it through `useRecord`.
     */
    private fun showGiveUpState() {
        hideAllView()
        btnGiveUp.visibility = View.VISIBLE
        btnUse.visibility = View.VISIBLE
        currentRecordStateTv.visibility = View.VISIBLE
        currentRecordStateTv.text = getString(R.string.dialog_title_do_you_use_the_recording)
    }

    /**
     * Every state-specific view is hidden here; a control added to any state must also be listed
     * here, or it stays visible when the state changes.
     */
    private fun hideAllView() {
        currentRecordStateTv.visibility = View.GONE
        btnUseRecord.visibility = View.GONE
        btnResetRecord.visibility = View.GONE
        btnListenRecord.visibility = View.GONE
        btnPauseRecord.visibility = View.GONE
        btnCompleteRecord.visibility = View.GONE
        bottomTimerView.visibility = View.GONE
        btnQuit.visibility = View.GONE
        btnContinueRecord.visibility = View.GONE
        btnGiveUp.visibility = View.GONE
        btnUse.visibility = View.GONE
        centerTimerView.visibility = View.GONE
        maskView.visibility = View.GONE
        tv_listen.visibility = View.GONE
        tv_reset_record.visibility = View.GONE
    }

    override fun listenStop() {

    }

    override fun onClick(v: View) {
        // Matches by view identity against the synthetic layout references.
        when (v) {
            btnCompleteRecord -> completeRecord()
            btnListenRecord -> presenter.listenRecord()
            btnBack -> this.onBackPressed()
            btnContinueRecord -> presenter.startRecord(true)
            btnQuit -> finish()
            // Reset restarts recording with the second flag set and rewinds the preview clock, so
            // the preview and the new take start together.
            btnResetRecord -> {
                eventU("record_click_finsh_again")
                presenter.startRecord(false, true)
                previewLayout.resetTime()
            }
            btnGiveUp -> finish()
            btnUse -> useRecord()
            btnUseRecord -> useRecord()
        }
    }

    private fun completeRecord() {
        // Stops recording first, then pauses the preview so it does not run past the stopped take.
        presenter.stopRecord()
        pausePreview()
    }

    private fun useRecord() {
        eventU("record_click_finsh")
        // Any earlier record on the template is removed first, so at most one recording is added
        // by this path.
        if (SceneEntitySetMgr.hasRecord()) {
            SceneEntitySetMgr.removeRecord()
        }
        val absolutePath = CacheMgr.getRecordFileAbsolutePath(SceneEntitySetMgr.mTemplateModel.id)
        val mediaPlayer = MediaPlayer()
        var duration: Int
        // Duration is read by preparing a `MediaPlayer` on the file; if the file is missing or
        // unreadable, the duration falls back to 0 and the sound is still added.
        try {
            mediaPlayer.setDataSource(absolutePath)
            mediaPlayer.prepare()
            duration = mediaPlayer.duration
        } catch (e: Exception) {
            e.printStackTrace()
            duration = 0
        }
        // Released on both the success and failure paths, since it is only used to read the
        // duration.
        mediaPlayer.release()
        // The duration is passed in milliseconds and also as seconds, e.g. 12500 ms gives 12.5f;
        // the volume is 80 and looping is off.
        val sound = Sound(
            UUID.randomUUID().toString(), absolutePath, 0, duration, 0f,
            (duration * 1.0f / 1000), ValueOf.SoundType.common, loop = false, volume = 80
        )
        // If the template's sound list is null, nothing is added, but the activity still returns
        // `RESULT_OK`.
        SceneEntitySetMgr.mTemplateModel.sound?.add(sound)
        val data = Intent()
        // The `type` extra tells the caller that the result came from a recording.
        data.putExtra("type", BaseMusicFragment.MusicType.RECORD)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // While recording, back quits the recording in the presenter and shows the quit prompt
        // instead of leaving.
        if (presenter.isRecording()) {
            eventU("record_recording_back")
            presenter.quitRecord()
            showQuitState()
        } else if (presenter.isComplete()) {
            eventU("record_finsh_back")
            showGiveUpState()
        } else {
            // In any other state, such as the countdown, back leaves the screen normally without a
            // result.
            eventU("record_count_down_back")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The preview is cancelled before the presenter is released, so preview completion no
        // longer reaches the released presenter.
        previewLayout.cancelPreview()
        presenter.release()
    }
}
