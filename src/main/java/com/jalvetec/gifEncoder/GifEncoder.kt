/*
 * Encodes Android bitmaps into an animated GIF that is written to a file as it goes. init writes
 * the header, the screen descriptor and the endless-loop block, each addImage appends one frame
 * with its own colour table, and release writes the trailer and closes the file. The open stream
 * in out is the shared state, so addImage returns false before init or after release. Each frame
 * is turned into a palette by counting 5-bit-per-channel colour buckets, mapped to palette indexes
 * by weighted nearest colour, then LZW-compressed.
 */
package com.jalvetec.gifEncoder

import android.graphics.Bitmap
import android.util.Log
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Writes an animated GIF (GIF89a, looping forever) frame by frame. Each frame gets its own
 * colour table of up to 256 colours chosen from the frame's pixels; with translucency kept, pixels
 * under half opacity become transparent.
 */
class GifEncoder {
    /**
     * Null before init and after release; addImage and release check it first.
     */
    private var out: OutputStream? = null
    private var width = 0
    private var height = 0
    private var ignoreTranslucency = false
    private var debug = false

    /** Starts the file at [path] for frames of [width] x [height]. */
    @Throws(GifEncodeException::class)
    fun init(width: Int, height: Int, path: String) {
        // Both sides go into 16-bit little-endian fields, so 0xffff is the most they can hold.
        if (width <= 0 || height <= 0 || width > 0xffff || height > 0xffff) throw GifEncodeException("bad size ${width}x$height")
        this.width = width
        this.height = height
        val stream = try {
            BufferedOutputStream(FileOutputStream(path))
        } catch (e: IOException) {
            throw GifEncodeException("cannot write $path: ${e.message}")
        }
        out = stream
        stream.write("GIF89a".toByteArray(Charsets.US_ASCII))
        writeShort(stream, width)
        writeShort(stream, height)
        // Logical screen packed byte with no global colour table, then background index and pixel
        // aspect ratio, both 0.
        stream.write(0) // no global colour table
        stream.write(0)
        stream.write(0)
        // NETSCAPE2.0 application block: loop forever
        stream.write(byteArrayOf(0x21, 0xFF.toByte(), 11))
        stream.write("NETSCAPE2.0".toByteArray(Charsets.US_ASCII))
        // Sub-block of 3 bytes: id 1 and loop count 0 as a little-endian short (0 repeats
        // forever), then the block terminator.
        stream.write(byteArrayOf(3, 1, 0, 0, 0))
    }

    /** When true, alpha is ignored and every pixel is drawn opaque. */
    fun setIgnoreTranslucency(ignore: Boolean) {
        ignoreTranslucency = ignore
    }

    fun debugLog(enable: Boolean) {
        debug = enable
    }

    /**
     * Adds [image] at ([left], [top]) shown for [delayMs] (stored in 1/100 s) with GIF disposal
     * method [disposal]. [quality] is the sampling step of the colour choice: 1 looks at every
     * pixel, larger values are faster.
     */
    fun addImage(image: Bitmap, quality: Int, left: Int, top: Int, disposal: Int, delayMs: Int): Boolean {
        val stream = out ?: return false
        val start = System.currentTimeMillis()
        // Clips the frame to the screen from its offset: a 400-wide bitmap at left 100 on a
        // 320-wide screen keeps its first 220 columns.
        val w = minOf(image.width, width - left)
        val h = minOf(image.height, height - top)
        if (w <= 0 || h <= 0) return false
        val pixels = IntArray(w * h)
        image.getPixels(pixels, 0, w, 0, 0, w, h)
        // One pixel under half alpha reserves a transparent slot, and the palette is then capped
        // at 255 so that slot's index still fits in a byte.
        val transparent = !ignoreTranslucency && pixels.any { (it ushr 24) < 0x80 }
        val palette = choosePalette(pixels, maxOf(1, quality), if (transparent) 255 else 256)
        val lookup = HashMap<Int, Int>()
        val indexes = ByteArray(pixels.size)
        val transparentIndex = palette.size
        for (i in pixels.indices) {
            val p = pixels[i]
            indexes[i] = if (transparent && (p ushr 24) < 0x80) {
                transparentIndex.toByte()
            } else {
                // Keyed on the same 5-bit bucket as the palette, so every pixel in a bucket takes
                // the index found for the first one seen.
                val key = p and 0xF8F8F8
                lookup.getOrPut(key) { nearest(palette, p) }.toByte()
            }
        }
        val colours = palette.size + if (transparent) 1 else 0
        var bits = 1
        // Smallest table that holds every colour: 5 colours give bits 3 (8 entries), 1 colour
        // gives bits 1.
        while ((1 shl bits) < colours) bits++
        // graphic control extension
        stream.write(byteArrayOf(0x21, 0xF9.toByte(), 4))
        // Packed byte: disposal method in bits 2-4, transparency flag in bit 0.
        stream.write(((disposal and 7) shl 2) or if (transparent) 1 else 0)
        // Rounds to hundredths of a second: 34 ms gives 39 / 10 = 3.
        writeShort(stream, (delayMs + 5) / 10)
        stream.write(if (transparent) transparentIndex else 0)
        stream.write(0)
        // image descriptor with a local colour table of 2^bits entries
        stream.write(0x2C)
        writeShort(stream, left)
        writeShort(stream, top)
        writeShort(stream, w)
        writeShort(stream, h)
        // Local colour table flag plus size field, meaning 2^bits entries follow.
        stream.write(0x80 or (bits - 1))
        for (i in 0 until (1 shl bits)) {
            // Entries past the palette, the transparent slot included, are written black.
            val c = if (i < palette.size) palette[i] else 0
            stream.write((c shr 16) and 0xff)
            stream.write((c shr 8) and 0xff)
            stream.write(c and 0xff)
        }
        // GIF needs a minimum code size of at least 2, so 1-bit frames are coded with 2.
        lzw(stream, indexes, maxOf(2, bits))
        if (debug) Log.d("GifEncoder", "frame ${w}x$h, ${palette.size} colours, ${System.currentTimeMillis() - start} ms")
        return true
    }

    /** Ends the file. */
    fun release() {
        val stream = out ?: return
        // Cleared first, so later calls do nothing even if closing fails.
        out = null
        try {
            stream.use { it.write(0x3B) }
        } catch (e: IOException) {
            if (debug) Log.e("GifEncoder", "close failed", e)
        }
    }

    private fun writeShort(out: OutputStream, value: Int) {
        out.write(value and 0xff)
        out.write((value shr 8) and 0xff)
    }

    /** The most used colours (RGB at 5 bits per channel, sampled every [step] pixels). */
    private fun choosePalette(pixels: IntArray, step: Int, max: Int): IntArray {
        // Each bucket holds a count and the sums of the true channel values, so a palette colour
        // is the bucket's average and not its masked value.
        val counts = HashMap<Int, IntArray>()
        var i = 0
        while (i < pixels.size) {
            val p = pixels[i]
            if (ignoreTranslucency || (p ushr 24) >= 0x80) {
                val key = p and 0xF8F8F8
                val entry = counts.getOrPut(key) { IntArray(4) }
                entry[0]++
                entry[1] += (p shr 16) and 0xff
                entry[2] += (p shr 8) and 0xff
                entry[3] += p and 0xff
            }
            i += step
        }
        // Every sampled pixel was translucent: one black entry keeps the table from being empty.
        if (counts.isEmpty()) return intArrayOf(0)
        return counts.values.sortedByDescending { it[0] }.take(max).map { e ->
            ((e[1] / e[0]) shl 16) or ((e[2] / e[0]) shl 8) or (e[3] / e[0])
        }.toIntArray()
    }

    private fun nearest(palette: IntArray, p: Int): Int {
        val r = (p shr 16) and 0xff
        val g = (p shr 8) and 0xff
        val b = p and 0xff
        var best = 0
        var bestDist = Int.MAX_VALUE
        for (i in palette.indices) {
            val c = palette[i]
            val dr = ((c shr 16) and 0xff) - r
            val dg = ((c shr 8) and 0xff) - g
            val db = (c and 0xff) - b
            // Squared distance weighted 2:4:3 for red, green and blue; on a tie the earlier entry
            // wins.
            val d = dr * dr * 2 + dg * dg * 4 + db * db * 3
            if (d < bestDist) {
                bestDist = d
                best = i
            }
        }
        return best
    }

    /** GIF LZW: variable-width codes (up to 12 bits) packed LSB first in sub-blocks of 255 bytes. */
    private fun lzw(out: OutputStream, data: ByteArray, minCodeSize: Int) {
        out.write(minCodeSize)
        // Codes below clear stand for single indexes; clear and end-of-information follow, and new
        // strings start at eoi + 1.
        val clear = 1 shl minCodeSize
        val eoi = clear + 1
        val blocks = ByteArrayOutputStream()
        var bitBuffer = 0L
        var bitCount = 0
        var codeSize = minCodeSize + 1
        // Adds a code of the current width least significant bit first and flushes whole bytes;
        // under 8 leftover bits plus at most 12 new ones fit in the Long.
        fun emit(code: Int) {
            bitBuffer = bitBuffer or (code.toLong() shl bitCount)
            bitCount += codeSize
            while (bitCount >= 8) {
                blocks.write((bitBuffer and 0xff).toInt())
                bitBuffer = bitBuffer ushr 8
                bitCount -= 8
            }
        }
        val table = HashMap<Long, Int>()
        var next = eoi + 1
        emit(clear)
        var prefix = -1
        for (b in data) {
            val k = b.toInt() and 0xff
            if (prefix == -1) {
                prefix = k
                continue
            }
            // The prefix code (below 4096) sits above the 8-bit index, so each string gets its own
            // key.
            val key = (prefix.toLong() shl 8) or k.toLong()
            val found = table[key]
            if (found != null) {
                prefix = found
                continue
            }
            // The longest known string ends here: its code goes out and prefix plus k becomes a
            // new entry.
            emit(prefix)
            // The width grows by one bit once next passes 2^codeSize; when all 4096 codes are
            // used, a clear code is sent and the table restarts at the starting width.
            if (next < 4096) {
                table[key] = next++
                if (next > (1 shl codeSize) && codeSize < 12) codeSize++
            } else {
                emit(clear)
                table.clear()
                next = eoi + 1
                codeSize = minCodeSize + 1
            }
            prefix = k
        }
        // Sends the string still pending; empty data gives only clear and eoi.
        if (prefix != -1) emit(prefix)
        emit(eoi)
        // The last partial byte, padded with zero high bits.
        if (bitCount > 0) blocks.write((bitBuffer and 0xff).toInt())
        val bytes = blocks.toByteArray()
        var pos = 0
        // Each data sub-block starts with a length byte of at most 255, and the 0 after them ends
        // the image data.
        while (pos < bytes.size) {
            val n = minOf(255, bytes.size - pos)
            out.write(n)
            out.write(bytes, pos, n)
            pos += n
        }
        out.write(0)
    }
}
