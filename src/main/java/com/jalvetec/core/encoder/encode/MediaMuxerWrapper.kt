/*
 * Owns one MediaMuxer that writes an MP4 to the given path, and keeps the list of encoders sharing
 * it. Encoders add their tracks before the muxer starts. The muxer starts only after tryStartMuxer
 * has been called once per listed encoder, and it stops once tryStopMuxer brings that count to
 * zero or below. Samples are dropped until the muxer has started. A frame counter drives
 * presentation timestamps and is reset when the muxer stops.
 */
package com.jalvetec.core.encoder.encode

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import com.jalvetec.core.encoder.base.BaseEncoder
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.nio.ByteBuffer

class MediaMuxerWrapper(val file: String) {

    private var mMuxer: MediaMuxer? = null

    private var mIsMuxerStarted: Boolean = false

    @Volatile
    private var mStatredCount: Int = 0

    private val mLock = Any()

    // 记录编码的帧数，用于计算视频时间戳
    private var mFrameCount: Int = 0

    private var mCompleteListener: (() -> Unit)? = null

    private val mEncodeList: ArrayList<BaseEncoder> = arrayListOf()
    /**
     * Any existing file at the path is deleted first, and missing parent directories are created;
     * addTrack throws until this has run.
     */
    fun init() {
        val movieFile = File(file)
        if (movieFile.exists()) {
            JalvetecLogger.d("文件${file}已存在，删除")
            movieFile.delete()
        }
        val parentFile = movieFile.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        mMuxer = MediaMuxer(file, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    /**
     * Also throws when init has not been called, because the muxer is still null.
     */
    fun addTrack(format: MediaFormat): Int {
        return if (!mIsMuxerStarted && mMuxer != null) {
            val track = mMuxer!!.addTrack(format)
            JalvetecLogger.d("add Track $track -> $format")
            track
        } else {
            throw IllegalStateException("Muxer已经启动")
        }
    }

    /**
     * Shares the lock with start and stop, so a sample is never written while the muxer is
     * changing state.
     */
    fun writeSampleData(trackIndex: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        synchronized(mLock) {
            if (mIsMuxerStarted) {
                mMuxer?.writeSampleData(trackIndex, buffer, info)
            } else {
                JalvetecLogger.d("Muxer未启动,忽略")
            }
        }
    }

    fun addEncoder(encoder: BaseEncoder) {
        println("添加编码器 $encoder")
        mEncodeList.add(encoder)
    }

    fun startEncoder() {
        println("开启编码器${mEncodeList.size}")
        mEncodeList.forEach { it.startEncode() }
    }

    fun stopEncoder() {
        println("停止编码器 ${mEncodeList.size}")
        mEncodeList.forEach { it.stopEncode() }
    }

    fun pauseEncoder() {
        mEncodeList.forEach {
            it.pause()
        }
    }

    /**
     * True only if every encoder reports paused; an empty list yields true.
     */
    fun isPauseEncoder(): Boolean {
        var isPause = true
        mEncodeList.forEach {
            if (it.isPause().not()) {
                isPause = false
            }
        }
        return isPause
    }

    fun resumeEncoder() {
        mEncodeList.forEach {
            it.resume()
        }
    }

    fun prepareEncoder() {
        mEncodeList.forEach {
            it.prepare()
        }
    }

    /**
     * Clearing the list turns a repeated call into a no-op.
     */
    fun releaseEncoder() {
        mEncodeList.forEach {
            it.releaseEncode()
        }
        mEncodeList.clear()
    }

    /**
     * With a video and an audio encoder, the first call leaves the count at 1 of 2 and waits; the
     * second call reaches 2 and starts the muxer.
     */
    fun tryStartMuxer() {
        synchronized(mLock) {
            mStatredCount++
            println("尝试开启编码器 $mStatredCount,${mEncodeList.size}")
            if (mStatredCount == mEncodeList.size) {
                mMuxer?.start()
                mIsMuxerStarted = true
                JalvetecLogger.d("muxer started")
            } else {
                JalvetecLogger.d("wait for other encoder....")
            }
        }
    }

    /**
     * Errors from stop or release are only printed; the finally block still resets the state and
     * notifies the listener.
     */
    fun tryStopMuxer() {
        synchronized(mLock) {
            mStatredCount--
            if (mStatredCount <= 0) {
                JalvetecLogger.d("停止编码，一共编码${mFrameCount}帧")
                try {
                    mMuxer?.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        mMuxer?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mIsMuxerStarted = false
                    mFrameCount = 0
                    mCompleteListener?.invoke()
                }
            }
        }
    }

    fun isMuxerStarted() = mIsMuxerStarted

    private val ONE_BILLION: Long = 1000000000

    /**
     * ONE_BILLION is a Long, so the product cannot overflow Int. For example, frame 45 at 30 fps
     * gives 1,500,000,000 ns, which is 1.5 s.
     */
    fun calculateFrameTime(fps: Int): Long {
        return mFrameCount * ONE_BILLION / fps
    }

    /**
     * Not synchronized; the count is advanced from the GL thread once per encoded frame.
     */
    fun onFrameEncode() {
        mFrameCount++
    }

    fun getFrameCount(): Int {
        return mFrameCount
    }

    fun setCompleteListener(listener: () -> Unit) {
        mCompleteListener = listener
    }
}
