/*
 * Handles a failed gallery save by showing the save-failed toast and printing the stack trace.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

internal object VideoShareActivityGallerySaveErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        ToastUtils.show(R.string.mine_video_save_failed)
        t.printStackTrace()
    }
}
