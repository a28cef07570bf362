/*
 * Wraps one IMediaMetadataRetriever chosen at construction and forwards every interface call to
 * it, so callers use a single type whichever retriever is underneath. Instances come only from the
 * companion create functions, because the constructor is private. The type code decides in init
 * which delegate is built. Each forwarded call runs inside a try block: an exception is logged
 * through JalvetecLogger with this class's tag and then swallowed. Bitmap and picture calls then
 * return null, metadata returns an empty string and the void calls return normally, so callers
 * must treat null or empty results as failure.
 */
package com.jalvetec.framework.utils.video

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.Surface
import com.jalvetec.xlog.JalvetecLogger
import java.io.FileDescriptor

class MediaMetadataRetrieverCompat private constructor(type: Int) : IMediaMetadataRetriever {

    /**
     * Taken from the runtime class, so it reads as this class's simple name in every log pair
     * below.
     */
    private val TAG = this::class.java.simpleName

    /**
     * Assigned exactly once in init, on every branch; all later calls go through this delegate.
     */
    private var mMediaMetadataRetriever: IMediaMetadataRetriever

    /**
     * These are plain vals, not constants, and any int other than these three is treated like
     * ANDROID.
     */
    companion object {
        //自动选择创建方式
        val AUTOMATIC = 0
        val ANDROID = 1
        val FFMPEG = 2

        /**
         * With no argument the delegate is picked by codec support, as in the AUTOMATIC branch of
         * init.
         */
        fun create(): IMediaMetadataRetriever {
            return MediaMetadataRetrieverCompat(AUTOMATIC)
        }

        fun create(type: Int): IMediaMetadataRetriever {
            return MediaMetadataRetrieverCompat(type)
        }
    }

    init {
        if (type == AUTOMATIC) {
            // Automatic mode uses ExactMediaMetadataRetriever only when an h264 codec is reported
            // as supported; otherwise it falls back to FFmpegMediaMetadataRetriever.
            if (MediaCodecSupportUtils.isSupportCodec("h264")) {
                mMediaMetadataRetriever = ExactMediaMetadataRetriever()
            } else {
                mMediaMetadataRetriever = FFmpegMediaMetadataRetriever()
            }
        } else if (type == FFMPEG) {
            mMediaMetadataRetriever = FFmpegMediaMetadataRetriever()
        } else if (type == ANDROID) {
            mMediaMetadataRetriever = ExactMediaMetadataRetriever()
        } else {
            // Unknown type codes build the same delegate as ANDROID rather than failing.
            mMediaMetadataRetriever = ExactMediaMetadataRetriever()
        }

    }

    /**
     * A failed data source is only logged, and nothing tells the caller that setup did not
     * succeed.
     */
    override fun setDataSource(path: String) {
        try {
            mMediaMetadataRetriever.setDataSource(path)
        } catch (e: Exception) {
            // The tag is set just before each error message; the same two-call pair is repeated in
            // every catch block.
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
        }
    }

    override fun setDataSource(uri: String, headers: Map<String, String>) {
        try {
            mMediaMetadataRetriever.setDataSource(uri, headers)
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
        }
    }

    override fun setDataSource(fd: FileDescriptor) {
        try {
            mMediaMetadataRetriever.setDataSource(fd)
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
        }
    }

    override fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
        try {
            mMediaMetadataRetriever.setDataSource(fd, offset, length)
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
        }
    }

    override fun setDataSource(context: Context, uri: Uri) {
        try {
            mMediaMetadataRetriever.setDataSource(context, uri)
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
        }
    }

    override fun getFrameAtTime(): Bitmap? {
        try {
            return mMediaMetadataRetriever.getFrameAtTime()
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
            return null
        }
    }

    /**
     * timeUs and option are passed through unchanged; any exception turns into a null bitmap.
     */
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? {
        try {
            return mMediaMetadataRetriever.getFrameAtTime(timeUs, option)
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
           return null
        }
    }

    override fun getScaledFrameAtTime(timeUs: Long, width: Int, height: Int): Bitmap? {
        try {
            return mMediaMetadataRetriever.getScaledFrameAtTime(timeUs, width, height)
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
            return null
        }
    }

    /**
     * Same as the three-argument form, with option forwarded as well; failure yields null.
     */
    override fun getScaledFrameAtTime(timeUs: Long, option: Int, width: Int, height: Int): Bitmap? {
        try {
            return mMediaMetadataRetriever.getScaledFrameAtTime(timeUs, option, width, height)
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
            return null
        }
    }

    override fun setSurface(surface: Surface) {
        try {
            // Returning the Unit result of the delegate call is the same as returning normally.
            return mMediaMetadataRetriever.setSurface(surface)
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
        }
    }

    override fun getEmbeddedPicture(): ByteArray? {
        try {
            return mMediaMetadataRetriever.getEmbeddedPicture()
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
            return null
        }
    }

    override fun extractMetadata(key: Int): String {
        try {
            // Both a null from the delegate and an exception map to "", so a missing key cannot be
            // told apart from a failure.
            return mMediaMetadataRetriever.extractMetadata(key) ?: ""
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
            return ""
        }
    }

    override fun release() {
        try {
            // Errors while releasing are logged and dropped, so release never throws to the
            // caller.
            return mMediaMetadataRetriever.release()
        } catch (e: Exception) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e.message)
        }
    }
}
