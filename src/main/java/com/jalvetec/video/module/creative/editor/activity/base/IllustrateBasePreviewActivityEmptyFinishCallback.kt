/*
 * No-op completion callback for callers that need no countdown-end action.
 */
package com.jalvetec.video.module.creative.editor.activity.base

internal object IllustrateBasePreviewActivityEmptyFinishCallback : () -> Unit {
    override fun invoke() {

    }
}
