/*
 * Runnable that, when run, calls decodeTargetFrame on its factory's kit.
 */
package com.jalvetec.mediakit

internal class DecodeRunnable(private val factory: DecodeRunnableFactory) : Runnable {
    override fun run() {
        factory.kit.decodeTargetFrame()
    }
}
