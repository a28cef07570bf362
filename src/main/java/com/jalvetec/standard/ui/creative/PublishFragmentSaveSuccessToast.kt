/*
 * Success callback that ignores its Uri and String pair, even when it is null, and always shows
 * the save-success toast.
 */
package com.jalvetec.standard.ui.creative

import android.net.Uri
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

object PublishFragmentSaveSuccessToast : Function1<Pair<Uri, String>?, Unit> {
    override operator fun invoke(it: Pair<Uri, String>?) {
        ToastUtils.show(R.string.save_video_success)
    }
}
