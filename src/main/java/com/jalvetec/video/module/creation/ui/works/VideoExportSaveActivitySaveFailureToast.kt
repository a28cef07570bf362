/*
 * Shows the save-failed toast, then prints the stack trace, and can be passed wherever a
 * (Throwable) -> Unit callback is expected.
 */
package com.jalvetec.video.module.creation.ui.works

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.video.module.creation.R

internal object VideoExportSaveActivitySaveFailureToast : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        ToastUtils.show(R.string.mine_video_save_failed)
        e.printStackTrace()
    }

}
