/*
 * Wraps an integer event type with an optional payload object.
 */
package com.jalvetec.video.module.creative.editor.event

class SoomEvent(var type: Int, var event: Any?) {
    companion object {
        const val SOOM_UPDATE_DRAFT_RECORD_EDIT_DATA_OPERATION = 1
    }
}
