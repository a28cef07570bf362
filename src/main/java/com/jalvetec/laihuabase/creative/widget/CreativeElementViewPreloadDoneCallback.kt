/*
 * Adapts an optional Kotlin callback into an RxJava Action; with a null callback, run does
 * nothing.
 */
package com.jalvetec.laihuabase.creative.widget

import io.reactivex.functions.Action

internal class CreativeElementViewPreloadDoneCallback(
    private val callback:  (() -> Unit)?
) : Action {
    override fun run() {
        callback?.invoke()
    }
}
