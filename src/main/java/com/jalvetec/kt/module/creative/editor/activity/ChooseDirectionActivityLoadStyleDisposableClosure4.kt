package com.jalvetec.kt.module.creative.editor.activity

/**
 * Error callback with no action; failures are ignored.
 */
internal object ChooseDirectionActivityLoadStyleDisposableClosure4 : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {

    }
}
