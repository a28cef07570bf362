/*
 * Runs the provider's VideoKit cacheNextFrame call each time it executes.
 */
package com.belrelia.mediakit

internal class CacheRunnable(private val provider: CacheRunnableProvider) : Runnable {
    override fun run() {
        provider.kit.cacheNextFrame()
    }
}
