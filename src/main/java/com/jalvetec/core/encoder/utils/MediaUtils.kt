package com.jalvetec.core.encoder.utils

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.util.Size
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/** Encoder selection and MP4 metadata for the exported videos. */
object MediaUtils {

    /** Software codecs are the platform's own (OMX.google / c2.android); all others are hardware. */
    @JvmStatic
    fun isHardwareAccelerated(info: MediaCodecInfo): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return info.isHardwareAccelerated
        val name = info.name.lowercase()
        return !(name.startsWith("omx.google.") || name.startsWith("c2.android."))
    }

    /** Capabilities of the encoder for [mime], a hardware one when there is one; null when none. */
    @JvmStatic
    fun findBestEncoderCapabilities(mime: String): MediaCodecInfo.CodecCapabilities? {
        val encoders = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { info ->
            info.isEncoder && info.supportedTypes.any { it.equals(mime, ignoreCase = true) }
        }.sortedWith(HardwareAcceleratedComparator())
        val best = encoders.lastOrNull() ?: return null
        return best.getCapabilitiesForType(mime)
    }

    /**
     * The requested size when the encoder takes it, else the largest size of the same aspect
     * ratio (aligned as the encoder needs) that it takes; null when none is found.
     */
    @JvmStatic
    fun findBestVideoSize(capabilities: MediaCodecInfo.VideoCapabilities?, width: Int, height: Int): Size? {
        if (capabilities == null || width <= 0 || height <= 0) return null
        if (capabilities.isSizeSupported(width, height)) return Size(width, height)
        val wAlign = capabilities.widthAlignment
        val hAlign = capabilities.heightAlignment
        val maxW = capabilities.supportedWidths.upper
        val maxH = capabilities.supportedHeights.upper
        var scale = minOf(1f, maxW.toFloat() / width, maxH.toFloat() / height)
        while (scale > 0.05f) {
            val w = (width * scale).toInt() / wAlign * wAlign
            val h = (height * scale).toInt() / hAlign * hAlign
            if (w > 0 && h > 0 && capabilities.isSizeSupported(w, h)) return Size(w, h)
            scale -= 0.05f
        }
        return null
    }

    /**
     * Adds a user-data box (udta) with [comment] (©cmt) and [description] (©des) to the movie box
     * of the MP4 at [path]. The movie box must be the file's last top-level box, as MediaMuxer
     * writes it, so no media offset moves.
     */
    @JvmStatic
    fun writeMp4Metadata(path: String, comment: String, description: String) {
        RandomAccessFile(File(path), "rw").use { file ->
            var offset = 0L
            var moovOffset = -1L
            var moovSize = 0L
            while (offset + 8 <= file.length()) {
                file.seek(offset)
                var size = file.readInt().toLong() and 0xffffffffL
                val type = ByteArray(4).also { file.readFully(it) }
                if (size == 1L) size = file.readLong() else if (size == 0L) size = file.length() - offset
                if (size < 8) throw IllegalStateException("bad box size at $offset")
                if (String(type, Charsets.ISO_8859_1) == "moov") {
                    moovOffset = offset
                    moovSize = size
                }
                offset += size
            }
            if (moovOffset < 0) throw IllegalStateException("no moov box in $path")
            if (moovOffset + moovSize != file.length()) throw IllegalStateException("moov is not the last box of $path")
            val udta = userDataBox(comment, description)
            file.seek(moovOffset + moovSize)
            file.write(udta)
            file.seek(moovOffset)
            file.writeInt((moovSize + udta.size).toInt())
        }
    }

    private fun userDataBox(comment: String, description: String): ByteArray {
        val items = listOf("©cmt" to comment, "©des" to description).map { (name, text) ->
            val bytes = text.toByteArray(Charsets.UTF_8)
            ByteBuffer.allocate(12 + bytes.size).apply {
                putInt(12 + bytes.size)
                put(name.toByteArray(Charsets.ISO_8859_1))
                putShort(bytes.size.toShort())
                putShort(0x55c4.toShort()) // language: undetermined
                put(bytes)
            }.array()
        }
        val size = 8 + items.sumOf { it.size }
        return ByteBuffer.allocate(size).apply {
            putInt(size)
            put("udta".toByteArray(Charsets.ISO_8859_1))
            items.forEach { put(it) }
        }.array()
    }
}
