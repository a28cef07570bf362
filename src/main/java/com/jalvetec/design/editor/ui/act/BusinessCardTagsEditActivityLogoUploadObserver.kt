/*
 * Handles the result of a logo upload: on success it records the upload and caches the uploaded
 * file by downloading it on an IO coroutine bound to the activity's lifecycle. It then runs
 * BusinessCardTagsEditActivityLogoApplier with the filename on the main thread.
 */
package com.jalvetec.design.editor.ui.act

import androidx.lifecycle.lifecycleScope
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BusinessCardTagsEditActivityLogoUploadObserver(
    private val picturePath: String,
    private val activity: BusinessCardTagsEditActivity
) : (BaseResultData<UploadFileBean>) -> Unit {

    override fun invoke(data: BaseResultData<UploadFileBean>) {
        if (data.isSuccess()) {
            SensorsTrackUtils.laiivaUploadFile(picturePath)
            // A success with no data or no filename skips caching and applying, but the dialog is
            // still dismissed.
            data.data?.filename?.let { filename ->
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // 预先同步下载文件进行本地缓存
                    val userId = "111" // 临时ID，方便调用同步下载方法
                    FileLoadManager().downloadFileSync(userId, filename, FileType.getFileType(filename))

                    withContext(
                        Dispatchers.Main,
                        BusinessCardTagsEditActivityLogoApplier(activity, filename)
                    )
                }
            }
        }
        // Runs on success and failure alike, without waiting for the launched download.
        activity.dismissLoadingDialog()
    }
}
