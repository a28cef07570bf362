/*
 * Coroutine block that, when run, hands its file path to the fragment's uploadImg, which shows the
 * loading dialog and uploads.
 */
package com.jalvetec.design.editor.ui.frag

import kotlinx.coroutines.CoroutineScope

internal class SubMetaChangeMineBgFragmentImageBgUploader(
    private val fragment: SubMetaChangeMineBgFragment,
    private val file: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.uploadImg(file)
    }
}
