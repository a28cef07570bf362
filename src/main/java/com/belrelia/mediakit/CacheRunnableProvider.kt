/*
 * Each invocation builds a fresh CacheRunnable that reads this provider's kit.
 */
package com.belrelia.mediakit

internal class CacheRunnableProvider(val kit: VideoKit) : () -> Runnable {

    override fun invoke(): Runnable {
        return CacheRunnable(this@CacheRunnableProvider)
    }
}
