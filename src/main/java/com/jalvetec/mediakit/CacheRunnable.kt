/*
 * Runnable that, when run, calls cacheNextFrame on its factory's kit.
 */
package com.jalvetec.mediakit

internal class CacheRunnable(private val factory: CacheRunnableFactory) : Runnable {
    override fun run() {
        factory.kit.cacheNextFrame()
    }
}
