/*
 * Wraps another request body so that its bytes pass through a counting sink during upload, and
 * reports percentages to a listener after each write. Content type and length come from the
 * wrapped body. When blockSize is positive the upload is treated as block blockIndex of blockSize
 * blocks, and the listener also gets an overall percentage.
 */
package com.jalvetec.laihuabase.http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class NewUploadFileRequestBody(private val requestBody:  RequestBody, private val listener: (Int,Int,Int,Int) -> Unit, private val blockIndex: Int = 0, private val blockSize: Int = 0) : RequestBody() {
    private var bufferedSink: BufferedSink? = null

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    private var mScale = 0f

    init {
        if (blockSize > 0) {
            // mScale is the percentage each whole block adds to the total. It stays 0 when
            // blockSize is not positive.
            mScale = 100.0f/blockSize
        }
    }

    override fun writeTo(sink: BufferedSink) {
        // The wrapping sink is built on each writeTo call, so every call writes through the sink
        // it is given.
        bufferedSink = sink(sink).buffer()
        bufferedSink?.let {
            requestBody.writeTo(it)
            it.flush()
        }

    }

    private fun sink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            var bytesWritten = 0L
            var contentLength = 0L
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // The length is fetched from the wrapped body once, on the first write, and then
                // reused.
                if (contentLength == 0L) {
                    contentLength = contentLength()
                }
                bytesWritten += byteCount
                val progress = (bytesWritten * 100 / contentLength).toInt()
               // Example: with blockSize 4, blockIndex 2 and progress 50, the total is 50/4 + 25*2
               // = 62 after truncation.
               if (blockSize > 0) {
                   // Overall progress: this block's share plus the completed blocks before it
                   val allProgress = (progress.toFloat() / blockSize + mScale * blockIndex).toInt()
                   listener(progress,allProgress,blockIndex,blockSize)
               } else {
                   // A single-request upload reports the same value for both percentages and
                   // passes zero for both block fields.
                   listener(progress,progress,0,0)
               }
            }
        }
    }
}
