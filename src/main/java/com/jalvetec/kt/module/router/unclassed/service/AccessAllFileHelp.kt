/*
 * Declares a helper that checks all-files access and runs either the granted or the denied
 * Runnable, with hooks for resume and permission results.
 */
package com.jalvetec.kt.module.router.unclassed.service

import androidx.fragment.app.FragmentActivity

interface AccessAllFileHelp {

    /**
     * 检查所有文件访问权限，有权限执行 hasPermissionAction，否则执行 noPermissionAction
     */
    fun checkAllFilePermissionAndJump(
        activity: FragmentActivity,
        hasPermissionAction: Runnable,
        noPermissionAction: Runnable,
    )

    fun onWidgetResume()

    /**
     * Takes the same three arguments as the platform's permission-result callback.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    )

}
