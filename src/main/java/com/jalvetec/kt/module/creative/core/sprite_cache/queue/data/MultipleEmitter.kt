/*
 * Fans one value stream out to several RxJava emitters. Every method shares this object's monitor
 * with the inherited onError, so calls never interleave. onError only records the error, and
 * onErrors forwards it.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.queue.data

import io.reactivex.ObservableEmitter

class MultipleEmitter<T> : BridgeEmitter<T>() {
    private val emits = arrayListOf<ObservableEmitter<T>>()
    @Synchronized
    fun size(): Int {
        return emits.size
    }
    /**
     * Written on every onNext, even for a null value, so it holds the latest value offered and not
     * the latest one delivered.
     */
    var nextlastValue: T? = null

    /**
     * 保证只有在同一个现成中执行，不然会根发生错序执行问题
     */
    @Synchronized
    override fun onNext(value: T) {
        nextlastValue = value
        // Disposed emitters stay in the list and are only skipped; null values reach no emitter,
        // because RxJava's onNext takes a non-null value.
        emits.forEach { em ->
            if (!em.isDisposed && value != null) {
                em.onNext(value)
            }
        }
    }

    @Synchronized
    fun addEmitter(emit: ObservableEmitter<T>) {
        emits.add(emit)
    }

    @Synchronized
    fun clearEmitter() {
        emits.clear()
    }

    @Synchronized
    fun getError(): Throwable? {
        return error
    }

    @Synchronized
    fun onCompletes() {
        emits.forEach { em ->
            if (!em.isDisposed) {
                em.onComplete()
            }
        }
    }

    @Synchronized
    fun onErrors(error: Throwable) {
        emits.forEach { em ->
            if (!em.isDisposed) {
                em.onError(error)
            }
        }
    }
}
