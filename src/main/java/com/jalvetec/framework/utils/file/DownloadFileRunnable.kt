/*
 * A Callable that downloads url to filePath through Injection's getFile and relays progress,
 * completion and failure to the given callbacks on the Android main thread. Progress pairs pass
 * through a lazily created PublishSubject observed on the main thread. call() ends that stream
 * with onComplete or onError according to the download result, and also returns the result.
 */
package com.jalvetec.framework.utils.file

import com.jalvetec.framework.inject.Injection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.concurrent.Callable

class DownloadFileRunnable(private val url: String, val  filePath: String, val success: () -> Unit, val failed: (Exception) -> Unit, val pf:(Float, Float) -> Unit = { a, b -> }): Callable<Boolean> {

    var disposable: Disposable? = null

    // Holds the latest values; each emission sends a copy, so a queued main-thread event keeps the
    // values it was sent with.
    private val data by lazy { FloatArray(2) }

    // The subscription is made on first access, which is either the first progress event or the
    // final completion or error, so no event sent from call() is missed.
    private val publishSubject by lazy {
         PublishSubject.create<FloatArray>().also {
             disposable = it.observeOn(AndroidSchedulers.mainThread())
                 .subscribe({
                     pf.invoke(it[0], it[1])
                 }, {
                     failed.invoke(Exception(it))
                 }, {
                    success.invoke()
                     // Disposal happens only on completion; after an error the subscription has
                     // already terminated.
                     disposable?.dispose()
                 })
        }
    }

    override fun call(): Boolean {
        return try {
            val result = Injection.getAppInject().getFile(url, File(filePath),
                { a, b ->
                    data[0] = a
                    data[1] = b
                    publishSubject.onNext(data.copyOf())
                }
            )
            // A false result from getFile is turned into an error, so the failed callback runs
            // instead of success.
            if (result) {
                publishSubject.onComplete()
            }else {
                publishSubject.onError(Exception("down load failed"))
            }
            result
        } catch (e: Exception) {
            publishSubject.onError(e)
            false
        }
    }
}
