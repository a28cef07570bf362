/*
 * Suspend function object that hands the uri's string form to the callback and ignores the scope.
 */
package com.jalvetec.design.editor.ui.act

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class BusinessCardEditActivityExportUriCallback(
        private val callback: (String) -> Unit,
        private val uri: Uri?)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback(uri.toString())
    }
}
