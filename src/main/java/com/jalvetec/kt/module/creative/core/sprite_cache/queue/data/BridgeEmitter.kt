/*
 * Base emitter: subclasses handle onNext, while onError only stores the throwable in the volatile
 * error field.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.queue.data

abstract class BridgeEmitter<T> {
    abstract fun onNext(value: T)
    @Volatile
    internal var error: Throwable? = null
    @Synchronized
    fun onError(error: Throwable) {
        this.error = error
    }
}
