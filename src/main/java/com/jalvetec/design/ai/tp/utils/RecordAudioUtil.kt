/*
 * Records microphone audio as 16-bit stereo PCM at 44100 Hz into a temporary .pcm file, which
 * saveAudioFile can then turn into a WAV file. Calls run in the order onPrepare, onStart, then
 * onPause or onStop, then onReset or onRelease. Each method checks mStatus and does nothing from
 * the wrong state. A background WriteRunnable appends recorder reads to the file while mStatus is
 * STATE_RECORDING. A 100 ms timer adds up the elapsed time and ends the recording at mMaxTime.
 * mStatus, mAudioRecord and volume are shared between the caller, the timer callback and the
 * writer thread.
 */
package com.jalvetec.design.ai.tp.utils

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleObserver

import com.jalvetec.business.creative.wav.WavProvider
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * fileName selects the .pcm file under saveDir; statusChangeListener receives each new state, plus
 * STATE_FINISH when the time limit ends a recording.
 */
class RecordAudioUtil(
    var fileName: String = "",
    private val statusChangeListener: (Int) -> Unit
) : LifecycleObserver {

    /**
     * Created in onPrepare and cleared in onRelease; onStart, onPause and onStop return early
     * while it is null.
     */
    private var mAudioRecord: AudioRecord? = null
    private var mExecutorService: ExecutorService? = null

    /**
     * Minimum buffer size for the recording format, also used as the size of every read chunk in
     * WriteRunnable.
     */
    private var mBufferSizeInBytes = 0

    /**
     * 0:初始化状态
     * 1:准备状态
     * 2:录制中
     * 3.暂停
     * 4.停止
     */
    var mStatus = STATE_IDLE
    /**
     * Time limit in milliseconds compared against mCurrentTime on each tick; at 0, the first tick
     * (100 >= 0) already stops the recording.
     */
    var mMaxTime: Long = 0

    private val saveDir = StorageConstants.RECORD_TEMP_CACHE_PATH
    /**
     * Written by the writer thread after each chunk and read through currentVolume.
     */
    private var volume: Int = 0


    //已录制时长
    var mCurrentTime: Long = 0L

    /**
     * 准备录音
     */
    fun onPrepare() {
        // Only leaves STATE_IDLE; a second call while prepared or recording changes nothing.
        if (mStatus == STATE_IDLE) {
            //缓存区buffer大小，根据采样率，通道，pcm8bit/l6bit
            mBufferSizeInBytes =
                AudioRecord.getMinBufferSize(NORMAL_SAMPLE_RATE, CHANNEL, AUDIO_FORMAT)
            //检测是否有权限
            val checkRecordPermission = ActivityCompat.checkSelfPermission(
                KtModuleApp.instance.application,
                Manifest.permission.RECORD_AUDIO
            )
            if (checkRecordPermission != PackageManager.PERMISSION_GRANTED) {
                // Throwing here leaves mStatus at STATE_IDLE with no recorder created.
                throw RuntimeException("没有权限")
            }

            mAudioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC, NORMAL_SAMPLE_RATE,
                CHANNEL, AUDIO_FORMAT, mBufferSizeInBytes
            )

            mStatus = STATE_PREPARED
            mExecutorService = Executors.newCachedThreadPool()
            statusChangeListener.invoke(mStatus)
        }
    }

    /**
     * Receives the accumulated milliseconds on every timer tick.
     */
    private var mOnRecordProgressListener: ((Long) -> Unit)? = null

    //定时器

    private var mProgressDisposable: Disposable? = null
    /**
     * Disposes any earlier timer first so two intervals never both add time; with mMaxTime 60000,
     * the 600th tick stops recording.
     */
    private fun startRecordProgressListener() {
        stopRecordProgressListener()
        mProgressDisposable =
            Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).schedule().subscribe {
                mCurrentTime += 100
                mOnRecordProgressListener?.invoke(mCurrentTime)
                if (mCurrentTime >= mMaxTime) {
                    // The listener therefore sees STATE_STOP from onStop and then STATE_FINISH;
                    // mStatus itself stays STATE_STOP.
                    onStop()
                    statusChangeListener.invoke(STATE_FINISH)
                }
            }
    }

    /**
     * mCurrentTime is kept, so a paused recording continues counting from its elapsed time.
     */
    private fun stopRecordProgressListener() {
        mProgressDisposable?.dispose()
    }

    fun setOnRecordProgressListener(listener: ((Long) -> Unit)?) {
        this.mOnRecordProgressListener = listener
    }

    /**
     * Pass continueRecord true when resuming from pause so the existing file is kept and appended
     * to; false discards any earlier file with this name.
     */
    fun onStart(continueRecord: Boolean = false) {
        if (mStatus == STATE_PREPARED || mStatus == STATE_PAUSE) {
            if (mAudioRecord == null) {
                return
            }
            //开始录制音频
            mAudioRecord?.startRecording()
            startRecordProgressListener()
            //将录制的音频数据写入文件
            val path = saveDir + fileName + ".pcm"
            val file = File(path)
            if (!continueRecord && file.exists()) {
                JalvetecLogger.i("删除了原录音")
                file.delete()
            }
            // The status is set before the writer is queued: its loop exits at once on any other state
            mStatus = STATE_RECORDING
            //在线程中写入文件
            mExecutorService?.execute(WriteRunnable(path))
            statusChangeListener.invoke(mStatus)
        }
    }

    /**
     * Same path onStart writes to, so the .pcm file can be located for conversion or deletion.
     */
    fun getRecordFilePath() = saveDir + fileName + ".pcm"

    fun onPause() {
        if (mStatus == STATE_RECORDING) {
            if (mAudioRecord == null) {
                return
            }
            // Stopping the recorder also ends the writer loop, which needs the recorder state to
            // be RECORDSTATE_RECORDING.
            if (mAudioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord?.stop()
                mStatus = STATE_PAUSE
                statusChangeListener.invoke(mStatus)
                stopRecordProgressListener()
            }
        }
    }

    /**
     * The temp file is deleted in every state, but only a stopped or paused recorder returns to
     * STATE_PREPARED with the time reset.
     */
    fun onReset() {
        deleteTempFile()
        if (mStatus == STATE_STOP || mStatus == STATE_PAUSE) {
            if (mAudioRecord != null) {
                mStatus = STATE_PREPARED
                statusChangeListener.invoke(mStatus)
            }
            mCurrentTime = 0L
        }
    }

    fun onStop() {
        if (mStatus == STATE_RECORDING || mStatus == STATE_PAUSE) {
            if (mAudioRecord == null) {
                return
            }
            stopRecordProgressListener()
            // The timer and the recorder are stopped here, and the writer's loop ends on the
            // state check.
            mStatus = STATE_STOP
            // A paused recorder was already stopped in onPause, so stop is only called when it is
            // still capturing.
            if (mAudioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord?.stop()
            }
            statusChangeListener.invoke(mStatus)
        }
    }

    /**
     * Usable from any state; afterwards onPrepare must run again before recording.
     */
    fun onRelease() {
        mCurrentTime = 0L
        mStatus = STATE_IDLE
        mAudioRecord?.release()
        mAudioRecord = null
        deleteTempFile()
        stopRecordProgressListener()
    }

    fun isAudioRecording(): Boolean {
        if (mAudioRecord != null) {
            if (mAudioRecord!!.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                return true
            }
        }
        return false
    }

    private fun deleteTempFile() {
        val file = File(getRecordFilePath())
        file.delete()
    }


    /**
     * Empties the whole saveDir, not just this file; any exception is ignored.
     */
    fun init() {
        try {
            deleteTempFile()
            File(saveDir).listFiles()?.forEach {
                it.delete()
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Runs on the executor once per onStart and closes its stream when the loop ends.
     */
    inner class WriteRunnable(private val filePath: String) : Runnable {
        override fun run() {
            val data = ByteArray(mBufferSizeInBytes)
            val dir = File(saveDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(filePath)
            // Append mode joins segments recorded across pause and resume into one file.
            val fos = FileOutputStream(file, true)
            while (mStatus == STATE_RECORDING && mAudioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                // Starts below zero so nothing is written when the recorder is null.
                var readSize = -3
                val record = mAudioRecord
                if (record != null) {
                    readSize = record.read(data, 0, mBufferSizeInBytes)
                }
                if (readSize > 0) {
                    try {
                        // Only the bytes actually read are written; error codes write nothing.
                        fos.write(data, 0, readSize)
                        volume = calculateVolume(data, readSize)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            try {
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        //根据16bit PCM数据的均方根计算音量分贝值，并加60偏移
        private fun calculateVolume(data: ByteArray, readSize: Int): Int {
            var sum = 0.0
            for (i in 0 until readSize step 2) {
                // Little-endian 16-bit sample: the low byte is masked and the signed high byte
                // supplies the sign.
                val value = ((data[i].toInt() and 0xFF) or (data[i + 1].toInt() shl 8)).toShort()
                sum += (value / 32768.0).pow(2.0)
            }
            val rms = sqrt(sum / (readSize / 2))
            val db = 20 * log10(rms)
            return (db + 60).toInt()
        }
    }

    /**
     * The channel count, rate and bit depth passed here match the recording constants; any
     * exception returns false.
     */
    fun saveAudioFile(targetFilePath: String): Boolean {
        try {
            val conbine = WavProvider().providerByPcmFiles(
                mutableListOf(getRecordFilePath()),
                targetFilePath,
                2,
                NORMAL_SAMPLE_RATE,
                16
            )
            return conbine
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun currentVolume(): Int = volume
    /**
     * True from STATE_RECORDING onward, meaning recording has started at least once since prepare
     * or reset.
     */
    fun isValidRecord(): Boolean {
        return mStatus != STATE_IDLE && mStatus != STATE_PREPARED
    }

    companion object {

        // 0:初始化状态
        // 1:准备状态
        // 2:录制中
        // 3:暂停
        // 4:停止
        // 5:达到最大时长
        const val STATE_IDLE = 0
        const val STATE_PREPARED = 1
        const val STATE_RECORDING = 2
        const val STATE_PAUSE = 3
        const val STATE_STOP = 4
        /**
         * Only ever passed to the listener, never stored in mStatus.
         */
        const val STATE_FINISH = 5
        //采样率
        //声道数 STEREO(双声道)
        //采样位数 16bit
        const val NORMAL_SAMPLE_RATE = 44100 //单位HZ
        const val CHANNEL = AudioFormat.CHANNEL_IN_STEREO
        const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }

}
