/*
 * A callback that takes the uploaded file URL. When the URL is present, it copies the temporary
 * file to the local cache path that CacheManager derives from that URL. It then posts the URL,
 * null included, on the matting-success event channel. Finally, on the UI thread, it dismisses the
 * loading dialog and closes the activity.
 */
package com.jalvetec.design.matting.ui.matting

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuapublic.utils.FileUtils
import java.io.File

internal class MattingEditActivityUploadSuccessHandler(
    private val activity: MattingEditActivity,
    private val tmpFile: File
) : (String?) -> Unit {

    override fun invoke(fileUrl: String?) {
        if (fileUrl != null) {
            FileUtils.copyFile(tmpFile, File(CacheManager.getFileLocalFilePath(fileUrl, "3000")))
        }
        LiveEventBus.get(LiveEventBusConfig.MATTING_IMAGE_SUCCESS, String::class.java).post(fileUrl)
        activity.runOnUiThread {
            activity.dismissLoadingDialog()
            activity.finish()
        }
    }
}
