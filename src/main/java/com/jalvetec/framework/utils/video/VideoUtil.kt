package com.jalvetec.framework.utils.video

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import java.io.File

/**
 * Facts about a video file, read with the platform's retriever and extractor.
 */
object VideoUtil {

    /** Duration in ms; 0 when it cannot be read. */
    @JvmStatic
    fun getVideoDurationMs(path: String?): Long = withRetriever(path) {
        it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
    } ?: 0L

    /** The first frame, scaled to fit [width] x [height]; null when it cannot be read. */
    @JvmStatic
    fun getVideoThumbnail(path: String?, width: Int, height: Int): Bitmap? = withRetriever(path) { r ->
        r.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let { frame ->
            if (width <= 0 || height <= 0) frame else {
                val s = minOf(width.toFloat() / frame.width, height.toFloat() / frame.height)
                if (s >= 1f) frame else Bitmap.createScaledBitmap(frame, (frame.width * s).toInt().coerceAtLeast(1), (frame.height * s).toInt().coerceAtLeast(1), true)
            }
        }
    }

    /** A readable video: it has a video track and a positive duration. */
    @JvmStatic
    fun checkVideoValid(file: File?): Boolean = file != null && file.isFile && checkTrackAvailable(file) && getVideoDurationMs(file.absolutePath) > 0

    @JvmStatic
    fun checkVideoValid(path: String?): Boolean = checkVideoValid(path?.let { File(it) })

    /** Whether the file has a video track that the extractor can read. */
    @JvmStatic
    fun checkTrackAvailable(file: File?): Boolean {
        if (file == null || !file.isFile) return false
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(file.absolutePath)
            (0 until extractor.trackCount).any { extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true }
        } catch (e: Exception) {
            false
        } finally {
            extractor.release()
        }
    }

    private fun <T> withRetriever(path: String?, block: (MediaMetadataRetriever) -> T?): T? {
        if (path.isNullOrEmpty()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            block(retriever)
        } catch (e: Exception) {
            null
        } finally {
            try {
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
    }
}
