/*
 * Asks for storage read and write access together and calls one of two optional callbacks based on
 * the single boolean result.
 */
package com.jalvetec.framework.utils.permissions

import android.Manifest
import android.app.Activity

class PermissionHelp {
    companion object {
        fun requestStoragePermission(activity: Activity, hasPermission: (() -> Unit)?, rejectPermission: (() -> Unit)? = null) {
            RxPermissions(activity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                        // A null callback for the outcome means nothing runs.
                        if (it) {
                            hasPermission?.invoke()
                        } else rejectPermission?.invoke()
                    }
        }
    }
}
