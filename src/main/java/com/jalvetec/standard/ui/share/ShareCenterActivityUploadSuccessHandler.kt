/*
 * On upload success, shows a toast and the success state, then hides the upload view later.
 */
package com.jalvetec.standard.ui.share

import android.view.View
import com.jalvetec.framework.utils.toastS
import com.jalvetec.standard.R

internal class ShareCenterActivityUploadSuccessHandler(val activity: ShareCenterActivity) : Function0<Unit> {

    override fun invoke() {
        toastS(R.string.enjoy_together_upload_succeed)
        activity.showUploadSuccess()
        // The view's message queue runs the hide on the UI thread after 3000 ms.
        activity.findViewById<View>(R.id.upload_view).postDelayed({ activity.hideUploadView() }, 3000L)
    }
}
