/*
 * Reports the result of a gallery save: it passes the file path resolved from the stored Uri to
 * the callback, or an empty string when no path comes back, and shows the saved toast only when a
 * Uri is set.
 */
package com.jalvetec.design.puzzle

import android.net.Uri
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.utils.MediaUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class PuzzleEditViewModelSavedPathReporter(
    private val success: (String) -> Unit,
    private val uri: AtomicReference<Uri?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        success(MediaUtils.uri2FilePath(uri.get()).orEmpty())
        uri.get()?.let {
            toastS(R.string.has_save_to_gallery)
        }
    }
}
