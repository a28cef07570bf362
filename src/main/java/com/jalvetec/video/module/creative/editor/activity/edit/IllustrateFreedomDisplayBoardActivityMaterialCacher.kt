/*
 * Coroutine body that makes sure a material exists at cachePath, copying it when url is a local
 * path and downloading it otherwise, and records the outcome in an atomic reference the caller
 * reads.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.business.http.downLoadResource
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class IllustrateFreedomDisplayBoardActivityMaterialCacher(
    private val result: AtomicReference<Boolean?>,
    private val cachePath: String,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A file already at cachePath counts as success, and nothing else runs.
        result.set(cachePath.isFileExists())
        JalvetecLogger.d("资源缓存 缓存${url}到${cachePath}")
        if (!cachePath.isFileExists()) {
            if (url.isLocalPath()) {
                result.set(copyFile(url, cachePath))
            } else {
                downLoadResource(url, cachePath)
                // Set only after downLoadResource returns normally; if it throws, the earlier
                // false stays.
                result.set(true)
            }
        }
    }
}
