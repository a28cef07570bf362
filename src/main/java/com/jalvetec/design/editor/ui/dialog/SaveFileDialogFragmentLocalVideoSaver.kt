/*
 * Coroutine body that finishes a local video export. With no path it shows the error text and
 * records a failure. Otherwise it copies the video to the gallery on the IO dispatcher, under the
 * save data's file name, and records success. In both cases it clears the task id and calls
 * updateExportView. It then deletes the whole export cache folder off the main thread.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.utils.MediaUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存本地
 */
class SaveFileDialogFragmentLocalVideoSaver(
    private val videoPath : String?,
    private val fragment : SaveFileDialogFragment,
    private val cacheRootDir : File
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            if (videoPath == null) {
                binding.tvFileSaveTitle.text = getString(R.string.export_file_save_error_msg)
                binding.tvSaveProgress.text = ""
                mTaskId = null
                updateExportView()
                canvasVm.setExportSensorsData(mSaveFileData, "MP4", false)
            } else {
                withContext(Dispatchers.IO) {
                    MediaUtils.saveVideo2Gallery(mApplication, videoPath, mSaveFileData?.fileName)
                }
                // 取消当前的导出任务
                mTaskId = null
                updateExportView()
                canvasVm.setExportSensorsData(mSaveFileData, "MP4", true)
            }
            withContext(Dispatchers.IO) {
                try {
                    cacheRootDir.deleteRecursively()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
