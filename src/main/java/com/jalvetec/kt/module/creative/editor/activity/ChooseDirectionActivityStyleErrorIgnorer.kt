/*
 * Throwable callback with an empty body, so any error passed in is dropped.
 */
package com.jalvetec.kt.module.creative.editor.activity

internal object ChooseDirectionActivityStyleErrorIgnorer : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
    }
}
