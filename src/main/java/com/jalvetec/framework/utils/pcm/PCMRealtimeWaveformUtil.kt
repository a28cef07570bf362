package com.jalvetec.framework.utils.pcm

import android.media.AudioFormat
import kotlin.math.abs

object PCMRealtimeWaveformUtil {

    /**
     * The loudness of a chunk of 16-bit little-endian PCM, as its peak sample scaled to 0..255
     * (of the first channel when [channelConfig] is stereo).
     */
    @JvmStatic
    fun readCurrentWaveformValue(data: ByteArray, channelConfig: Int): Int {
        val channels = if (channelConfig == AudioFormat.CHANNEL_IN_STEREO || channelConfig == AudioFormat.CHANNEL_OUT_STEREO) 2 else 1
        val step = 2 * channels
        var peak = 0
        var i = 0
        while (i + 1 < data.size) {
            val sample = (data[i].toInt() and 0xff) or (data[i + 1].toInt() shl 8)
            peak = maxOf(peak, abs(sample.toShort().toInt()))
            i += step
        }
        return (peak * 255 / 32767).coerceIn(0, 255)
    }
}
