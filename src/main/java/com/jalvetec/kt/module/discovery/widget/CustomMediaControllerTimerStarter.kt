/*
 * Callback that ignores its Long argument and calls start() on the wrapped controller on every
 * invocation.
 */
package com.jalvetec.kt.module.discovery.widget

/**
 * Starts the controller when invoked.
 */
internal class CustomMediaControllerTimerStarter(private val controller: CustomMediaController) : (Long) -> Unit {
    override fun invoke(t: Long) {
        controller.start()
    }
}
