/*
 * Wraps the given callback as a no-argument function that runs it unchanged.
 */
package com.jalvetec.kt.module.ai.ppt.widget

internal class PPTTemplateFilterLayoutHideEndAction(private val onEnd: () -> Unit) : () -> Unit {
    override fun invoke() {
        onEnd()
    }
}
