/*
 * Turns the activity's recordRecover call into a suspend block, so it runs on whatever dispatcher
 * the caller launches it with.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import kotlinx.coroutines.CoroutineScope

internal class IllustrateBasePreviewActivityRecordRecoverTask(
    private val activity: IllustrateBasePreviewActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.recordRecover()
    }
}
