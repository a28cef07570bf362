/*
 * Runs ffprobe once when a data source is set and splits its compact output into one key-value map
 * per line. The video and audio streams become the track formats, and every packet row is kept. A
 * file descriptor is first turned into a path through /proc/self/fd, so the host needs that
 * directory. Selecting a track narrows the packet rows to its samples and resets the read
 * position. The sample getters and readSampleData read the row at that position, advance and
 * seekTo move it, and each sample's bytes are read from the file at the packet's pos.
 */
package com.jalvetec

import android.media.MediaExtractor
import android.media.MediaFormat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileDescriptor
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Paths
import kotlin.math.roundToLong

/**
 * Test stand-in for the device's MediaExtractor on a local media file (Robolectric's reads no container and
 * serves no sample times or flags): the file's video and audio tracks and the selected track's samples' times, sync
 * flags and bytes, in the file's order, as ffprobe reads them; the extractor steps and seeks through that table.
 * A track's format names the file ("path"), for the decoder stand-in [ShadowFrameDecoder], and its largest sample's size
 * (max-input-size), as a device's extractor gives it.
 */
@Implements(MediaExtractor::class)
class ShadowVideoExtractor {
    private var formats = listOf<MediaFormat>()
    private var packets = listOf<Map<String, String>>()
    private var samples = listOf<Map<String, String>>()
    private var path = ""
    private var at = 0

    @Implementation
    protected fun setDataSource(fd: FileDescriptor) {
        val n = FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.getInt(fd)
        setDataSource(Files.readSymbolicLink(Paths.get("/proc/self/fd/$n")).toString())
    }

    @Implementation
    protected fun setDataSource(file: String) {
        path = file
        // Each compact line, such as packet|stream_index=0|pts_time=0.04, splits on |. The leading
        // section name has no =, so it maps to itself, and the "packet", "stream" and "format" key
        // checks below rely on that.
        val lines = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,width,height," +
            "sample_rate,channels,duration:packet=stream_index,pts_time,flags,pos,size", "-of", "compact", path).start()
            .inputStream.bufferedReader().readLines().map { l -> l.split("|").associate { it.substringBefore("=") to it.substringAfter("=") } }
        val length = lines.firstOrNull { "format" in it }?.get("duration")
        packets = lines.filter { "packet" in it }
        formats = lines.filter { "stream" in it && it["codec_type"] in listOf("video", "audio") }.mapIndexed { index, stream ->
            (if (stream["codec_type"] == "video") MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_MPEG4, stream["width"]!!.toInt(), stream["height"]!!.toInt())
            else MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, stream["sample_rate"]!!.toInt(), stream["channels"]!!.toInt())).apply {
                // Converts seconds to microseconds, so 2.5 gives 2500000. A stream duration that
                // doesn't parse falls back to the container's duration.
                setLong(MediaFormat.KEY_DURATION, ((stream["duration"]?.toDoubleOrNull() ?: length!!.toDouble()) * 1e6).roundToLong())
                setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, packets.filter { it["stream_index"] == index.toString() }.maxOfOrNull { it["size"]!!.toInt() } ?: 0)
                setString("path", path)
            }
        }
        // Selects the first video track, or track 0 when there is none, because indexOfFirst's -1
        // is raised to 0.
        selectTrack(formats.indexOfFirst { it.getString(MediaFormat.KEY_MIME)!!.startsWith("video") }.coerceAtLeast(0))
    }

    @Implementation protected fun getTrackCount() = formats.size
    @Implementation protected fun getTrackFormat(index: Int) = formats[index]
    @Implementation protected fun selectTrack(index: Int) {
        samples = packets.filter { it["stream_index"] == index.toString() }
        at = 0
    }
    /**
     * Gives pts_time in microseconds, or -1 once the position is past the last sample.
     */
    private fun time(i: Int) = samples.getOrNull(i)?.let { (it["pts_time"]!!.toDouble() * 1e6).roundToLong() } ?: -1L
    private fun sync(i: Int) = samples.getOrNull(i)?.get("flags")?.startsWith("K") == true
    @Implementation protected fun getSampleTime() = time(at)
    @Implementation protected fun getSampleFlags() = if (sync(at)) MediaExtractor.SAMPLE_FLAG_SYNC else 0
    @Implementation protected fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        val sample = samples.getOrNull(at) ?: return -1
        val bytes = ByteArray(minOf(sample["size"]!!.toInt(), buffer.capacity() - offset))
        RandomAccessFile(path, "r").use { it.seek(sample["pos"]!!.toLong()); it.readFully(bytes) }
        // After the put, flip sets the limit to offset plus the bytes read, and the position then
        // goes back to offset, so exactly the sample is readable.
        buffer.position(offset); buffer.put(bytes); buffer.flip(); buffer.position(offset)
        return bytes.size
    }
    @Implementation protected fun advance() = ++at < samples.size
    @Implementation protected fun seekTo(timeUs: Long, mode: Int) {
        // The mode is ignored. The position lands on the last key sample at or before timeUs: with
        // keys at 0 s and 2 s, 3000000 lands on the 2 s one. When no key sample qualifies, it
        // lands on the first sample.
        at = maxOf(0, samples.indices.lastOrNull { sync(it) && time(it) <= timeUs } ?: 0)
    }
}
