/*
 * When run, calls decodeTargetFrame on the VideoKit held by its provider.
 */
package com.belrelia.mediakit

internal class DecodeRunnable(private val provider: DecodeRunnableProvider) : Runnable {
    override fun run() {
        provider.kit.decodeTargetFrame()
    }
}
