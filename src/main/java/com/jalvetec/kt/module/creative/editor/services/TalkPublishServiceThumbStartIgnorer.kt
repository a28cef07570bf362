/*
 * Accepts a start index and does nothing, so no start event is reported.
 */
package com.jalvetec.kt.module.creative.editor.services

internal object TalkPublishServiceThumbStartIgnorer : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
