/*
 * A suspending exit step that shows a loading dialog, deletes the cache directory and then
 * finishes the activity. The order puts the dialog up before the delete starts and closes the
 * screen only after the delete returns.
 */
package com.jalvetec.kt.module.video_editor.edit

import com.jalvetec.laihuabase.cache.CacheMgr
import kotlinx.coroutines.CoroutineScope

internal class VideoEditActivityExitCleanup(private val activity: VideoEditActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showLoadingDialog()
        CacheMgr.deleteCacheDir()
        activity.finish()
    }
}
