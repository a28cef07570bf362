/*
 * Wraps two MediaExtractors opened on the same file, each with the same video track selected. One
 * serves the caller's sequential reads through seekTo, advance, readSampleData, sampleTime and
 * sampleFlags. The other is repositioned freely by the frame-interval and sync-time probes, so
 * those probes leave the caller's read position where it was. Format-derived properties are lazy
 * and read the track format on first access. Instances come only from create, and release frees
 * both extractors.
 */
package com.jalvetec.media.video.mediaKit

import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.util.Size

import com.jalvetec.xlog.JalvetecLogger

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.abs

/**
 * 用于提取视频帧数据，封装了安卓自带的MediaExtractor
 */
class VideoDemuxer private constructor(
        private  val mediaExtractor: MediaExtractor,
        private  val checkExtractor: MediaExtractor,
        private val videoTrackIndex: Int) {

    val TAG = this.javaClass.simpleName

    /**
     * 视频MediaFormat
     */
    val mediaFormat by lazy { mediaExtractor.getTrackFormat(videoTrackIndex) }

    /**
     * 视频mime类型
     */
    val mime by lazy { mediaFormat.getMime() }

    /**
     * 视频宽，根据rotation可能与视频文件的实际宽不匹配
     */
    val width by lazy { mediaFormat.getWidth() }

    /**
     * 视频高，根据rotation可能与视频文件的实际高不匹配
     */
    val height by lazy { mediaFormat.getHeight() }

    /**
     * 视频文件的实际宽
     */
    val realWidth by lazy {
        // Swaps the format dimensions only for exactly 90 or 270 degrees; a 1920x1080 format with
        // rotation 90 gives realWidth 1080 and realHeight 1920.
        if (rotation == 90 || rotation == 270) height else width
    }

    /**
     * 视频文件的实际高
     */
    val realHeight by lazy {
        if (rotation == 90 || rotation == 270) width else height
    }

    /**
     * 视频rotation，通常为90、270、180、0
     */
    val rotation by lazy { mediaFormat.getRotation() }

    /**
     * 视频时长，us单位
     */
    val duration by lazy { mediaFormat.getDuration() }

    /**
     * 两帧间隔，us单位
     */
    val perFrameTime by lazy { calculatePerFrameTime(checkExtractor, mediaFormat.getFps()) }

    /**
     * 视频首帧时间随视频创建工具不同可能略有不同，并非一定为0
     */
    val firstSampleTime  by lazy {
        // Moves the probing extractor to the first sync sample at or before time 0, so the result
        // is that sample's timestamp. The other probes seek it again themselves, so the order in
        // which they are first read does not matter.
        checkExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        checkExtractor.sampleTime
    }

    /**
     * Tracks the reading extractor's current position; MediaExtractor reports -1 once no sample is
     * available.
     */
    val sampleTime; get() = mediaExtractor.sampleTime

    val sampleFlags; get() = mediaExtractor.sampleFlags

    /**
     * 将时间戳time同步到该时间戳之前的关键帧
     */
    fun preSyncTime(time: Long): Long {
        // Runs on the probing extractor, so the reading extractor's position is unchanged. The
        // helper retries 1000 us later while no sample is found.
        return preSyncTime(checkExtractor, time)
    }

    fun advance() {
        mediaExtractor.advance()
    }


    /**
     * After the seek, sampleTime reports the sample the extractor landed on, which depends on the
     * sync mode passed.
     */
    fun seekTo(timeUs: Long, mode: Int) {
        mediaExtractor.seekTo(timeUs, mode)
    }

    /**
     * Returns the byte count written into byteBuf at offset, or -1 when no sample remains.
     */
    fun readSampleData(byteBuf: ByteBuffer, offset: Int): Int {
        return mediaExtractor.readSampleData(byteBuf, offset)
    }

    /**
     * Walks forward from the first sync sample and measures each sample's distance from it. It
     * returns the first distance that is a new minimum and lies within 10 ms of the nominal
     * interval. For fps 30, samples at +66666 and then +33333 first record 66666, which is too far
     * off, and then return 33333. The scan stops at the next sync sample and falls back to
     * fpsTime, which is 0 when fps is 0.
     */
    private fun calculatePerFrameTime(extractor: MediaExtractor, fps: Int) : Long {
        // Integer division, so 30 fps gives 33333 us.
        val fpsTime = if (fps != 0) 1_000_000L / fps else 0L
        extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        val firstTime = extractor.sampleTime
        var lastDiff: Long = -1
        while (extractor.advance()) {
            val diff = extractor.sampleTime - firstTime
            // Only a distance smaller than any seen before is tested. A sample stored ahead of its
            // presentation order therefore cannot be returned after a shorter one is known.
            if (lastDiff == -1L || diff < lastDiff) {
                if (closeToFps(fps, fpsTime, diff)) {
                    return diff
                }
                lastDiff = diff
            }
            // The exact flag comparison limits the scan to the first group of frames.
            if (extractor.sampleFlags == MediaExtractor.SAMPLE_FLAG_SYNC) {
                break
            }
        }
        JalvetecLogger.d("calculate error! return fps time")
        return fpsTime
    }

    /**
     * With fpsTime 33333, a diff of 40000 is off by 6667, under the 10000 us tolerance, so it
     * passes. When fps is 0 there is no reference and every diff passes.
     */
    private fun closeToFps(fps: Int, fpsTime: Long, diff: Long): Boolean {
        if (fps != 0) {
            return abs(fpsTime - diff) < 10_000
        }
        return true
    }

    /**
     * Each release has its own try, so a failure on the first extractor still lets the second be
     * released.
     */
    fun release() {
        try {
            mediaExtractor.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            checkExtractor.release()
        }  catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {

        /**
         * Selects only the first track whose mime starts with "video/"; throws IOException when
         * there is none, after releasing both extractors.
         */
        fun create(path: String): VideoDemuxer {
            val extractor = MediaExtractor()
            val checkExtractor = MediaExtractor()
            try {
                extractor.setDataSource(path)
                checkExtractor.setDataSource(path)
                //查找视频数据道
                for (i in 0 until extractor.trackCount) {
                    val mediaFormat = extractor.getTrackFormat(i)
                    val mime = mediaFormat.getString(MediaFormat.KEY_MIME)
                    if (mime?.startsWith("video/") == true) {
                        extractor.selectTrack(i)
                        checkExtractor.selectTrack(i)
                        // Both extractors select the same index, so the probes and the reads see
                        // the same track.
                        return VideoDemuxer(extractor, checkExtractor, i)
                    }
                }
                throw IOException("No video track.")
            } catch (e: Exception) {
                extractor.release()
                checkExtractor.release()
                // Rethrows after the release, so the caller gets the original exception, including
                // the no-track IOException.
                throw e
            }
        }

        /**
         * 需要保证文件存在
         */
        fun checkVideoValid(path: String) : Boolean {
            // Returns true only when setDataSource succeeds; the extractor is released on every
            // path.
            if (!File(path).exists()) {
                JalvetecLogger.e("checkTrackAvailable path $path not exists!")
                return false
            }
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(path)
                return true
            } catch (e : Exception) {
                e.printStackTrace()
            } finally {
                extractor.release()
            }
            return false
        }

        fun getVideoDurationSec(path: String) : Float {
            // The -1 sentinel passes through as -1f; otherwise 2500 ms becomes 2.5 s.
            val durationMs = getVideoDurationMs(path).takeIf { it != -1L } ?: return -1f
            return durationMs / 1000f
        }

        @Throws(IOException::class)
        fun isVideoHaveAudioTrack(path: String): Boolean {
            // An exception from setDataSource still reaches the caller after the retriever is
            // released.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                val hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                // A missing metadata value is null, so it yields false.
                return "yes" == hasAudio
            } finally {
                retriever.release()
            }
        }

        /**
         * Counts tracks whose mime contains "audio". If an exception occurs, it returns the count
         * reached so far, which is 0 when setDataSource fails.
         */
        fun getAudioTrackCount(path: String): Int {
            val extractor = MediaExtractor()
            var audioTrackCount = 0
            try {
                extractor.setDataSource(path)
                for (i in 0 until extractor.trackCount) {
                    val trackFormat = extractor.getTrackFormat(i)
                    val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                    if (mime?.contains("audio") == true) {
                        audioTrackCount++
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                extractor.release()
            }
            return audioTrackCount
        }

        /**
         * Reduces the stored size by its gcd, then swaps for 90 or 270 degrees; 1920x1080 gives
         * 16:9, and with rotation 90 it gives 9:16. getVideoSize clamps both sides to at least 1,
         * so the gcd here is never 0.
         */
        fun getVideoRatio(path: String): Pair<Int, Int> {
            val videoSize = getVideoSize(path)
            val gcd = gcd(videoSize.width, videoSize.height)
            var ratioW = videoSize.width / gcd
            var ratioH = videoSize.height / gcd
            JalvetecLogger.d("视频比例${ratioW}:${ratioH}")
            val rotation = getRotation(path)
            if (rotation == 90 || rotation == 270) {
                val tmp = ratioW
                ratioW = ratioH
                ratioH = tmp
            }
            return Pair(ratioW, ratioH)
        }

        /**
         * Gives the same reduction and swap as the path overload, but from a supplied size and
         * rotation without opening a file.
         */
        fun getVideoRatio(size: Size, rotation: Int): Pair<Int, Int> {
            val gcd = gcd(size.width, size.height)
            var ratioW = size.width / gcd
            var ratioH = size.height / gcd
            JalvetecLogger.d("视频比例${ratioW}:${ratioH}")
            if (rotation == 90 || rotation == 270) {
                val tmp = ratioW
                ratioW = ratioH
                ratioH = tmp
            }
            return Pair(ratioW, ratioH)
        }

        /**
         * Euclid's algorithm, for example gcd(1920,1080) → (1080,840) → (840,240) → (240,120) →
         * (120,0) = 120.
         */
        private fun gcd(a: Int, b: Int): Int {
            if (b == 0) {
                return a
            } else {
                return gcd(b, a % b)
            }
        }

        /**
         * Returns the metadata duration in milliseconds. It returns -1 when the key is absent or
         * when opening or parsing fails.
         */
        fun getVideoDurationMs(path: String): Long {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(path)
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: return -1
                time.toInt().toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            } finally {
                retriever.release()
            }
        }

        fun getVideoSize(path: String): Size {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
            } catch (e: Exception) {
                retriever.release()
                throw e
            }
            var width = 0
            var height = 0
            try {
                width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
            // Clamping to 1 keeps the gcd divisions in getVideoRatio away from zero.
            if (width <= 0) {
                JalvetecLogger.e("getVideoSize width小于等于0")
                width = 1
            }
            if (height <= 0) {
                JalvetecLogger.e("getVideoSize height小于等于0")
                height = 1
            }
            return Size(width, height)
        }

        /**
         * Reads the rotation of the first track whose mime contains "video". If no such track
         * exists, the thrown IllegalStateException is caught with every other failure, and 0 is
         * returned.
         */
        fun getRotation(path: String): Int {
            var rotation = 0
            MediaExtractor().run {
                try {
                    setDataSource(path)
                    var videoFormat: MediaFormat? = null
                    for (i in 0 until trackCount) {
                        val format = getTrackFormat(i)
                        val mime = format.getString(MediaFormat.KEY_MIME)

                        if (mime?.contains("video") == true) {
                            videoFormat = format
                            selectTrack(i)
                            break
                        }
                    }
                    videoFormat?.run {
                        rotation = if (containsKey(KEY_ROTATION)) {
                            getInteger(KEY_ROTATION)
                        } else {
                            0
                        }
                    } ?: throw IllegalStateException("video format is null")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    release()
                }
            }
            return rotation
        }

        fun checkTrackAvailable(path: String): Boolean {
            val file = File(path)
            if (!file.exists()) {
                JalvetecLogger.e("checkTrackAvailable path $path not exists!")
                return false
            }
            val extractor = MediaExtractor()
            var trackCount = 0
            try {
                extractor.setDataSource(path)
                // The count is stored before sampleFlags is read, so an exception from that read
                // still leaves a nonzero count and the result is true.
                trackCount = extractor.trackCount
                extractor.sampleFlags
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                extractor.release()
            }
            // False when the file could not be opened or has no tracks.
            return if (trackCount == 0) false else true
        }

        private fun printSupportEncoder() {
            // ALL_CODECS lists every codec on the device, decoders as well as encoders, and each
            // name is logged.
            val codecCount = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
            codecCount.forEach {
                JalvetecLogger.d(it.name)
            }
        }
    }

}
