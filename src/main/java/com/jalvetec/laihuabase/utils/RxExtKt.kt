/*
 * Bridges RxJava types and coroutines in both directions and adds shorthands for scheduling and
 * subscribing. Rx sources become suspend results through blocking gets, and a coroutine block
 * becomes a Single through runBlocking. The callBack helpers always invoke complete exactly once,
 * whether the source ends in success or in error.
 */
package com.jalvetec.laihuabase.utils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

// Blocks the calling thread until the Single emits
suspend fun <T> Single<T>.suspendCoroutineGet():T{
    // resume is called inside the block itself, so the coroutine never truly suspends. Any error
    // from blockingGet is rethrown to the caller.
    return suspendCoroutine { continuation ->
        try {
            continuation.resume(blockingGet())
        }catch (e:Throwable){
            continuation.resumeWithException(e)
        }
    }
}

suspend fun <T> Observable<T>.suspendCoroutineGet():List<T>{
    // Collects every item into one list, so this returns only after the Observable completes.
    return toList().suspendCoroutineGet()
}

fun <T> suspendCoroutineSingle(block: suspend CoroutineScope.() -> T):Single<T>{
    return Single.create {
        try {
            // The block runs synchronously on whichever thread subscribes.
            runBlocking {
                it.onSuccess(block())
            }
        }catch (e: CancellationException){
            e.printStackTrace()
            // tryOnError drops the cancellation when the subscriber is already disposed, instead
            // of sending it to the global Rx error handler.
            it.tryOnError(e)
        }catch (e:Throwable){
            it.onError(e)
        }
    }
}

/**
 * Enables "disposables += disposable".
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

// Work on the io threads, results on the main thread
fun <T> Observable<T>.schedule(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.schedule(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.schedule(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.schedule(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.schedule(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


/**
 * Subscribes with the given callbacks; complete runs after success or failed.
 */
fun <T> Observable<T>.callBack(
    success: (T) -> Unit = {},
    failed: (Throwable) -> Unit = {},
    complete: () -> Unit = {}
): Disposable = subscribe({ success(it) }, {
    // complete is called here as well, because onComplete never follows onError.
    failed(it)
    complete()
}, { complete() })

fun <T> Single<T>.callBack(
    success: (T) -> Unit = {},
    failed: (Throwable) -> Unit = {},
    complete: () -> Unit = {}
): Disposable = subscribe({
    // A Single has no completion signal, so complete runs after both success and failure.
    success(it)
    complete()
}, {
    failed(it)
    complete()
})
