/*
 * Cancel action for an import: it closes the dialog and cancels the activity's videoHandleJob if
 * one exists. For cloud-tab imports that are still downloading, it also removes, on an IO
 * coroutine, each cached file derived from the given URLs or paths.
 */
package com.jalvetec.kt.module.video_editor.imported

import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.framework.utils.file.delete
import java.io.File
import java.util.concurrent.atomic.AtomicReference

class VideoImportActivityImportCancelHandler(
    private val dismissDialog: () -> Unit,
    private val activity: VideoImportActivity,
    private val isDownloading: AtomicReference<Boolean?>,
    private val datas: ArrayList<String>
) : Function0<Unit> {
    override fun invoke() {
        dismissDialog()
        activity.videoHandleJob?.cancel()
        // isDownloading may hold null, and only an explicit true starts the cleanup.
        if (activity.mCurrTabIndex == activity.TAB_INDEX_CLOUD && isDownloading.get() == true) {
            launchIO {
                datas.forEach {
                    val localFile = File(activity.urlOrPathToCache(it))
                    if (localFile.isFile && localFile.exists()) {
                        delete(localFile)
                    }
                }
            }
        }
    }
}
