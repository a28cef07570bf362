package com.jalvetec.laihuabase.http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A request body that tells its listener how much of itself has been written: the percent done and
 * the whole length, after each write.
 */
class UploadFileRequestBody(
    private val requestBody: RequestBody,
    private val listener: UploadListener?
) : RequestBody() {

    interface UploadListener {
        fun onUpload(progress: Int, total: Long)
    }

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            private var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                if (total > 0) listener?.onUpload((written * 100 / total).toInt(), total)
            }
        }.buffer()
        requestBody.writeTo(counting)
        counting.flush()
    }
}
