/*
 * Download callback for a finished server export. On completion, whatever allSuccess is, it finds
 * the cached file by the video URL and the download's type string, then saves it to the gallery.
 * It returns early when there is no cached path. Progress and errors are ignored.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuapublic.utils.MediaUtils

/**
 * 下载视频完成
 * 保存到本地相册
 */
class SaveFileDialogFragmentVideoDownloadCallback(
    private val videoUrl: String,
    private val fragment : SaveFileDialogFragment
) : DownloadCallback {
    override fun onLoading(count: Int, current: Int) {

    }

    override fun onComplete(allSuccess: Boolean) {
        val filePath = CacheManager.getFilePath(videoUrl, "3007") ?: return
        MediaUtils.saveVideo2Gallery(mApplication, filePath, fragment.mSaveFileData?.fileName)
    }

    override fun onError(error: String) {

    }
}
