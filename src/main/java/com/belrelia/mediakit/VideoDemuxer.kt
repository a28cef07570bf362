/*
 * Reads the first video track of a file through two extractors on that track. mediaExtractor keeps
 * the position callers walk with seekTo, advance and readSampleData. checkExtractor is reseeked to
 * probe the first sample time, the frame interval and preceding sync times without moving that
 * position. Track properties load lazily from the format, and realWidth and realHeight swap the
 * dimensions at rotation 90 or 270.
 */
package com.belrelia.mediakit

import android.media.MediaExtractor
import android.media.MediaFormat
import com.orhanobut.logger.Logger
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.abs

class VideoDemuxer private constructor(private val mediaExtractor: MediaExtractor, private val checkExtractor: MediaExtractor, private val videoTrackIndex: Int) {

    val TAG = this.javaClass.simpleName

    val mediaFormat: MediaFormat by lazy { mediaExtractor.getTrackFormat(videoTrackIndex) }

    val mime by lazy { mediaFormat.getString(MediaFormat.KEY_MIME) }

    val width: Int by lazy { getWidth(mediaFormat) }

    val height: Int by lazy { getHeight(mediaFormat) }

    // opengl 渲染真实宽度
    val realWidth by lazy { if (rotation == 90 || rotation == 270) height else width }

    // opengl 渲染真实高度
    val realHeight by lazy { if (rotation == 90 || rotation == 270) width else height }

    val rotation: Int by lazy { getRotation(mediaFormat) }

    val duration: Long by lazy { getDuration(mediaFormat) }

    /**
     * Computed on first access by scanning checkExtractor from its first sync sample; it leaves
     * that extractor wherever the scan stopped.
     */
    val perFrameTime: Long by lazy { calculatePerFrameTime(checkExtractor, getFps(mediaFormat)) }

    /**
     * Cached after the first read, so later reads do not reseek checkExtractor.
     */
    val firstSampleTime: Long by lazy {
        checkExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        checkExtractor.sampleTime
    }

    val sampleTime: Long get() {
        return mediaExtractor.sampleTime
    }

    val sampleFlags: Int get() {
        return mediaExtractor.sampleFlags
    }

    fun preSyncTime(time: Long): Long {
        return preSyncTime(checkExtractor, time)
    }

    fun advance() {
        mediaExtractor.advance()
    }

    fun seekTo(timeUs: Long, mode: Int) {
        mediaExtractor.seekTo(timeUs, mode)
    }

    fun readSampleData(byteBuf: ByteBuffer, offset: Int): Int {
        return mediaExtractor.readSampleData(byteBuf, offset)
    }

    // 通过计算获取时间
    private fun calculatePerFrameTime(extractor: MediaExtractor, fps: Int): Long {
        // Nominal interval in microseconds: 30 fps gives 1000000 / 30 = 33333, and a missing frame
        // rate (fps 0) gives 0.
        val time = if (fps != 0) {
            1000000L / fps
        } else {
            0L
        }// 通过 frame rate 计算获取时间

        // Accepts any interval when fps is unknown, and otherwise one within 10000 us of the
        // nominal; at 30 fps, 40000 differs by 6667 and passes.
        val isAvailableTime: (Long) -> Boolean = {
            var result = false
            if (fps == 0) {
                result = true
            } else {
                if (abs(time - it) < 10000) {
                    result = true
                }
            }
            result
        }
        extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        var t = extractor.sampleTime
        var perVideoFrameTime = -1L
        // Every interval is measured from the previous sample, so the smallest one seen is kept.
        loop@ while (extractor.advance()) {
            val frameInterval = extractor.sampleTime - t
            t = extractor.sampleTime
            Logger.t(TAG).d("interval time $frameInterval min time $perVideoFrameTime")
            // Only the first interval or a new minimum is tested, and an accepted one is returned
            // at once, so with fps 0 the first interval wins.
            if (perVideoFrameTime == -1L || frameInterval < perVideoFrameTime) {
                if (isAvailableTime(frameInterval)) {
                    return frameInterval
                } else {
                    perVideoFrameTime = frameInterval
                }
            }
            // 收集完一组关键帧后停止
            if (extractor.sampleFlags == MediaExtractor.SAMPLE_FLAG_SYNC) {
                break@loop
            }
        }
        // 基本上不会走到这
        Logger.t(TAG).d("calculate error! return fps time")
        // Reached when no tested interval was accepted before the next sync sample or the end of
        // the track; it returns the nominal value, which is 0 if fps is 0.
        return time
    }
    fun release() {
        mediaExtractor.release()
        checkExtractor.release()
    }

    companion object {

        /**
         * Opens the path twice and picks the first track whose mime starts with video/, selecting
         * it on both extractors so they read the same stream.
         */
        fun create(path: String): VideoDemuxer {
            val mediaExtractor = MediaExtractor()
            val checkExtractor = MediaExtractor()
            try {
                mediaExtractor.setDataSource(path)
                checkExtractor.setDataSource(path)
                for (i in 0 until mediaExtractor.trackCount) {
                    val format = mediaExtractor.getTrackFormat(i)
                    // A track with no mime string becomes empty and is skipped.
                    val mime: String = format.getString(MediaFormat.KEY_MIME) ?: ""
                    if (mime.startsWith("video/")) {
                        mediaExtractor.selectTrack(i)
                        checkExtractor.selectTrack(i)
                        return VideoDemuxer(mediaExtractor, checkExtractor, i)
                    }
                }
                // Both extractors are released before this propagates.
                throw IOException("No video track.")
            } catch (e: Exception) {
                mediaExtractor.release()
                checkExtractor.release()
                throw e
            }
        }
    }
}
