/*
 * Runs an audio-recording screen. Each fresh start, reset or resume first runs a four-tick
 * countdown on the view, then starts the preview and the RecordTool. Stopping hands RecordTool
 * shutdown to an io thread, and listening plays the recorded file through a MediaPlayer. Every UI
 * change goes out through RecordView callbacks. The presenter owns the countdown subscription and
 * the player, and release() disposes both.
 */
package com.jalvetec.business.creative

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.MediaPlayer

import com.jalvetec.business.creative.recorder.RecordTool
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statics.eventU
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

class RecordPresenter(val view: RecordView, val duration: Long, val uuid: String) : BasePresenter() {


    /**
     * Built from the same uuid that CacheMgr uses to find the file played back in listenRecord.
     */
    private val recordTool = RecordTool(uuid)
    /**
     * Holds only the countdown in progress; cancelBottomCancelTimer disposes it and sets it back
     * to null.
     */
    private var bottomTimerDisposable: Disposable? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set to 0 when a reset countdown starts and again when that countdown finishes.
     */
    private var currentTime: Long = 0

    private val TOTAL_PROGRESS = 100  //总共100份
    var isTryListen = false      //true测试播放状态,false未在试听


    interface RecordView {
        fun startPreview(isReset: Boolean = false, isChipContent: Boolean = false)   //播放录音的时候进行播放视频
        fun onProgress(total: Int, progress: Int)
        fun pausePreview()
        fun startBottomTimer()  //底部倒计时
        fun showBottomTimer(progress: Long)
        fun stopBottomTimer(isContinue: Boolean, reset: Boolean)
        fun startCenterTimer()  //中间进行读秒
        fun showCenterTimer(progress: Long)
        fun stopCenterTimer(isContinue: Boolean, reset: Boolean)
        fun showRecordingState()
        fun showCompleteRecordState()
        fun listenStop()
        fun saveFile()
    }

    //开始录制 isContinue 是否是继续录制
    @SuppressLint("CheckResult")
    fun startRecord(isContinue: Boolean = false, reset: Boolean = false) {
        // Fresh and reset starts use the bottom countdown, and a resume uses the center one. A
        // reset also puts the tool back to STATUS_READY before counting begins.
        if (!isContinue) {
            view.startBottomTimer()
            if (reset) {
                recordTool.setState(RecordTool.Status.STATUS_READY)
                currentTime = 0
            }
        } else {
            view.startCenterTimer()
        }
        // Disposing any earlier countdown first stops its completion handler from also starting
        // the preview and the recorder.
        cancelBottomCancelTimer()
        // interval emits 0,1,2,3 at 0 to 3 s and map turns them into 4,3,2,1. take(4) then
        // completes, so the view is shown 3,2,1,0 and recording begins about three seconds after
        // the call.
        bottomTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { 4 - it }
                .take(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isContinue) {
                        view.showBottomTimer(it - 1)
                    } else {
                        view.showCenterTimer(it - 1)
                    }
                }, { }, {
                    // Only the reset path calls resetRecord instead of startRecord, and a resume
                    // always calls startRecord.
                    view.startPreview(reset)
                    if (!isContinue) {
                        view.stopBottomTimer(isContinue, reset)
                        if (reset) {
                            currentTime = 0
                            recordTool.resetRecord()
                        } else {
                            recordTool.startRecord()
                        }

                    } else {
                        view.stopCenterTimer(isContinue, reset)
                        recordTool.startRecord()
                    }
                    view.showRecordingState()
                })
    }

    //停止录制
    @SuppressLint("CheckResult")
    fun stopRecord() {
        // Cancelling here keeps a countdown still running from starting the recorder after the
        // stop.
        cancelBottomCancelTimer()
        view.saveFile()
        // stopRecord runs on the io scheduler; the error branch logs and still shows the complete
        // state so the view leaves the recording state.
        Observable.just(true).map {
            Logger.d("record " + "当前线程为" + Thread.currentThread().name)
            recordTool.stopRecord()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d("record " + "录音文件生成成功")
                    view.showCompleteRecordState()
                }, {
                    Logger.d("record " + "录音文件生成失败")
                    Logger.d("record " + it.toString())
                    view.showCompleteRecordState()
                })
    }

    //取消底部录制倒计时
    private fun cancelBottomCancelTimer() {
        if (bottomTimerDisposable != null && !bottomTimerDisposable!!.isDisposed) {
            bottomTimerDisposable!!.dispose()
        }
        bottomTimerDisposable = null
    }

    //试听录音
    fun listenRecord() {
        eventU("record_click_finsh_audition")
        isTryListen = true
        val recordFileAbsolutePath = CacheMgr.getRecordFileAbsolutePath(uuid)
        Logger.d("record " + "试听录音文件")
        Logger.d("record " + "录音文件路劲" + recordFileAbsolutePath)
        startDiskFilePlayMusic(recordFileAbsolutePath)
    }

    private fun startDiskFilePlayMusic(filePath: String) {
        // Any earlier player is stopped and released first, so at most one MediaPlayer is held.
        stopPlay()
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.apply {
                setDataSource(filePath)
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                prepareAsync()
                // Playback starts only once async preparation finishes, and the preview is then
                // restarted with isReset set to true.
                setOnPreparedListener {
                    Logger.d("record " + "开始播放录音文件")
                    it.start()
                    view.startPreview(true)
                }
                // Finishing playback frees the player before the view is told that listening
                // stopped.
                setOnCompletionListener {
                    stopPlay()
                    view.listenStop()
                }
            }
        } catch (e: IOException) {
            // A data-source failure leaves no playback running, so the listening flag is cleared.
            isTryListen = false
            e.printStackTrace()
        }
    }

    private fun stopPlay() {
        // Releasing and then nulling the player makes repeated calls harmless.
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mediaPlayer = null
    }

    fun isRecording() = recordTool.isAudioRecording()

    /**
     * Frees the player and the countdown but leaves recordTool untouched.
     */
    fun release() {
        stopPlay()
        cancelBottomCancelTimer()
    }

    fun isComplete(): Boolean {
        return recordTool.isComplete()
    }

    fun quitRecord() {            //暂停预览
        view.pausePreview()
        recordTool.pauseRecord()
    }
}
