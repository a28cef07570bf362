/*
 * Progress callback that passes each integer it receives to the import dialog's setProgress inside
 * a launchUI block.
 */
package com.jalvetec.kt.module.video_editor.imported

import com.jalvetec.framework.utils.ext.launchUI
import com.jalvetec.kt.module.video_editor.widget.ImportDialog

class VideoImportActivityGoEditFileListClosure2x1(
    private val loadingDialog: ImportDialog
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        launchUI {
            loadingDialog.setProgress(it)
        }
    }
}
