/*
 * Opens a WAV file, walks its RIFF chunks to find the format and then the data chunk, and reduces
 * the 16-bit samples to one RMS gain per frame of 1024 samples per channel. create parses the
 * header and chunk list, then hands the data chunk to readGains. readGains reads it frame by frame
 * and can be stopped through the progress callback. The resulting object holds only the sample
 * rate, channel count and gains.
 */
package com.jalvetec.framework.utils.pcm.core

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

/**
 * The gains of a sound file, frame by frame (for waveforms). Reads 16-bit PCM WAV files; other
 * formats throw [UnsupportedOperationException], so callers decode them to WAV first.
 */
class CheapSoundFile private constructor(
    val sampleRate: Int,
    val channels: Int,
    /** One gain (0..255) per frame of [SAMPLES_PER_FRAME] samples. */
    val frameGains: IntArray
) {
    val numFrames: Int get() = frameGains.size

    val samplesPerFrame: Int get() = SAMPLES_PER_FRAME

    companion object {
        const val SAMPLES_PER_FRAME = 1024

        /**
         * Reads [path]; [progressListener] gets the fraction read (0..1) and answers false to stop,
         * which gives null.
         */
        fun create(path: String, progressListener: ((Float) -> Boolean)? = null): CheapSoundFile? {
            val file = File(path)
            if (!file.exists()) throw java.io.FileNotFoundException(path)
            RandomAccessFile(file, "r").use { raf ->
                val head = ByteArray(12)
                // A RIFF header is 12 bytes: the RIFF tag, a size, and the WAVE tag; the size
                // field is not checked.
                if (raf.read(head) != 12 || String(head, 0, 4) != "RIFF" || String(head, 8, 4) != "WAVE") {
                    throw UnsupportedOperationException("Not a WAV file: $path")
                }
                var channels = 0
                var sampleRate = 0
                var bits = 0
                val chunk = ByteArray(8)
                // Each chunk starts with a 4-byte id and a little-endian 32-bit size, read as
                // unsigned; the loop ends at end of file unless it returns at the data chunk.
                while (raf.read(chunk) == 8) {
                    val id = String(chunk, 0, 4)
                    val size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xffffffffL
                    if (id == "fmt ") {
                        val fmt = ByteArray(size.toInt())
                        raf.readFully(fmt)
                        val b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN)
                        val format = b.getShort(0).toInt()
                        channels = b.getShort(2).toInt()
                        sampleRate = b.getInt(4)
                        // Offsets in the fmt chunk: 0 format tag (1 is integer PCM), 2 channels, 4
                        // sample rate, 14 bits per sample.
                        bits = b.getShort(14).toInt()
                        if (format != 1 || bits != 16 || channels <= 0) {
                            throw UnsupportedOperationException("Only 16-bit PCM WAV is read: $path")
                        }
                    } else if (id == "data") {
                        // The fmt chunk must come before the data chunk, since the frame size
                        // needs the channel count.
                        if (channels == 0) throw UnsupportedOperationException("WAV without format: $path")
                        // A declared data size larger than what is left of the file is cut to the
                        // bytes actually present.
                        val dataLen = minOf(size, raf.length() - raf.filePointer)
                        return readGains(raf, dataLen, sampleRate, channels, progressListener)
                    } else {
                        // RIFF pads odd-sized chunks to an even length, hence the extra byte
                        // skipped when size is odd.
                        raf.seek(raf.filePointer + size + (size and 1))
                    }
                }
                throw UnsupportedOperationException("WAV without data: $path")
            }
        }

        private fun readGains(
            raf: RandomAccessFile,
            dataLen: Long,
            sampleRate: Int,
            channels: Int,
            progressListener: ((Float) -> Boolean)?
        ): CheapSoundFile? {
            // For example, stereo gives 1024*2*2 = 4096 bytes per frame, and 10,000 data bytes
            // give 3 frames, the last holding 1808 bytes.
            val frameBytes = SAMPLES_PER_FRAME * channels * 2
            val numFrames = ((dataLen + frameBytes - 1) / frameBytes).toInt()
            val gains = IntArray(numFrames)
            val buf = ByteArray(frameBytes)
            for (i in 0 until numFrames) {
                val n = raf.read(buf, 0, minOf(frameBytes.toLong(), dataLen - i.toLong() * frameBytes).toInt())
                // When a read fails, only the gains already computed are kept.
                if (n <= 0) return CheapSoundFile(sampleRate, channels, gains.copyOf(i))
                val samples = ByteBuffer.wrap(buf, 0, n).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                var sum = 0.0
                val count = samples.remaining()
                while (samples.hasRemaining()) {
                    val s = samples.get().toDouble()
                    sum += s * s
                }
                // The frame's RMS amplitude, from 0..32768 down to 0..255.
                gains[i] = if (count == 0) 0 else minOf(255, (sqrt(sum / count) / 128).toInt())
                if (progressListener != null && !progressListener((i + 1).toFloat() / numFrames)) return null
            }
            return CheapSoundFile(sampleRate, channels, gains)
        }
    }
}
