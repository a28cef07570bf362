/*
 * Drives a record-then-play screen: a countdown starts the recorder, a 100 ms ticker adds up the
 * recording time, stopRecord writes the take to filePath on an io thread, and a MediaPlayer with a
 * ValueAnimator plays it back with a moving time readout. Recording progress is read from the
 * recorder's integer state, while playback progress is kept in the state field. Each Rx
 * subscription and the animator are held in fields, so starting one again cancels the earlier one,
 * and release tears everything down.
 */
package com.jalvetec.standard.ui.share.record

import android.animation.ValueAnimator
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.animation.LinearInterpolator

import com.jalvetec.business.creative.recorder.Recorder
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

class RecordPresenter(val view: RecordView) : BasePresenter() {
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Random for each presenter; both the recorder's file name and filePath are derived from it.
     */
    val uuid = UUID.randomUUID().toString()
    private val recorder = Recorder(CacheMgr.recordTempFileDir, CacheMgr.getRecordFileName(uuid))
    val filePath = CacheMgr.getFileLocalFilePath(uuid, "wav", false)
    /**
     * Playback state only; recording progress is read from recorder.state instead.
     */
    var state = State.NOT_INIT
    private var bottomTimerDisposable: Disposable? = null
    private var recordTimeTimerDisposable: Disposable? = null
    private var saveFileDisposable: Disposable? = null
    /**
     * Recorded milliseconds, grown by the 100 ms ticker; kept across pause and continue, and
     * zeroed only by a reset start or release.
     */
    private var time = 0L
    private var valueAnimator: ValueAnimator? = null

    /**
     * 开始录音
     */
    fun startRecord(isContinue: Boolean = false, reset: Boolean = false) {
        // recorder state 0: not prepared yet
        if (recorder.state == 0) {
            this.recorder.prepare()
        }
        view.startCenterTimer()
        if (!isContinue && reset) {
            this.recorder.reset()
            time = 0L
        }
        cancelBottomCancelTimer()
        // Countdown that emits 4, 3, 2, 1 one second apart, starting at once, so the view shows 3,
        // 2, 1, 0 and completion arrives about three seconds in.
        bottomTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .map { 4 - it }
            .take(4)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showCenterTimer(it - 1)
            }, {

            }, {
                view.stopCenterTimer(isContinue, reset)
                // The recorder starts only when the countdown completes; if onPause, stopRecord or
                // release cancels the countdown first, recording never starts.
                startRecordTimer()
                if (!isContinue && reset) {
                    time = 0L
                    this.recorder.start()
                } else {
                    this.recorder.start()
                }
                view.showRecordingState()
                view.toggleRecordStateUi(recorder.state)
            })
    }

    private fun startRecordTimer() {
        cancelRecordTimer()
        // The first tick fires at once, so time already reads 100 when recording starts; each
        // later tick adds another 100 ms.
        recordTimeTimerDisposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                JalvetecLogger.d("progress = $it")
                time += 100
                view.updateRecordTime(time)
            })
    }

    private fun cancelRecordTimer() {
        // A null or already disposed subscription is just cleared, so repeated calls do nothing
        // more.
        if (recordTimeTimerDisposable != null && recordTimeTimerDisposable?.isDisposed == false) {
            recordTimeTimerDisposable?.dispose()
        }
        recordTimeTimerDisposable = null
    }

    fun onPause() {
        // Both tickers stop before the pause, so time freezes and a pending countdown can no
        // longer start the recorder.
        cancelRecordTimer()
        cancelBottomCancelTimer()
        this.recorder.pause()
        view.toggleRecordStateUi(recorder.state)
    }

    fun stopRecord() {
        cancelRecordTimer()
        cancelBottomCancelTimer()
        view.saveFile()
        // Dropping an earlier save means only the latest save reports back to the view.
        saveFileDisposable?.dispose()
        // Stopping and writing the file run off the main thread; only success switches the view to
        // the complete state, while a failure is only logged.
        saveFileDisposable = Observable.just(true)
            .map {
                this.recorder.stop()
                this.recorder.saveAudioFile(filePath)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                JalvetecLogger.d("record 录音文件生成成功")
                view.showCompleteRecordState()
            }, {
                JalvetecLogger.d("record 录音文件生成失败")
                JalvetecLogger.d("record $it")
            })
    }

    private fun cancelBottomCancelTimer() {
        if (bottomTimerDisposable != null && bottomTimerDisposable?.isDisposed == false) {
            bottomTimerDisposable?.dispose()
        }
        bottomTimerDisposable = null
    }

    /**
     * 播放录音
     */
    fun startDiskFilePlayMusic() {
        // Releases any earlier player so only one MediaPlayer is held.
        stopPlay()
        mediaPlayer = MediaPlayer()
        mediaPlayer?.run {
            try {
                state = State.PREPARING
                setDataSource(filePath)
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Preparation is asynchronous; playback begins in the prepared listener, which
                // sets READY and then calls playRecord.
                prepareAsync()
                setOnPreparedListener {
                    state = State.READY
                    JalvetecLogger.d("record 开始播放录音文件")
                    playRecord()
                }
                // At the end the readout returns to 0 and state becomes END, from which playRecord
                // may start again.
                setOnCompletionListener {
                    JalvetecLogger.d("setOnCompletionListener")
                    cancelAnim()
                    state = State.END
                    view.togglePlayStateUi(state)
                    view.updateTime(0)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun playRecord() {
        // Only a prepared, paused or finished player may start; NOT_INIT and PREPARING return
        // without effect.
        if (state != State.READY && state != State.PAUSE && state != State.END) {
            return
        }
        // Playback resumes from the position the view reports, in milliseconds.
        val progress = view.getProgress()
        mediaPlayer?.run {
            seekTo(progress)
            start()
            state = State.PLAYING
            startTimer(view.getProgress(), duration)
            view.togglePlayStateUi(state)
        }
    }

    private fun startTimer(progress: Int, duration: Int) {
        cancelAnim()
        // The animator counts from the start position to the end in real time: progress 2000 and
        // duration 5000 give a 3000 ms run from 2000 to 5000 that feeds updateTime.
        valueAnimator = ValueAnimator.ofInt(progress, duration).apply {
            this.setDuration((duration - progress).toLong())
            this.interpolator = LinearInterpolator()
            this.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                view.updateTime(value)
            }
            start()
        }
    }

    private fun cancelAnim() {
        valueAnimator?.cancel()
        valueAnimator = null
    }

    fun stopPlay() {
        mediaPlayer?.run {
            stop()
            release()
        }
        // Resetting to NOT_INIT makes playRecord refuse until a new player is prepared.
        state = State.NOT_INIT
        mediaPlayer = null
    }


    fun isPlayingRecord(): Boolean {
        return state == State.PLAYING
    }

    // recorder states 3 and 2: recording or paused
    fun isRecording(): Boolean {
        return recorder.state == 3 || recorder.state == 2
    }

    fun isAudioRecording() : Boolean {
        return recorder.isAudioRecording
    }

    fun release() {
        // Stops playback, the animator, both tickers and any pending save before releasing the
        // recorder.
        stopPlay()
        cancelAnim()
        cancelBottomCancelTimer()
        cancelRecordTimer()
        saveFileDisposable?.dispose()
        saveFileDisposable = null
        time = 0L
        this.recorder.release()
    }

    fun isComplete() : Boolean {
        return recorder.isComplete
    }

    /**
     * Prepares a fresh player synchronously only to read its length in ms, returning 0 on
     * IOException; that player stays in mediaPlayer while state is NOT_INIT, so playRecord still
     * returns early.
     */
    fun getDuration(): Int {
        stopPlay()
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.run {
                setDataSource(filePath)
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                prepare()
                return duration
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    fun onPausePlayRecord() {
        // Ignored unless playing; cancelling the animator stops the readout where playback paused.
        if (state == State.PLAYING) {
            mediaPlayer?.run {
                cancelAnim()
                pause()
                state = State.PAUSE
                view.togglePlayStateUi(state)
            }
        }
    }

    fun isPauseRecord(): Boolean {
        return state == State.PAUSE
    }

    fun isEnd(): Boolean {
        return state == State.END
    }

    enum class State {
        NOT_INIT, PREPARING, READY, PLAYING, PAUSE, END
    }

    /**
     * Callbacks the presenter drives; toggleRecordStateUi gets the recorder's integer state, and
     * togglePlayStateUi gets the playback State.
     */
    interface RecordView {
        fun startCenterTimer()
        fun stopCenterTimer(isContinue: Boolean, reset: Boolean)
        fun showCenterTimer(time: Long)
        fun updateRecordTime(time: Long)
        fun toggleRecordStateUi(state: Int)
        fun showRecordingState()
        fun showCompleteRecordState()
        fun updateTime(progress: Int)
        fun togglePlayStateUi(state: State)
        fun getProgress(): Int
        fun saveFile()
    }
}
