/*
 * No-op tick callback for callers that ignore the countdown values.
 */
package com.jalvetec.video.module.creative.editor.activity.base

internal object IllustrateBasePreviewActivityEmptyTickCallback : (Int) -> Unit {
    override fun invoke(count: Int) {
    }

}
