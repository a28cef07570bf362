/*
 * Error callback for a failed video save: it shows the save-failed toast and then prints the stack
 * trace of the throwable.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

object MineVideoFragmentDownloadFailureToast : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        ToastUtils.show(R.string.mine_video_save_failed)
        err.printStackTrace()
    }
}
