/*
 * Wraps a MediaMetadataRetriever that setDataSource rebuilds for each path, and forwards metadata
 * and frame reads to it with fallbacks when no retriever exists. Call setDataSource before any
 * read, and close when done. Both close and a failed setDataSource release the retriever, and
 * later reads return 1 for the sizes, 1000 ms for the duration, 0 for the rotation and null for
 * the frames. videoPath keeps the last requested path even when opening it failed.
 */
package com.jalvetec.design.editor.canvas.render.element.resource

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

class MediaMetadataRetrieverProxy : AutoCloseable{
    var videoPath: String = ""
        private set

    private var retriever: MediaMetadataRetriever? = null

    /**
     * An exception from release is printed and swallowed; in that case retriever is not set to
     * null.
     */
    private fun safeCloseRetriever(){
        try {
            retriever?.release()
            retriever = null
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    fun setDataSource(videoPath: String){
        // Releasing the old retriever first keeps at most one retriever open per proxy.
        safeCloseRetriever()
        try {
            this.videoPath = videoPath
            retriever = MediaMetadataRetriever()
            retriever?.setDataSource(videoPath)
        }catch (ex: Exception){
            ex.printStackTrace()
            safeCloseRetriever()
        }
    }

    private fun getHolder(): MediaMetadataRetriever?{
        return retriever
    }

    fun getVideoWidth(): Int {
        // Metadata that is missing gives 1, but a value that is not numeric makes toInt throw.
        return getHolder()?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 1
    }

    fun getVideoHeight(): Int {
        return getHolder()?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 1
    }

    fun getDurationMs(): Long {
        // Falls back to 1000 ms when there is no retriever or no duration metadata.
        return getHolder()?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 1000L
    }

    fun getVideoRotation(): Int{
        return getHolder()?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
    }

    /**
     * Returns null when no retriever is open.
     */
    fun getFrameAtTime(timeUs: Long): Bitmap?{
        return getHolder()?.getFrameAtTime(timeUs)
    }

    fun getFrameAtTime(timeUs: Long, option: Int): Bitmap?{
        return getHolder()?.getFrameAtTime(timeUs, option)
    }

    fun getScaledFrameAtTime(timeUs: Long, option: Int, dstWidth: Int, dstHeight: Int): Bitmap?{
        return getHolder()?.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight)
    }

    override fun close() {
        safeCloseRetriever()
    }

    /**
     * The four values are read one after another from the same retriever, each with its own
     * fallback.
     */
    fun getVideoInfo(): VideoInfo{
        return VideoInfo(getVideoWidth(), getVideoHeight(), getDurationMs(), getVideoRotation())
    }
}
