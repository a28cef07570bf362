/*
 * Extension helpers for RxJava streams: thread scheduling shortcuts, callback-style subscription
 * through ApiObserver, combination of several 0–100 progress streams into one overall percentage,
 * and bridges between Rx types and coroutines. Each progress combiner wraps an inner subscription
 * in Observable.create, ties its disposal to the outer emitter, writes every new combined value
 * through that emitter, and ends with distinct(). So a given percentage is emitted at most once
 * per subscription.
 */
package com.jalvetec.framework.utils

import com.jalvetec.framework.data.api.ApiObserver
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Lets a CompositeDisposable be filled with the += operator.
 */
inline operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * Subscribes upstream on the io scheduler and delivers results on the Android main thread; the
 * Single and Completable overloads below do the same.
 */
inline fun <T> Observable<T>.schedule(): Observable<T> = compose {
    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Runs both the subscription and the delivery on the computation scheduler, so results never reach
 * the main thread.
 */
inline fun <T> Observable<T>.scheduleForThread(): Observable<T> =
    compose {
        it.subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
    }

inline fun <T> Single<T>.schedule(): Single<T> = compose {
    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

inline fun <T> Single<T>.scheduleForThread(): Single<T> =
    compose {
        it.subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
    }

inline fun Completable.schedule(): Completable = compose {
    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

inline fun Completable.scheduleForThread(): Completable =
    compose {
        it.subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
    }

fun <T : Any> Observable<T>.callBack(
    success: (T) -> Unit = {},
    failed: (Throwable) -> Unit = {},
    complete: () -> Unit = {},
    interceptError: Boolean = false
): Disposable {
    // Results are moved to the main thread before they reach the observer. The complete callback
    // runs before success or failed, the reverse of callBackInternal.
    return observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ApiObserver<T>() {
        override fun onLoadSucceed(t: T) {
            complete()
            success(t)
        }

        override fun onLoadFailed(e: Throwable) {
            if (interceptError)
                // This is the observer's own interceptError, not the Boolean parameter, and it
                // runs only when that flag is true.
                interceptError()
            complete()
            failed(e)
        }
    })
}

fun <T : Any> Observable<T>.callBackInternal(
    success: (T) -> Unit = {},
    failed: (Throwable) -> Unit = {},
    complete: () -> Unit = {},
    interceptError: Boolean = false
): Disposable {
    // No thread switch happens here, and complete runs after success or failed.
    return subscribeWith(object : ApiObserver<T>() {
        override fun onLoadSucceed(t: T) {
            success(t)
            complete()
        }

        override fun onLoadFailed(e: Throwable) {
            if (interceptError)
                interceptError()
            failed(e)
            complete()
        }
    })
}

fun mergeArrayDelayError(vararg sources: Observable<Int>): Observable<Int> {
    return mergeArrayDelayError(sources.toList())
}

fun mergeArrayDelayError(sources: List<Observable<Int>>): Observable<Int> {
    // 如果没有数据直接返回100
    if (sources.isEmpty()) return Observable.create {
        it.onNext(100)
        it.onComplete()
    }
    // 生成对应Index
    val indexObservables = sources.mapIndexed { index, observable ->
        observable.map {
            // Each value is tagged with its source index and clamped to 0..100, so 150 becomes 100
            // and -5 becomes 0.
            index to it.coerceAtMost(100).coerceAtLeast(0)
        }
    }.toTypedArray()
    // Holds the latest value per source index. The map is created once per call, not once per
    // subscription.
    val progress = ConcurrentSkipListMap<Int, Int>()

    // Each subscription ties its own inner subscription to its own emitter.
    return Observable.create<Int> { emitter ->
        runCatching {
            emitter.setDisposable(Observable.mergeArrayDelayError(*indexObservables)
                .doOnComplete {
                    if (!emitter.isDisposed) {
                        // Delay-error merging reaches this point only after every source has
                        // finished, so a final 100 is forced even when sources never reported 100
                        // themselves.
                        emitter.onNext(100)
                        emitter.onComplete()
                    }
                }
                .subscribe({ progressPair ->
                    progress[progressPair.first] = progressPair.second
                    // The sum of the latest values is divided by the total source count, so
                    // sources that have not yet reported count as 0. For example, with three
                    // sources at 40, 100 and nothing yet, (140 / 3f).roundToInt() gives 47.
                    emitter.onNext((progress.values.sum() / sources.size.toFloat()).roundToInt())
                }, {
                    // 错误
                    if (!emitter.isDisposed) emitter.tryOnError(it)
                }))
        }.onFailure {
            if (!emitter.isDisposed) emitter.tryOnError(it)
        }

    }.distinct()
}

fun Observable<Int>.margeProgressMap(
    progress2Ratio: Float = 0.5f,
    progress2: () -> Observable<Int>
): Observable<Int> {
    // Slot 0 holds the receiver's latest progress and slot 1 holds the second stream's. Both
    // streams run concurrently, so every update is made under a lock on this array.
    val indexProgress = IntArray(2) { 0 }
    val averageRatio = 1f - progress2Ratio
    val getProgress = { index: Int, progress: Int ->
        indexProgress[index] = progress.coerceAtMost(100).coerceAtLeast(0)
        (indexProgress[0] * averageRatio + indexProgress[1] * progress2Ratio).roundToInt()
    }
    return Observable.create<Int> { emitter ->
        runCatching {
            // A stream that completes counts as 100 in its slot, even if its last value was lower.
            val ob1 = this.doOnComplete {
                synchronized(indexProgress) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(getProgress(0, 100))
                    }
                }
            }.doOnNext {
                synchronized(indexProgress) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(getProgress(0, it))
                    }
                }
            }
            val ob2 = progress2().doOnComplete {
                synchronized(indexProgress) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(getProgress(1, 100))
                    }
                }
            }.doOnNext {
                synchronized(indexProgress) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(getProgress(1, it))
                    }
                }
            }
            // The merged items are ignored here; all output comes from the doOnNext and
            // doOnComplete side effects above. Completion is forwarded only after both streams
            // finish.
            emitter.setDisposable(Observable.mergeArrayDelayError(ob1, ob2).doOnComplete {
                if (!emitter.isDisposed) {
                    emitter.onComplete()

                }
            }.subscribe({}, {
                if (!emitter.isDisposed) {
                    emitter.tryOnError(it)
                }
            }))
        }.onFailure {
            if (!emitter.isDisposed) {
                emitter.tryOnError(it)
            }
        }
    }.distinct()
}

fun Observable<Int>.concatProgressMap(
    progress2Ratio: Float = 0.5f,
    progress2: () -> Observable<Int>
): Observable<Int> {
    val indexProgress = IntArray(2) { 0 }
    val averageRatio = 1f - progress2Ratio
    val getProgress = { index: Int, progress: Int ->
        indexProgress[index] = progress.coerceAtMost(100).coerceAtLeast(0)
        (indexProgress[0] * averageRatio + indexProgress[1] * progress2Ratio).roundToInt()
    }
    return Observable.create<Int> { emitter ->
        runCatching {
            val ob1 = this.doOnComplete {
                if (!emitter.isDisposed) {
                    emitter.onNext(getProgress(0, 100))
                }
            }.doOnNext {
                if (!emitter.isDisposed) {
                    emitter.onNext(getProgress(0, it))
                }
            }
            // toList emits one list only after the receiver completes, so concatMap subscribes to
            // progress2 exactly once and only after the first stream is done. Because the two
            // streams never overlap, no lock is taken.
            val ob2list = ob1.toList().toObservable().concatMap {
                if (!emitter.isDisposed) {
                    progress2().doOnComplete {
                        if (!emitter.isDisposed) {
                            emitter.onNext(getProgress(1, 100))
                        }
                    }.doOnNext {
                        if (!emitter.isDisposed) {
                            emitter.onNext(getProgress(1, it))
                        }
                    }
                } else {
                    // If the subscriber has already gone, the second stream is never created.
                    Observable.empty<Int>()
                }
            }
            emitter.setDisposable(ob2list.doOnComplete {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }.subscribe({}, {
                if (!emitter.isDisposed) {
                    emitter.tryOnError(it)
                }
            }))
        }.onFailure {
            if (!emitter.isDisposed) {
                emitter.tryOnError(it)
            }
        }
    }.distinct()
}

suspend fun <T> Single<T>.suspendCoroutineGet(): T {
    return suspendCoroutine {
        it.resumeWith(kotlin.runCatching {
            // blockingGet blocks the coroutine's current thread until the Single finishes, then
            // resumes with its value or its error.
            blockingGet()
        })
    }
}

suspend fun <T> Observable<T>.suspendCoroutineGet(): List<T> {
    // All items are collected into one list, so this returns only after the Observable completes.
    return toList().suspendCoroutineGet()
}

inline fun <T> suspendCoroutineSingle(
    crossinline block: suspend CoroutineScope.() -> T
) = Single.create<T> {emitter->
    try {
        // runBlocking runs the suspend block on the subscribing thread and blocks that thread
        // until the block returns.
        runBlocking { emitter.onSuccess(block()) }
    } catch (e: CancellationException) { // the inner JobCancellationException -- report it
        e.printStackTrace()
        // tryOnError does not throw if the subscriber has already disposed, whereas the onError
        // call below does.
        emitter.tryOnError(e)
    } catch (e: Throwable) {
        emitter.onError(e)
    }
}
