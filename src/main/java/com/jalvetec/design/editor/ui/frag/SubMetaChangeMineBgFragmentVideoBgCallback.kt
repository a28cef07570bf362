/*
 * Coroutine block that passes its file path to the fragment's callback; the result is null when no
 * callback is set.
 */
package com.jalvetec.design.editor.ui.frag

import kotlinx.coroutines.CoroutineScope

internal class SubMetaChangeMineBgFragmentVideoBgCallback(
    private val fragment: SubMetaChangeMineBgFragment,
    private val file: String,
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return fragment.callback?.invoke(file)
    }
}
