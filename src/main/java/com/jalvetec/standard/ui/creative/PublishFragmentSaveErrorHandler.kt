/*
 * Error callback that prints the throwable's stack trace, then shows the video-save-failed toast
 * message.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

object PublishFragmentSaveErrorHandler : Function1<Throwable, Unit> {
    override operator fun invoke(it: Throwable) {
        it.printStackTrace()
        ToastUtils.show(R.string.mine_video_save_failed)
    }
}
