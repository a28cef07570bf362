/*
 * Captures stereo 16-bit PCM from the microphone with AudioRecord and merges it into a WAV through
 * WavProvider. Every start or resume opens a new numbered .pcm segment, and a WriteRunnable on a
 * pooled thread fills it. The state moves IDLE, then prepare to PREPARED, then start to RECORDING;
 * pause and start switch between RECORDING and PAUSE, and stop leads to STOP. reset returns to
 * PREPARED and release returns to IDLE, and both delete the segments. The writer threads read
 * state and writerId to decide when to exit, and they set writeFailed, which blocks saving.
 */
package com.jalvetec.business.creative.recorder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.jalvetec.business.creative.wav.WavProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Recorder(val tempPcmDir: String, val baseFileName: String) {

    //音频输入-麦克风
    val audioInput = MediaRecorder.AudioSource.MIC
    /**
     * NORMAL_SAMPLE_RATE is 44100 Hz.
     */
    val sampleRate = NORMAL_SAMPLE_RATE
    val audioChannel = AudioFormat.CHANNEL_IN_STEREO
    private val audioEncoding = AudioFormat.ENCODING_PCM_16BIT

    private var audioRecord: AudioRecord? = null

    /**
     * The minimum size is used both as the AudioRecord buffer and as each writer's read buffer.
     */
    private var bufferSizeInBytes = 0

    private var executorService: ExecutorService? = null


    var state = STATE_IDLE
    /**
     * Segment paths in recording order; saveAudioFile merges them in this order.
     */
    private val filesPath = mutableListOf<String>()

    /**
     * Volatile so writer threads see each increment made by start.
     */
    @Volatile
    private var writerId = 0

    @Volatile
    private var writeFailed = false

    /**
     * 准备录制
     */
    fun prepare(): Boolean {
        if (state == STATE_IDLE) {
            bufferSizeInBytes =
                AudioRecord.getMinBufferSize(sampleRate, audioChannel, audioEncoding)
            try {
                audioRecord = AudioRecord(
                    audioInput,
                    sampleRate,
                    audioChannel,
                    audioEncoding,
                    bufferSizeInBytes
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            // The constructor can return without throwing and still leave the recorder
            // uninitialized, so it is released and dropped.
            if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                audioRecord?.release()
                audioRecord = null
                return false
            }
            state = STATE_PREPARED
            executorService = Executors.newCachedThreadPool()

            filesPath.clear()
            writeFailed = false
            return true
        }
        // Any state other than IDLE returns false and keeps the existing AudioRecord.
        return false
    }

    fun start() {
        if ((state == STATE_PREPARED || state == STATE_PAUSE) && audioRecord != null) {
            audioRecord!!.startRecording()
            // With tempPcmDir "/cache/" and baseFileName "rec", the first start gives
            // "/cache/rec0.pcm", and a resume after pause gives "/cache/rec1.pcm"; the directory
            // needs its own trailing separator.
            val path = "$tempPcmDir$baseFileName${filesPath.size}.pcm"
            filesPath.add(path)
            // set before the writer is queued: its loop exits at once on any other state
            state = STATE_RECORDING
            writerId++
            executorService?.execute(WriteRunnable(path))
        }
    }

    fun pause() {
        // Stopping the AudioRecord makes the writer's loop condition fail, which ends that
        // segment.
        if (state == STATE_RECORDING && audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord?.stop()
            state = STATE_PAUSE
        }
    }


    fun stop() {
        if ((state == STATE_RECORDING || state == STATE_PAUSE) && audioRecord != null) {
            // Only the state changes; the writer exits because the state is no longer RECORDING.
            state = STATE_STOP
        }
    }

    fun reset() {
        if ((state == STATE_STOP || state == STATE_PAUSE) && audioRecord != null) {
            deletePcmFiles()
            // filesPath is now empty, so the next start numbers its segment from 0 again.
            state = STATE_PREPARED
        }

    }


    fun release() {
        // Works from any state and returns to IDLE, so prepare must run before the next start.
        audioRecord?.release()
        audioRecord = null
        deletePcmFiles()
        state = STATE_IDLE
    }

    val isAudioRecording: Boolean
        get() = if (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            true
        } else false

    val isComplete: Boolean
        get() = audioRecord != null && state == STATE_STOP


    inner class WriteRunnable(val filePath: String) : Runnable {
        /**
         * Read at construction, just after start increments writerId, so it equals the current
         * value until the next start.
         */
        private val id = writerId

        override fun run() {
            val readBuffer = ByteArray(bufferSizeInBytes)
            //将录音内容写入本地应用缓存中，先删除同名文件
            val fTemp = File(tempPcmDir)
            if (!fTemp.exists()) {
                fTemp.mkdirs()
            }
            val fWrite = File(filePath)
            if (fWrite.exists()) {
                // Any older file with the same path is removed first, so each segment starts
                // empty.
                fWrite.delete()
            }
            val fos = FileOutputStream(fWrite)
            // The loop ends when state leaves STATE_RECORDING, the recorder stops or a newer writer
            // starts, so pause and stop both end this writer thread.
            val record = audioRecord
            while (state == STATE_RECORDING && id == writerId && record != null && record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                val readSize = record.read(readBuffer, 0, bufferSizeInBytes)
                // Non-positive results are skipped and the loop reads again.
                if (readSize > 0) {
                    try {
                        // Only the bytes returned by this read are written.
                        fos.write(readBuffer, 0, readSize)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Stays set until deletePcmFiles clears it, and saveAudioFile refuses to
                        // save until then.
                        writeFailed = true
                        break
                    }
                }
            }
            try {
                fos.close() // put all out data to file

            } catch (e: IOException) {
                // Close failures are only logged and do not set writeFailed.
                e.printStackTrace()
            }
        }
    }

    fun isEmptyPCMFlies(): Boolean{
        return filesPath.isEmpty()
    }

    fun getLastPCMFilePath(): String{
        // Throws IndexOutOfBoundsException when the list is empty; check isEmptyPCMFlies first.
        return filesPath[filesPath.size - 1]
    }

    fun deleteLastPCMFile(){
        // The file is deleted before its path is removed from the list.
        File(getLastPCMFilePath()).delete()
        filesPath.removeAt(filesPath.size - 1)
    }

    fun saveAudioFile(targetFilePath: String): Boolean {
        return try {
            // With no segments, or after a failed write, false is returned without calling
            // WavProvider.
            if(filesPath.isEmpty() || writeFailed){
                false
            }else{
                // 双声道，16位采样
                WavProvider().providerByPcmFiles(filesPath, targetFilePath,
                    2.toShort(), sampleRate, 16.toShort())
            }
        } catch (e: Exception) {
            // Any exception from merging turns into a false result.
            e.printStackTrace()
            false
        }
    }

    private fun deletePcmFiles(){
        filesPath.forEach {
            val file = File(it)
            if(file.exists()){
                file.delete()
            }
        }
        filesPath.clear()
        // Resetting the flag lets a later recording be saved.
        writeFailed = false
    }
}
