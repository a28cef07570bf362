/*
 * Declares one interface for pulling frames, an embedded picture and metadata strings from a media
 * source. A source is set through one of the setDataSource overloads. The frame getters take a
 * time, timeUs, together with one of the OPTION constants, a target size, or both. Frames,
 * pictures and metadata come back nullable.
 */
package com.jalvetec.framework.utils.video

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.Surface
import java.io.FileDescriptor

/**
 * Reads frames and metadata of a media source; the options and keys have the values of
 * android.media.MediaMetadataRetriever.
 */
interface IMediaMetadataRetriever {

    /**
     * Sources can be a path, a URI string with request headers, a whole file descriptor or a byte
     * range of one, or a Uri resolved through a Context.
     */
    fun setDataSource(path: String)
    fun setDataSource(uri: String, headers: Map<String, String>)
    fun setDataSource(fd: FileDescriptor)
    fun setDataSource(fd: FileDescriptor, offset: Long, length: Long)
    fun setDataSource(context: Context, uri: Uri)

    fun getFrameAtTime(): Bitmap?
    fun getFrameAtTime(timeUs: Long, option: Int): Bitmap?
    fun getScaledFrameAtTime(timeUs: Long, width: Int, height: Int): Bitmap?
    fun getScaledFrameAtTime(timeUs: Long, option: Int, width: Int, height: Int): Bitmap?

    fun setSurface(surface: Surface)
    fun getEmbeddedPicture(): ByteArray?
    fun extractMetadata(key: Int): String?
    fun release()

    companion object {
        // Choose which frame near the requested time is returned: the previous, next or closest
        // sync frame, or the closest frame of any kind.
        const val OPTION_PREVIOUS_SYNC = 0
        const val OPTION_NEXT_SYNC = 1
        const val OPTION_CLOSEST_SYNC = 2
        const val OPTION_CLOSEST = 3

        // The key values are not contiguous (8, 12, 15, 22 and 23 are absent), so they cannot be
        // walked as a range.
        const val METADATA_KEY_ALBUM = 1
        const val METADATA_KEY_ARTIST = 2
        const val METADATA_KEY_AUTHOR = 3
        const val METADATA_KEY_COMPOSER = 4
        const val METADATA_KEY_DATE = 5
        const val METADATA_KEY_GENRE = 6
        const val METADATA_KEY_TITLE = 7
        const val METADATA_KEY_DURATION = 9
        const val METADATA_KEY_NUM_TRACKS = 10
        const val METADATA_KEY_WRITER = 11
        const val METADATA_KEY_ALBUMARTIST = 13
        const val METADATA_KEY_DISC_NUMBER = 14
        const val METADATA_KEY_HAS_AUDIO = 16
        const val METADATA_KEY_HAS_VIDEO = 17
        const val METADATA_KEY_VIDEO_WIDTH = 18
        const val METADATA_KEY_VIDEO_HEIGHT = 19
        const val METADATA_KEY_BITRATE = 20
        const val METADATA_KEY_TIMED_TEXT_LANGUAGES = 21
        const val METADATA_KEY_VIDEO_ROTATION = 24
        const val METADATA_KEY_CAPTURE_FRAMERATE = 25
    }
}
