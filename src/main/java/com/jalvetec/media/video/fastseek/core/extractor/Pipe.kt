/*
 * Passes values from a producer to a consumer one at a time, at the consumer's pace. sink releases
 * pauseDecode so that source can store one value, then waits on fetchDecoderResult. Once source
 * reaches the target, it waits on fetching until a new target arrives or its timeout passes. close
 * sets the abort flag and releases all three semaphores to wake both sides.
 */
package com.jalvetec.media.video.fastseek.core.extractor

import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class Pipe<T>(private val timeout: Long = 1000) {
    private val currentPts = AtomicLong(-1)
    private val currentSeekTime = AtomicLong(-1)
    private val pauseDecode = Semaphore(0)
    private val fetchDecoderResult = Semaphore(0)
    private val fetching = Semaphore(0)
    private val currentResult = AtomicReference<T>()
    private var isAbort = AtomicBoolean(false)

    fun sink(targetPts: Long): Pair<T, Long>? {
        // A target that differs from the previous one releases the producer that is being held
        // after reaching the old target.
        if((targetPts!=currentSeekTime.get())&&currentSeekTime.get()!=-1L){
            sinkEnd()
        }
        currentSeekTime.set(targetPts)
        while (!isAbort.get()) {
            try {
                val snapshot = synchronized(this) { currentResult.get() to currentPts.get() }
                // If the stored value is already at or past the target, it is returned without
                // further decoding, e.g. current 66000 with target 40000.
                if (currentSeekTime.get() <= snapshot.second) {
                    return snapshot
                }
                pauseDecode.release()
                try {
                    if (!fetchDecoderResult.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
                        // On timeout, takes back the unused permit so that source is not let
                        // through later without a request.
                        pauseDecode.tryAcquire()
                        return synchronized(this) { currentResult.get() to currentPts.get() }
                    }
                } catch (e: Exception) {
                    return currentResult.get() to currentPts.get()
                }
            } catch (e: Exception) {
                close()
            }
        }
        return null
    }

    fun sinkEnd() {
        fetching.release()
    }

    fun source(pts: Long, data: T) {
        try {
            pauseDecode.acquire()
        } catch (e: Exception) {
            close()
        }
        synchronized(this) {
            currentPts.set(pts)
            currentResult.set(data)
        }
        fetchDecoderResult.release()
        try {
            if (pts >= currentSeekTime.get()) {
                fetching.tryAcquire(timeout, TimeUnit.MILLISECONDS)
            }
        } catch (e: Exception) {
        }
    }

    fun close() {
        isAbort.set(true)
        pauseDecode.release()
        fetchDecoderResult.release()
        fetching.release()
    }
}
