package com.jalvetec

import android.graphics.ImageFormat
import android.media.Image
import android.media.MediaCodec
import android.media.MediaFormat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec
import java.nio.ByteBuffer

/**
 * Test stand-in for the device's video decoder: MediaCodec as Robolectric's shadow runs it (each output buffer at
 * its input sample's time), whose output image (a native that shadow does not serve) is the frame of that time of
 * the file that [ShadowVideoExtractor] reads, decoded by the host's ffmpeg into YUV 4:2:0 planes.
 */
@Implements(MediaCodec::class)
class ShadowFrameDecoder : ShadowMediaCodec() {
    private val times = HashMap<Int, Long>()
    private var frameTimes = listOf<Long>()
    private var yuv = ByteArray(0)

    @Implementation
    override fun __constructor__(name: String, nameIsType: Boolean, encoder: Boolean) {
        // room for a whole sample of the file in each buffer (Robolectric's default holds 512 bytes)
        if (!encoder) addDecoder(name, CodecConfig(1 shl 21, 1 shl 21) { input, output -> output.put(input) })
        super.__constructor__(name, nameIsType, encoder)
    }

    @Implementation
    override fun native_dequeueOutputBuffer(info: MediaCodec.BufferInfo, timeoutUs: Long): Int =
        super.native_dequeueOutputBuffer(info, timeoutUs).also { if (it >= 0) times[it] = info.presentationTimeUs }

    @Implementation
    protected fun getImage(input: Boolean, index: Int): Image? {
        val format = inputFormat
        val path = format.getString("path") ?: return null
        val w = format.getInteger(MediaFormat.KEY_WIDTH)
        val h = format.getInteger(MediaFormat.KEY_HEIGHT)
        if (frameTimes.isEmpty()) {
            frameTimes = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "frame=best_effort_timestamp_time", "-of", "csv=p=0", path).start().inputStream.bufferedReader()
                .readLines().filter { it.isNotBlank() }.map { (it.trim(',').toDouble() * 1e6).toLong() }
            yuv = ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-map", "0:v:0", "-vsync", "passthrough",
                "-f", "rawvideo", "-pix_fmt", "yuv420p", "-").start().inputStream.readBytes()
        }
        val time = times[index] ?: return null
        val frame = frameTimes.indices.minByOrNull { Math.abs(frameTimes[it] - time) } ?: return null
        val cw = (w + 1) / 2
        val ch = (h + 1) / 2
        val start = frame * (w * h + 2 * cw * ch)
        val planes = listOf(Triple(start, w, h), Triple(start + w * h, cw, ch), Triple(start + w * h + cw * ch, cw, ch))
            .map { (at, stride, rows) ->
                object : Image.Plane() {
                    override fun getRowStride() = stride
                    override fun getPixelStride() = 1
                    override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(yuv, at, stride * rows).slice()
                }
            }.toTypedArray<Image.Plane>()
        return object : Image() {
            init { mIsImageValid = true }
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = time * 1000
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            override fun close() { mIsImageValid = false }
        }
    }
}
