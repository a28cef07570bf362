/*
 * Records raw PCM audio from an AudioRecord on a background thread, writes it to a file and passes
 * each chunk to a callback, optionally converting the result to WAV. Instances come only from
 * createAudioRecord, which fixes the encoding at 16-bit. The expected order is startRecord and
 * then stopRecord. stopRecord clears the recording flag, so the writer thread leaves its loop,
 * finishes the file, reports through the stop listener and clears isSaving. release frees the
 * recorder built once in init, so the instance can't record again afterwards.
 */
package com.jalvetec.framework.utils.pcm

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.app.ActivityCompat
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * 类描述 : 基于AudioRecord的原生PCM录制
 */
class PCMAudioRecord private constructor(
    private val context: Context,
    val audioSource: Int = MediaRecorder.AudioSource.MIC,
    val sampleRate: Int = SAMPLE_RATE_44100HZ,
    val channelConfig: Int = AudioFormat.CHANNEL_IN_STEREO,
    val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT
) {

    /**
     * Created once in init with bufferSize as its internal buffer and never replaced.
     */
    internal val audioRecord: AudioRecord

    private var isRecording = false
    private var outputPcmFile: File? = null
    /**
     * Minimum buffer size for the format, also used as the size of each read chunk; 44100 Hz
     * stereo 16-bit audio, for example, is 176400 bytes per second.
     */
    internal var bufferSize: Int = 0
    /**
     * Set by stopRecord and called by the writer thread with true on success, or false on a failed
     * conversion or any exception.
     */
    internal var stopListener: ((Boolean) -> Unit)? = null

    /**
     * True from stopRecord until the writer thread closes the file, so callers can poll isSaving()
     * to wait for a complete file.
     */
    @Volatile
    internal var isSaving: AtomicBoolean = AtomicBoolean(false)//用来标识当前的录音线程是否保存完毕了(是否有正在写数据中)

    val isAudioRecordInitialized: Boolean
        get() = audioRecord.state == AudioRecord.STATE_INITIALIZED

    fun isSaving(): Boolean {
        return isSaving.get()
    }


    init {
        // The minimum buffer size is computed before the permission check; without RECORD_AUDIO,
        // construction fails before any AudioRecord is created.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw RuntimeException("没有录音权限")
        }
        audioRecord = AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize)
    }

    /**
     *  开始录制
     * @param outputPcmFile 设置输出的pcm文件
     * @param outputWavFile 设置输出的wav文件 可以为null 不输出wav文件
     * @param deletePCM 设置是否删除pcm文件 这个参数只有outputWavFile不为null的时候才生效，即指定输出wav文件的时候才生效
     * @param callback  实时获取录制音频的字节
     */
    fun startRecord(outputPcmFile: File, outputWavFile: File? = null, deletePCM: Boolean = false, callback: (ByteArray) -> Unit) {
        // An AudioRecord can be uninitialized even with permission, for example with unsupported
        // parameters; then nothing is started.
        if (!isAudioRecordInitialized) {
            throw Exception("AudioRecord无法初始化，请检查录制权限或者是否其他app没有释放录音器")
        }
        this.outputPcmFile = outputPcmFile


        // One buffer is reused for every read; the callback gets a copy holding only the bytes
        // that were read.
        val buffer = ByteArray(bufferSize)
        audioRecord.startRecording()
        isRecording = true

        // Each call starts a new thread, so callback and stopListener run on that thread, not the
        // caller's.
        thread {
            if (outputPcmFile.exists()) {
                outputPcmFile.delete()
            }
            var fos: FileOutputStream? = null
            try {
                val parentFile = outputPcmFile.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    outputPcmFile.parentFile?.mkdirs()
                }
                fos = FileOutputStream(outputPcmFile)
                // Ends when stopRecord or release clears the flag, or when the recorder stops
                // recording for another reason.
                while (isRecording()) {
                    val read = audioRecord.read(buffer, 0, bufferSize)
                    if (read > 0) {
                        callback.invoke(buffer.copyOf(read))
                        // Only the bytes actually read are written; error codes are skipped.
                        fos.write(buffer, 0, read)
                        fos.flush()
                    }
                }

                JalvetecLogger.i("写PCM数据中  结束!")

                if (outputWavFile != null) {
                    val result = PCMUtil.pcm2wav(outputPcmFile, outputWavFile, bufferSize, sampleRate, channelConfig, audioFormat)
                    // The PCM file is deleted only when conversion succeeded.
                    if (deletePCM && result) outputPcmFile.delete()
                    if (!result) {
                        stopListener?.invoke(false)
                        return@thread
                    }
                    JalvetecLogger.i("PCM转WAV  结束!")
                }

                stopListener?.invoke(true)
            } catch (e: Exception) {
                e.printStackTrace()
                stopListener?.invoke(false)
            } finally {
                try {
                    fos?.let {
                        it.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs on every exit, including the early return after a failed conversion, so
                // isSaving is false once the thread ends.
                isSaving.set(false)
            }
        }
    }

    fun isRecording(): Boolean {
        // Both must hold: the flag reflects stopRecord, and the state catches a recorder that has
        // stopped by other means.
        return isRecording && audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING
    }

    fun stopRecord(stopListener: ((Boolean) -> Unit)? = null) {
        // Raised before recording stops, so pollers see true until the writer thread's finally
        // clears it; the listener is also stored before the flag is cleared.
        isSaving.set(true)
        this.stopListener = stopListener
        JalvetecLogger.i("stopRecord !")
        isRecording = false
        try {
            audioRecord.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun release() {
        // Clearing the flag lets a running writer thread finish; if release throws, isSaving keeps
        // its value.
        isRecording = false
        try {
            audioRecord.release()
            isSaving.set(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        const val SAMPLE_RATE_44100HZ = 44100

        /**
         * createAudioRecord
         * @param context context
         * @param audioSource source
         * @param sampleRate 音频采样频率
         * @param channelConfig  声道数
         */
        @JvmStatic
        fun createAudioRecord(
            context: Context,
            audioSource: Int = MediaRecorder.AudioSource.MIC,
            sampleRate: Int = SAMPLE_RATE_44100HZ,
            channelConfig: Int = AudioFormat.CHANNEL_IN_STEREO
        ): PCMAudioRecord {
            // Encoding is always 16-bit PCM; the caller picks only source, sample rate and channel
            // layout.
            return PCMAudioRecord(context, audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
        }

    }

}
