/*
 * Uploads the cover file and returns its stored name, or null when the response reports failure.
 */
package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.business.file.uploadFileUseCoroutines
import java.io.File

// 上传封面
suspend fun PPTGenerateBusiness.uploadThumbnail(file: String): String? {
    val data =
        uploadFileUseCoroutines(File(file))
    logMessage("上传封面返回 $data")
    if (data.isSuccess()) {
        // Prefers thumbnailName; filename is used only when that is null.
        return data.data.thumbnailName ?: data.data.filename
    }
    return null
}
