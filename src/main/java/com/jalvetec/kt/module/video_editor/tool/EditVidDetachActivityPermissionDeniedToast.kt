/*
 * Shows the media-permission-denied message as a toast; the action holds no state, so one shared
 * object serves every caller.
 */
package com.jalvetec.kt.module.video_editor.tool

import com.jalvetec.framework.utils.showToast
import com.jalvetec.kt.module.video_editor.R

internal object EditVidDetachActivityPermissionDeniedToast : () -> Unit {

    override fun invoke() {
        // Runs when media permission is denied.
        showToast(R.string.permission_deny_choose_media)
    }
}
