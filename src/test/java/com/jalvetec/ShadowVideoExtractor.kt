package com.jalvetec

import android.media.MediaExtractor
import android.media.MediaFormat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileDescriptor
import java.nio.file.Files
import java.nio.file.Paths
import kotlin.math.roundToLong

/**
 * Test stand-in for the device's MediaExtractor on a local video file (Robolectric's reads no container and
 * serves no sample times or flags): the file's video track and its samples' times and sync flags, in the
 * file's order, as ffprobe reads them; the extractor steps and seeks through that table.
 */
@Implements(MediaExtractor::class)
class ShadowVideoExtractor {
    private var format: MediaFormat? = null
    private var samples = listOf<Pair<Long, Boolean>>()
    private var at = 0

    @Implementation
    protected fun setDataSource(fd: FileDescriptor) {
        val n = FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.getInt(fd)
        val path = Files.readSymbolicLink(Paths.get("/proc/self/fd/$n")).toString()
        val lines = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
            "stream=width,height,duration:packet=pts_time,flags", "-of", "compact", path).start()
            .inputStream.bufferedReader().readLines().map { l -> l.split("|").associate { it.substringBefore("=") to it.substringAfter("=") } }
        val stream = lines.first { "width" in it }
        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_MPEG4, stream["width"]!!.toInt(), stream["height"]!!.toInt())
            .apply { setLong(MediaFormat.KEY_DURATION, (stream["duration"]!!.toDouble() * 1e6).roundToLong()) }
        samples = lines.filter { "flags" in it }.map { (it["pts_time"]!!.toDouble() * 1e6).roundToLong() to it["flags"]!!.startsWith("K") }
    }

    @Implementation protected fun getTrackCount() = 1
    @Implementation protected fun getTrackFormat(index: Int) = format!!
    @Implementation protected fun selectTrack(index: Int) {}
    @Implementation protected fun getSampleTime() = samples.getOrNull(at)?.first ?: -1L
    @Implementation protected fun getSampleFlags() = if (samples.getOrNull(at)?.second == true) MediaExtractor.SAMPLE_FLAG_SYNC else 0
    @Implementation protected fun advance() = ++at < samples.size
    @Implementation protected fun seekTo(timeUs: Long, mode: Int) {
        at = maxOf(0, samples.indexOfLast { it.second && it.first <= timeUs })
    }
}
