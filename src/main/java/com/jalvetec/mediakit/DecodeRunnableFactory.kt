/*
 * Each invocation returns a new DecodeRunnable that reads this factory's kit.
 */
package com.jalvetec.mediakit

internal class DecodeRunnableFactory(val kit: VideoKit) : () -> Runnable {
    override fun invoke(): Runnable {
        return DecodeRunnable(this)
    }
}
