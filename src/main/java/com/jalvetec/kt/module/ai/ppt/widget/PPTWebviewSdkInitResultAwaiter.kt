/*
 * Suspends until the webview's generateResultDeferred completes and returns its Boolean. The
 * deferred must be non-null at call time, or !! throws.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import kotlinx.coroutines.CoroutineScope

internal class PPTWebviewSdkInitResultAwaiter(private val webview: PPTWebview) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = webview.generateResultDeferred!!.await()
}
