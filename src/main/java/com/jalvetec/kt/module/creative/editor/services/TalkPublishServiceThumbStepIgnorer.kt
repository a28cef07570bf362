/*
 * Accepts a step index and does nothing, so no step event is reported.
 */
package com.jalvetec.kt.module.creative.editor.services

internal object TalkPublishServiceThumbStepIgnorer : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
