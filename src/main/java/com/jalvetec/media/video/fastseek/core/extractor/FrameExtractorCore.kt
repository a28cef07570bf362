/*
 * Opens a local video with MediaExtractor, decodes its video track with MediaCodec into Image
 * outputs, and passes each frame and its presentation time to callbacks. preloadVideo must run
 * first to select the track and keep its format. startDecodeFrame then creates a decoder for that
 * format, runs the guardDecode loop on the calling thread, and releases the extractor and codec at
 * the end. extractorFrames only walks sample timestamps without decoding. Interrupting the thread
 * ends the loops, and preloadVideo and startDecodeFrame report failures through onError instead of
 * throwing.
 */
package com.jalvetec.media.video.fastseek.core.extractor

import android.content.Context
import android.media.Image
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import com.jalvetec.base.generalutils.extensions.media.getMimeType
import com.jalvetec.base.generalutils.extensions.media.getVideoTrackIndex
import com.jalvetec.base.generalutils.extensions.media.queueInputBufferEndOFStream
import com.jalvetec.xlog.JalvetecLogger

class FrameExtractorCore(
    val context: Context,//用于解码的上下文
    val path: String,//需要进行解码提取的视频文件的本地路径
    val secRange: IntRange,//提取多少秒长度，IntRange(0,-1)表示全部

    ) {

    private val extractor: MediaExtractor = MediaExtractor()
    /**
     * Set only by a successful preloadVideo; startDecodeFrame checks isInitialized before use.
     */
    private lateinit var videoFormat: MediaFormat
    private var codec: MediaCodec? = null

    var onError: ((Exception) -> Unit)? = null
    var onDecodeEnd: (() -> Unit)? = null
    var onFirstFrameReady: (() -> Unit)? = null
    /**
     * Must be set before decoding, since guardDecode calls checkNotNull on it; the Image is closed
     * right after the callback returns, so the receiver has to copy what it needs during the call.
     */
    var onImageReady: ((Long, Image) -> Unit)? = null
    var onProgress: ((Float) -> Unit)? = null



    /**
     * If there is no video track or setDataSource fails, it reports onError, releases the
     * extractor and returns null, leaving this instance unusable.
     */
    fun preloadVideo(): MediaFormat? {
        var result: MediaFormat? = null
        try {
            extractor.setDataSource(path)
            val videoIndex = extractor.getVideoTrackIndex()
            if (videoIndex != -1) {
                extractor.selectTrack(videoIndex)
                result = extractor.getTrackFormat(videoIndex)
                videoFormat = result
                JalvetecLogger.d("文件$path - $videoIndex - $videoFormat")
                return result
            } else {
                throw RuntimeException("文件${path}不存在视频轨道")
            }
        } catch (e: Exception) {
            onError?.invoke(e)
        }

        releaseDecode()
        return result
    }

    /**
     * Collects timestamps from the sync sample at or before seekTimeUs up to, but not including,
     * seekTimeUs + maxTimeUs. For example, seek 2_000_000 with max 1_000_000 stops before
     * 3_000_000. The list is sorted because stream order need not be time order.
     */
    fun extractorFrames(seekTimeUs:Long, maxTimeUs:Long):List<Long>{
        extractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        val outPutSampleTimestampUsList = mutableListOf<Long>()
        val endTimeUs = seekTimeUs + maxTimeUs
        while (!Thread.interrupted()) {
            val sampleTime = extractor.sampleTime
            // A negative sampleTime means there are no more samples.
            if (sampleTime < endTimeUs && sampleTime >= 0) {
                outPutSampleTimestampUsList.add(sampleTime)
                extractor.advance()
            } else {
                break
            }
        }
        // Rewinds so later reads start from the beginning.
        extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        return outPutSampleTimestampUsList.sorted()
    }

    fun startDecodeFrame() {
        try {
                if (!::videoFormat.isInitialized) {
                    throw IllegalStateException("VideoFormat没有初始化，是否调用了preloadVideo？")
                }

                videoFormat.let { format ->
                    val mimeType = format.getMimeType()!!
                    codec = MediaCodec.createDecoderByType(mimeType)
                    codec?.let { mediaCodec ->
                        mediaCodec.configure(videoFormat, null, null, 0)
                        mediaCodec.start()
                        guardDecode(mediaCodec)
                    }
                }

        } catch (e: Exception) {
            e.printStackTrace()
            onError?.invoke(e)
        }finally {
            // Runs on success too, so an instance can decode only once.
            releaseDecode()
        }
    }


    private fun guardDecode(codec: MediaCodec) {
        val info = MediaCodec.BufferInfo()
        JalvetecLogger.d("线程： 开始解码")
        var hasEnd = false
        var isFirstOutPutFrame = true //是否是刚解码出来的第一帧
        // Range seconds become microseconds, e.g. 3..8 gives 3_000_000 to 8_000_000.
        val startTs = secRange.first * 1000000L
        val endTs = if (secRange.last == -1) {
            Long.MAX_VALUE
        } else {
            secRange.last * 1000000L
        }
        // Progress divisor in seconds: with last = -1, a duration of 12_500_000 µs and first = 2,
        // it is 12.5 - 2 = 10.5.
        val durSec = if (secRange.last == -1 && videoFormat.containsKey(MediaFormat.KEY_DURATION)) {
            videoFormat.getLong(MediaFormat.KEY_DURATION) / 1000000f - secRange.first
        } else {
            (secRange.last - secRange.first).toFloat()
        }
        // Negative starts clamp to 0; seeking lands on a sync frame at or before the start, so
        // early frames can precede startTs.
        val seekTo = if (startTs < 0) 0L else startTs
        extractor.seekTo(seekTo, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        while (!hasEnd) {
            if (Thread.currentThread().isInterrupted) {
                break
            }

            var sampleSize: Int
            var timeStampUS: Long
            // Both dequeues use 10 ms timeouts, so the loop regularly rechecks the interrupt flag.
            val inputBufferId = codec.dequeueInputBuffer(10000L)
            if (inputBufferId >= 0) {
                val byteBuffer = codec.getInputBuffer(inputBufferId)
                byteBuffer?.let { mByteBuffer ->
                    sampleSize = extractor.readSampleData(mByteBuffer, 0)
                    timeStampUS = extractor.sampleTime
                    // When samples run out, an end-of-stream input is queued so the decoder drains
                    // and later flags its output.
                    if (sampleSize < 0) {
                        codec.queueInputBufferEndOFStream(inputBufferId)
                    } else {
                        codec.queueInputBuffer(inputBufferId, 0, sampleSize, timeStampUS, extractor.sampleFlags)
                        extractor.advance()
                    }
                }
            }

            if (Thread.currentThread().isInterrupted) {
                break
            }

            val outputBufferId = codec.dequeueOutputBuffer(info, 10000L)
            if (outputBufferId >= 0) {
                val presentationTimeUs = info.presentationTimeUs
                val isEnd = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                if (!isEnd) {
                    val image = codec.getOutputImage(outputBufferId)
                    if (image != null) {
                        checkNotNull(onImageReady).invoke(presentationTimeUs, image)
                        image.close()
                        if (isFirstOutPutFrame) {
                            onFirstFrameReady?.invoke()
                            isFirstOutPutFrame = false
                        }

                        // Progress is the time in seconds since the range start divided by the range
                        // length; at 5 s in a 0..10 range this gives 0.5.
                        onProgress?.invoke(((presentationTimeUs - startTs) / 1000f / 1000f / durSec))

                    }
                }
                // Every dequeued output buffer is returned here, or the codec would run out of
                // buffers.
                codec.releaseOutputBuffer(outputBufferId, info.size != 0)
                // Decoding stops at the first output at or past endTs; that frame has already been
                // delivered.
                if (presentationTimeUs >= endTs || isEnd) {
                    hasEnd = true
                }
            }
        }

        // Skipped after an interrupt or an exception, so onDecodeEnd signals only a loop that
        // ended normally.
        if (!Thread.currentThread().isInterrupted) {
            onDecodeEnd?.invoke()//返回出去
        }
    }

    /**
     * Extractor and codec are released in separate try blocks, so a failure in one still lets the
     * other be released.
     */
    fun releaseDecode() {
        JalvetecLogger.d("调用FrameExtractor release")
        try {
            this.extractor.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            this.codec?.stop()
            this.codec?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
