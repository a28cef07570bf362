/*
 * Builds the standard 44-byte little-endian WAV header: a 12-byte RIFF descriptor, a 24-byte fmt
 * chunk, and the data tag and size, written ahead of the PCM bytes.
 */
package com.jalvetec.framework.utils.pcm.core

import android.media.AudioFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The 44-byte header of a PCM WAV file. */
object WavHeader {

    /**
     * The header for [totalAudioLen] bytes of PCM at [sampleRateInHz], with the AudioRecord
     * [channelConfig] (AudioFormat.CHANNEL_IN_*) and [audioFormat] (AudioFormat.ENCODING_PCM_*).
     */
    fun createWavHeader(totalAudioLen: Long, sampleRateInHz: Int, channelConfig: Int, audioFormat: Int): ByteArray {
        // Only the two stereo masks count as two channels; any other configuration is written as
        // mono.
        val channels = if (channelConfig == AudioFormat.CHANNEL_IN_STEREO || channelConfig == AudioFormat.CHANNEL_OUT_STEREO) 2 else 1
        val bits = when (audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 8
            AudioFormat.ENCODING_PCM_FLOAT -> 32
            else -> 16
        }
        val byteRate = sampleRateInHz * channels * bits / 8
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray())
            // The RIFF size counts the 36 header bytes after this field plus the audio, so 1000
            // audio bytes give 1036.
            putInt((totalAudioLen + 36).toInt())
            put("WAVE".toByteArray())
            put("fmt ".toByteArray())
            putInt(16)
            // Format tag 3 marks float samples, and 1 marks integer PCM.
            putShort((if (audioFormat == AudioFormat.ENCODING_PCM_FLOAT) 3 else 1).toShort())
            putShort(channels.toShort())
            putInt(sampleRateInHz)
            putInt(byteRate)
            putShort((channels * bits / 8).toShort())
            putShort(bits.toShort())
            put("data".toByteArray())
            putInt(totalAudioLen.toInt())
        }.array()
    }
}
