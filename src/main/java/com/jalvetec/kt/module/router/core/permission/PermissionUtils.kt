package com.jalvetec.kt.module.router.core.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions from anywhere: what is granted already is answered at once,
 * otherwise RequestPermissionsActivity asks the user and hands the answer to callback.
 */
object PermissionUtils {

    /** The running application, which every process has once it started. */
    private val appContext: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    fun request(denyContent: String = "", permissions: Array<String>, callback: (granted: Boolean) -> Unit) {
        val context = appContext
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(true)
        } else {
            RequestPermissionsActivity.start(context, denyContent, permissions, callback)
        }
    }

    @JvmName("requestAll")
    fun request(denyContent: String, vararg permissions: String, callback: (granted: Boolean) -> Unit) {
        request(denyContent, arrayOf(*permissions), callback)
    }
}
