/*
 * Writes the bitmap to a temporary file named by the current time in milliseconds, then uploads
 * that path through the activity's view model. If saving fails, it only dismisses the loading
 * dialog on the UI thread.
 */
package com.jalvetec.design.matting.ui.matting

import android.graphics.Bitmap
import com.jalvetec.framework.utils.saveBitmap
import com.jalvetec.laihuacommon.contants.StorageConstants
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 保存图片并且上传
 */
class MattingEditActivityImageSaveUploader(private val bitmap: Bitmap, private val activity: MattingEditActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val path = "${StorageConstants().TMP_RESOURCE_PATH}${File.separator}${System.currentTimeMillis()}"
        val saveFlag = bitmap.saveBitmap(path)
        val file = File(path)
        // A false save result or a missing file stops the upload.
        if (!saveFlag || !file.exists()) {
            activity.runOnUiThread {
                activity.dismissLoadingDialog()
            }
            return
        }
        activity.mViewModel.uploadImage(path, MattingEditActivityUploadSuccessHandler(activity, file), MattingEditActivityUploadFailHandler(activity))
    }
}
