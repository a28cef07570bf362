/*
 * Checks storage access for a FragmentActivity and runs the caller's action when that access is
 * already held. Below API 30 it needs both the read and write external-storage runtime
 * permissions, and otherwise asks for them with request code 12. From API 30 it needs all-files
 * access, and otherwise shows AllFilePermissionTipDialog with both callbacks. The resume and
 * permission-result hooks are empty.
 */
package com.jalvetec.kt.module.unclassed.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jalvetec.kt.module.router.unclassed.service.AccessAllFileHelp
import com.jalvetec.kt.module.unclassed.widget.AllFilePermissionTipDialog

class AccessAllFileHelpImpl : AccessAllFileHelp {

    /**
     * Passed with the runtime permission request below API 30; onRequestPermissionsResult here
     * does not read it.
     */
    private val requestCode12 = 12

    override fun checkAllFilePermissionAndJump(
        activity: FragmentActivity,
        hasPermissionAction: Runnable,
        noPermissionAction: Runnable
    ) {
        if (Build.VERSION.SDK_INT < 30) {
            val hasWriteStoragePermission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            val hasReadStoragePermission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            // Both permissions must be granted. If either is missing, both are requested together
            // and no action runs at this point.
            if (hasWriteStoragePermission && hasReadStoragePermission)
                hasPermissionAction.run()
            else {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), requestCode12
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above only all-files access counts, not the read and write runtime
            // permissions.
            if (Environment.isExternalStorageManager())
                hasPermissionAction.run()
            else {
                val dialog =
                    AllFilePermissionTipDialog().apply {
                        // The dialog holds both callbacks, so the success or failure action runs
                        // from the dialog rather than from here.
                        this.accessFilePermission = hasPermissionAction
                        this.accessFilePermissionFail = noPermissionAction
                    }
                dialog.show(activity.supportFragmentManager, "allFilePermission")
            }
        } else {
            hasPermissionAction.run()
        }
    }

    override fun onWidgetResume() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {

    }
}
