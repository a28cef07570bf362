/*
 * Copies a picked media Uri into a local cache file, then passes the cached path to a video/GIF or
 * image handler on the main thread.
 */
package com.jalvetec.design.editor.ui.frag

import android.net.Uri
import com.jalvetec.framework.utils.urlSuffix
import com.jalvetec.framework.utils.ext.copyTo
import com.jalvetec.framework.utils.ext.fileName
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuacommon.ext.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubMetaChangeMineBgFragmentMediaCacheCopier(
    private val fragment: SubMetaChangeMineBgFragment,
    private val media: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val contentResolver = fragment.context?.contentResolver
        val fileName = media.fileName(fragment.context)
        val urlSuffix = fileName.urlSuffix()
        // A missing context leaves contentResolver null, and urlSuffix() may return null for the
        // file name; either case shows a failure toast and stops before any copy.
        if (contentResolver == null || urlSuffix == null) {
            showToast("素材添加失败: 解析文件失败")
            return
        }
        val localPath = CacheMgr.getFileLocalFilePath(media.toString(), urlSuffix)
        // The copy runs in the caller's coroutine context, before the switch to Main below.
        media.copyTo(contentResolver, localPath)
        // Videos and GIFs are handled separately from still images
        if (urlSuffix.isVideo() || urlSuffix.isGif()) {
            // The callback object serves as the withContext block, so the handler runs on the main
            // thread with localPath and invoke suspends until it returns.
            withContext(Dispatchers.Main, SubMetaChangeMineBgFragmentVideoBgCallback(fragment, localPath))
        } else {
            withContext(Dispatchers.Main, SubMetaChangeMineBgFragmentImageBgUploader(fragment, localPath))
        }

    }
}
