/*
 * An RxJava error consumer that only prints the stack trace of each Throwable it receives.
 */
package com.jalvetec.laihuabase.utils.player

import io.reactivex.functions.Consumer

internal object ExoAudioPlayerPauseTimerErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
