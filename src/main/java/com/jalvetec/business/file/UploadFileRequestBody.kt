/*
 * Wraps an OkHttp request body so that uploading it reports progress as a percentage. writeTo
 * wraps the given sink in a counting ForwardingSink, writes the wrapped body through a buffer over
 * it, then flushes. Each write to the counting sink emits the percent and total length into an
 * Observable observed on the Android main thread, which calls the progress callback.
 */
package com.jalvetec.business.file

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * progress gets the percent and the content length; the default ignores both.
 */
class UploadFileRequestBody(
        private val requestBody: RequestBody,
        private val progress: (Int, Long)->Unit = {progress, contentLength ->  }) : RequestBody() {

    private var bufferedSink: BufferedSink? = null

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun contentLength() = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // The wrapping sink is built on each writeTo call, so every call writes through the sink
        // it is given.
        this.bufferedSink = sink(sink).buffer()
        bufferedSink?.let {
            this.requestBody.writeTo(it)
            //必须调用flush，否则最后一部分数据可能不会被写入
            it.flush()
        }
    }

    private fun sink(sink: Sink): Sink {
        // create's block runs during subscribe below, so emitter is set before the sink is
        // returned.
        var emitter: ObservableEmitter<Array<Int>>? = null
        var disposable: Disposable? = null
        //监听进度回调
        val observable = Observable.create<Array<Int>> { emitter = it }.doOnSubscribe { disposable = it }.observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ progress(it[0], it[1].toLong()) })

        return object : ForwardingSink(sink) {
            private var bytesWritten = 0L
            private var contentLength = 0L

            @Throws(Exception::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // The total is read once, on the first write, from the wrapped body.
                if (contentLength == 0L) contentLength = contentLength()
                bytesWritten += byteCount
                // Example: 512 of 2048 bytes written gives 25.
                val i = (bytesWritten * 100 / contentLength).toInt()
                // The length is narrowed to Int to fit the array and widened back to Long at the
                // subscriber.
                emitter?.onNext(arrayOf(i, contentLength.toInt()))
            }
        }

    }
}
