/*
 * Puts one media source into the design file cache and returns its cache path, running as a
 * suspend function that takes a coroutine scope. A local path is copied; any other source is
 * downloaded, with progress passed to the dialog.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.framework.utils.hashKeyForDisk
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope

/**
 * 复制媒体到画布缓存区
 */
internal class MetaMaterialUploadDialogMediaCacheCopier(
    private val id: String,
    private val data: String,
    private val dialog: MetaMaterialUploadDialog
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        // The cache name joins the hashed id with the raw source string, so the same id and source
        // always map to the same cache file.
        val filePath = DesignFileCacheMgr.getCachePath(id.hashKeyForDisk() + data)
        if (data.isLocalPath()) {
            FileUtils.copyFile(data, filePath)
        } else {
            // blockingForEach consumes the whole download stream before returning, and hands each
            // emitted item to the progress listener.
            val onProgress = MetaMaterialUploadDialogDownloadProgressListener(dialog)
            DesignFileCacheMgr.requestDownload(data, filePath)
                    .blockingForEach { onProgress(it) }
        }
        JalvetecLogger.d("添加媒体$filePath 到画布上")
        return filePath
    }
}
