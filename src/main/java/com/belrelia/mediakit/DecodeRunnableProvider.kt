/*
 * Each invocation returns a new DecodeRunnable sharing this provider's VideoKit.
 */
package com.belrelia.mediakit

internal class DecodeRunnableProvider(val kit: VideoKit) : () -> Runnable {

    override fun invoke(): Runnable {
        return DecodeRunnable(this)
    }
}
