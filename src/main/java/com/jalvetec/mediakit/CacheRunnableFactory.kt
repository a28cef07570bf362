/*
 * Each invocation returns a new CacheRunnable that reads this factory's kit.
 */
package com.jalvetec.mediakit

internal class CacheRunnableFactory(val kit: VideoKit) : () -> Runnable {
    override fun invoke(): Runnable {
        return CacheRunnable(this)
    }
}
