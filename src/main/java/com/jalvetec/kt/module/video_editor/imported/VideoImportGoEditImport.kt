/*
 * Suspending import step that hands the paths of the chosen videos to
 * VideoFastSeekPreInitialize.importVideosInitialize and shows its progress in the import dialog.
 */
package com.jalvetec.kt.module.video_editor.imported

import com.jalvetec.framework.utils.ext.launchUI
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import com.jalvetec.kt.module.video_editor.edit.utils.VideoFastSeekPreInitialize
import com.jalvetec.kt.module.video_editor.widget.ImportDialog
import kotlinx.coroutines.CoroutineScope

class VideoImportActivityGoEditClosure2x1(
    private val activity: VideoImportActivity,
    private val fileList: ArrayList<VideoInfoModel>,
    private val loadingDialog: ImportDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The first lambda passed here does nothing, and the second pushes each progress value to
        // the dialog inside launchUI.
        VideoFastSeekPreInitialize.importVideosInitialize(
            activity,
            fileList.map(VideoInfoModel::path),
            {
            },
            {
                launchUI {
                    loadingDialog.setProgress(it)
                }
            }
        )
    }
}
