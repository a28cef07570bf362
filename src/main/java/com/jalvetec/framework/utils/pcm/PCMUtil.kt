/*
 * Decodes the first audio track of a media file into raw PCM bytes with MediaExtractor and
 * MediaCodec, and can wrap those bytes into a WAV file by writing a header before them. The public
 * entry points both go through audio2pcmAndWav, which reads the track format, runs decode to
 * stream chunks into a PCM file, then optionally calls pcm2wav and finally stop. The codec,
 * extractor and format values live in fields of this singleton object and are shared by all of
 * these steps, so overlapping calls overwrite each other's state. decode can replace the format
 * values mid-stream, and pcm2wav reads them afterwards.
 */
package com.jalvetec.framework.utils.pcm

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaExtractor
import com.jalvetec.base.generalutils.extensions.media.getAudioFormat
import com.jalvetec.base.generalutils.extensions.media.getChannelCount
import com.jalvetec.base.generalutils.extensions.media.getDurationUs
import com.jalvetec.base.generalutils.extensions.media.getMaxInputSize
import com.jalvetec.base.generalutils.extensions.media.getMimeType
import com.jalvetec.base.generalutils.extensions.media.getSampleRate
import com.jalvetec.base.generalutils.extensions.media.getTrackIndex
import com.jalvetec.base.generalutils.extensions.media.setDataSourceCompat
import com.jalvetec.framework.utils.pcm.core.WavHeader
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 对音频文件的音频轨道解码，保存成pcm音频文件
 */
object PCMUtil {

    /**
     * Timeout in microseconds for each dequeue call on the codec, so every pass of the decode loop
     * waits at most about 5 ms per buffer.
     */
    private const val TIMEOUT_USEC = 5000L
    /**
     * Kept in a field only so stop() can reach the codec; it is never cleared after release.
     */
    private var decoder: MediaCodec? = null
    private var extractor: MediaExtractor? = null
    /**
     * Set from the track format and possibly overwritten by decode when the codec reports its
     * output format; -1 means not read yet.
     */
    private var channels = -1
    private var sampleRate = -1
    private var maxInputSize = -1
    private var audioFormat = AudioFormat.ENCODING_PCM_16BIT

    /**
     * audio文件转pcm
     *
     * @param outputPCMFile 保存输出的pcm文件
     * @param callback 每次读到内容回调
     */
    @Throws(Exception::class)
    fun audio2pcm(
        inputAudioFile: File,
        outputPCMFile: File,
        callback: ((Long, Long, ByteArray) -> Unit)? = null
    ): Boolean {
        // A null WAV target makes the shared routine keep the PCM file and skip the header step.
        return audio2pcmAndWav(inputAudioFile, outputPCMFile, null, callback)
    }

    /**
     * audio文件转wav
     *
     * @param outputWavFile 保存输出的wav文件
     * @param callback 每次读到内容回调
     */
    @Throws(Exception::class)
    fun audio2wav(
        inputAudioFile: File,
        outputWavFile: File,
        callback: ((Long, Long, ByteArray) -> Unit)? = null
    ): Boolean {
        // Intermediate PCM sits in a hidden file beside the target, e.g. "song.wav" gives
        // ".temp_song.wav.pcm".
        val tempFile = File(outputWavFile.parent, ".temp_${outputWavFile.name}.pcm")
        val result = audio2pcmAndWav(
            inputAudioFile,
            tempFile,
            outputWavFile,
            callback
        )
        // Removed whatever the result was, in case conversion stopped before the shared routine
        // deleted it.
        if (tempFile.exists()) tempFile.delete()
        return result
    }

    /**
     * audio文件转pcm和wav
     *
     * @param outputPCMFile 保存输出的pcm文件
     * @param outputWavFile 保存输出的wav文件 可null
     * @param callback 每次读到内容回调
     */
    @Throws(Exception::class)
    private fun audio2pcmAndWav(
        inputAudioFile: File,
        outputPCMFile: File,
        outputWavFile: File?,
        callback: ((Long, Long, ByteArray) -> Unit)? = null
    ): Boolean {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSourceCompat(inputAudioFile.absolutePath)
            // Stored so stop() releases this extractor after decoding.
            this.extractor = extractor
            val index = extractor.getTrackIndex("audio/")
            val mediaFormat = extractor.getTrackFormat(index)
            sampleRate = mediaFormat.getSampleRate()
            channels = mediaFormat.getChannelCount()
            // When the format carries no PCM encoding, 16-bit is assumed.
            audioFormat = mediaFormat.getAudioFormat() ?: AudioFormat.ENCODING_PCM_16BIT
            maxInputSize = mediaFormat.getMaxInputSize()
            val duration = mediaFormat.getDurationUs()
            val mime = mediaFormat.getMimeType()
                ?: throw UnsupportedOperationException("Unsupported Decoder audio file:$inputAudioFile")
            // An existing output is deleted rather than truncated, and FileOutputStream recreates
            // it later.
            if (outputPCMFile.exists()) {
                outputPCMFile.delete()
            } else {
                outputPCMFile.createNewFile()
            }
            if (outputWavFile != null) {
                if (outputWavFile.exists()) {
                    outputWavFile.delete()
                } else {
                    outputWavFile.createNewFile()
                }
            }
            extractor.selectTrack(index)
            // Creating the decoder sits outside the inner try, so a failure here reaches the outer
            // catch, which releases the extractor and rethrows.
            val codec = MediaCodec.createDecoderByType(mime)
            decoder = codec
            try {
                codec.configure(mediaFormat, null, null, 0)
                decoder?.start()
                val fos = FileOutputStream(outputPCMFile)
                try {
                    // Each decoded chunk is appended to the PCM file first, then passed on with
                    // the track duration and its presentation time.
                    decode(
                        extractor,
                        decoder!!,
                        callback = { pt, buffer ->
                            fos.write(buffer)
                            callback?.invoke(duration, pt, buffer)
                        })
                    JalvetecLogger.i("buffer=flush")
                    fos.flush()
                } finally {
                    fos.close()
                }
                return if (outputWavFile == null) {
                    true
                } else {
                    // Header values come from the fields, which may now hold the decoder's output
                    // format rather than the container's.
                    pcm2wav(
                        outputPCMFile,
                        outputWavFile,
                        maxInputSize,
                        sampleRate,
                        channels,
                        audioFormat
                    ).apply {
                        // Runs after pcm2wav whether it returned true or false.
                        if (outputPCMFile.exists()) {
                            outputPCMFile.delete()//删除中间pcm文件
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors during decoding or conversion are printed and turned into a false result
                // instead of being thrown.
                e.printStackTrace()
            } finally {
                // Releases the codec and extractor on every path out of the inner try.
                stop()
            }
            return false
        } catch (e: Exception) {
            extractor.release()
            throw e
        }
    }

    /**
     * 解码出来pcm buffer，交给回调处理
     */
    private fun decode(
        extractor: MediaExtractor,
        codec: MediaCodec,
        callback: ((presentationTimeUs: Long, buffer: ByteArray) -> Unit)
    ) {
        // These arrays are indexed by the buffer indices that the dequeue calls return.
        var inputBuffers = codec.inputBuffers
        var outputBuffers = codec.outputBuffers
        val info = MediaCodec.BufferInfo()
        var isEOS = false
        while (true) {
            // Interruption clears the flag and ends the loop normally, leaving only the PCM
            // written so far.
            if (Thread.interrupted()) break
            if (!isEOS) { //没解码完
                // Feeding input and draining output happen in the same pass, so the codec is never
                // left waiting on one side.
                val inIndex = codec.dequeueInputBuffer(TIMEOUT_USEC)
                if (inIndex >= 0) {
                    val buffer = inputBuffers[inIndex]
                    val sampleSize = extractor.readSampleData(buffer, 0)
                    val presentationTimeUs = extractor.sampleTime
                    // readSampleData returns -1 once the track is exhausted; a size of 0 is also
                    // treated as the end.
                    if (sampleSize > 0) { //还有数据待解码
                        codec.queueInputBuffer(
                            inIndex,
                            0,
                            sampleSize,
                            presentationTimeUs,
                            0
                        )
                        extractor.advance()
                    } else {// 解码完成
                        isEOS = true  //更新标识
                        // An empty buffer flagged END_OF_STREAM makes the codec eventually emit an
                        // output buffer with the same flag, which ends the loop.
                        codec.queueInputBuffer(
                            inIndex,
                            0,
                            0,
                            0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                    }
                }
            }
            val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_USEC)
            if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // After this signal, old buffer references are stale and the array must be fetched
                // again.
                outputBuffers = codec.outputBuffers
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                val newFormat = codec.outputFormat
                // The decoder's actual output, for example its channel count, replaces the values
                // read from the container so the WAV header matches the bytes.
                maxInputSize = newFormat.getMaxInputSize()
                sampleRate = newFormat.getSampleRate()
                channels = newFormat.getChannelCount()
                audioFormat = newFormat.getAudioFormat() ?: AudioFormat.ENCODING_PCM_16BIT
            } else if (outIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Only buffers without the end flag are copied out; the flagged one is released
                // and decoding returns without forwarding its bytes.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) {
                    val buffer = outputBuffers[outIndex]
                    // Bytes are copied out because the buffer goes back to the codec before the
                    // callback runs.
                    val chunk = ByteArray(info.size)
                    buffer.position(info.offset)
                    buffer.get(chunk, 0, info.size)
                    codec.releaseOutputBuffer(outIndex, true)
                    callback.invoke(info.presentationTimeUs, chunk)
                } else {
                    decoder?.releaseOutputBuffer(outIndex, true)
                    return
                }
            }
        }
    }

    private fun stop() {
        // Each release has its own try, so a failure in one still lets the others run.
        try {
            decoder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            decoder?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            extractor?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes a WAV header sized for the whole PCM file, then copies the PCM bytes in chunks of
     * bufferSize; it returns false if any step throws.
     */
    fun pcm2wav(
        inputPCMFile: File,
        outputWavFile: File,
        bufferSize: Int,
        sampleRateInHz: Int,
        channelConfig: Int,
        audioFormat: Int
    ): Boolean {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = inputPCMFile.inputStream()
            outputStream = outputWavFile.outputStream()
            // The PCM length is known before copying, so the header can carry the final data size
            // up front.
            val totalAudioLen = inputStream.channel.size()
            val wavHead =
                WavHeader.createWavHeader(totalAudioLen, sampleRateInHz, channelConfig, audioFormat)
            outputStream.write(wavHead, 0, wavHead.size)
            val data = ByteArray(bufferSize)
            while (true) {
                // read returns -1 at end of file; any other count is written as is, so the last
                // chunk may be short.
                val i = inputStream.read(data)
                if (i != -1) {
                    outputStream.write(data, 0, i)
                } else {
                    break
                }
            }
            outputStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

}
