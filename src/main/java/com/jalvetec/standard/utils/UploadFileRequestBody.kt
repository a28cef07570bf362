/*
 * Wraps another OkHttp RequestBody so that writing it reports upload progress. contentType and
 * contentLength are delegated, and writeTo sends the wrapped body through a ForwardingSink that
 * counts bytes. Each write pushes the percentage and total length into an Observable whose
 * subscriber calls progress on the Android main thread.
 */
package com.jalvetec.standard.utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

/**
 * By default, progress does nothing; it receives the percentage and the total length.
 */
class UploadFileRequestBody(private val requestBody: RequestBody, private val progress: (Int, Long) -> Unit = { _, _ -> })
    : RequestBody() {
    private var bufferedSink: BufferedSink? = null

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        // The buffered sink is created on each writeTo call, so every call writes through the sink
        // it is given.
        bufferedSink = Okio.buffer(sink(sink))
        requestBody.writeTo(bufferedSink!!)
        // The flush pushes bytes still held in the buffer through the counting sink before writeTo
        // returns.
        bufferedSink!!.flush()
    }

    private fun sink(sink: Sink): Sink {
        var emitter: ObservableEmitter<Array<Int>>? = null
        var disposable: Disposable? = null
        // With no subscribeOn, the create block runs during subscribe, so the emitter is set
        // before the returned sink writes anything.
        Observable.create<Array<Int>> { emitter = it }
                .doOnSubscribe { disposable = it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The first element is the percentage, the second the total length widened
                    // back to Long.
                    progress(it[0], it[1].toLong())
                }
        return object : ForwardingSink(sink) {
            private var bytesWritten = 0L
            private var contentLength = 0L
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // The length is fetched on the first write and reused by later writes.
                if (contentLength == 0L) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength()
                }
                //增加当前写入的字节数
                bytesWritten += byteCount
                // For a 2,000,000-byte body, after 500,000 bytes p = 500,000 * 100 / 2,000,000 =
                // 25.
                val p = (bytesWritten * 100 / contentLength).toInt()
                // The length is converted to Int so that it fits the Array<Int> passed to the
                // subscriber.
                emitter?.onNext(arrayOf(p, contentLength.toInt()))
            }
        }
    }
}
