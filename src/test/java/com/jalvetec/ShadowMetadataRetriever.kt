package com.jalvetec

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileDescriptor
import java.nio.file.Files
import java.nio.file.Paths
import kotlin.math.roundToLong

/**
 * Test stand-in for the device's MediaMetadataRetriever on a local media file (Robolectric's reads no file): the
 * file's duration (ms), video size and whether it has audio and video, as ffprobe reads them, and a frame as ffmpeg decodes it;
 * the file found from its path or its descriptor through /proc, as [ShadowVideoExtractor] finds it.
 */
@Implements(MediaMetadataRetriever::class)
class ShadowMetadataRetriever {
    private var values = mapOf<Int, String>()
    private var path = ""

    @Implementation
    protected fun setDataSource(fd: FileDescriptor) {
        val n = FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.getInt(fd)
        setDataSource(Files.readSymbolicLink(Paths.get("/proc/self/fd/$n")).toString())
    }

    @Implementation
    protected fun setDataSource(path: String, headers: Map<String, String>) = setDataSource(path)

    @Implementation
    protected fun setDataSource(path: String) {
        this.path = path
        val lines = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,width,height", "-of", "compact", path).start()
            .inputStream.bufferedReader().readLines().map { l -> l.split("|").associate { it.substringBefore("=") to it.substringAfter("=") } }
        val format = lines.firstOrNull { "format" in it } ?: throw IllegalArgumentException("not a media file: $path")
        val video = lines.firstOrNull { it["codec_type"] == "video" }
        values = listOfNotNull(
            format["duration"]?.toDoubleOrNull()?.let { MediaMetadataRetriever.METADATA_KEY_DURATION to (it * 1000).roundToLong().toString() },
            video?.get("width")?.let { MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to it },
            video?.get("height")?.let { MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to it },
            video?.let { MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to "yes" },
            lines.firstOrNull { it["codec_type"] == "audio" }?.let { MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO to "yes" },
        ).toMap()
    }

    @Implementation protected fun extractMetadata(key: Int): String? = values[key]
    @Implementation protected fun release() {}

    @Implementation
    protected fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? {
        val png = ProcessBuilder("ffmpeg", "-v", "error", "-ss", "${timeUs / 1e6}", "-i", path, "-frames:v", "1", "-f", "image2pipe", "-vcodec", "png", "-")
            .start().inputStream.readBytes()
        return if (png.isEmpty()) null else BitmapFactory.decodeByteArray(png, 0, png.size)
    }
}
