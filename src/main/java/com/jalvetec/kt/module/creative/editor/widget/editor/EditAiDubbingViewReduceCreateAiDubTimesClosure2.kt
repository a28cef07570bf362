/*
 * Singleton error callback that takes a Throwable and ignores it.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

internal object EditAiDubbingViewReduceCreateAiDubTimesClosure2: (Throwable)->Unit {
    override fun invoke(e: Throwable) {
    }
}
