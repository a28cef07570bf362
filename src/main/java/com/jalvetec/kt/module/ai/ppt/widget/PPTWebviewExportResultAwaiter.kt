/*
 * Suspends until the webview's exportResultDeferred completes, then returns its Boolean and
 * optional PPTFileBean. That deferred must be set before the call, or !! throws.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import com.jalvetec.kt.module.entity.http.ppt.PPTFileBean
import kotlinx.coroutines.CoroutineScope

internal class PPTWebviewExportResultAwaiter(private val webview: PPTWebview) : suspend (CoroutineScope) -> Pair<Boolean, PPTFileBean?> {
    override suspend fun invoke(scope: CoroutineScope): Pair<Boolean, PPTFileBean?> = webview.exportResultDeferred!!.await()
}
