/*
 * Requests runtime permissions through PermissionX for activities and fragments, and reports the
 * outcome through granted and denied callbacks. Both request entry points go through
 * PermissionMediator.request. It offers a dialog that sends permanently denied permissions to the
 * app settings, and once all are granted it sets up storage folders. A suspending variant wraps
 * the callback form and returns whether every permission was granted, while checkPermissionX only
 * inspects the current state without prompting.
 */
package com.jalvetec.laihuapublic.ext

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuapublic.R
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 权限申请
 */
fun FragmentActivity.requestPermissionX(
    granted: () -> Unit,
    denied: (List<String>) -> Unit,
    vararg perms: String
) {
    PermissionX.init(this).request(this, perms, granted, denied)
}

suspend fun FragmentActivity.requestPermissionSuspend(
    granted: (() -> Unit)? = null,
    denied: ((List<String>) -> Unit)? = null,
    perms: Array<String>
): Boolean {
    return suspendCancellableCoroutine { continuation ->
        requestPermissionX({
            granted?.invoke()
            continuation.resume(true)

        }, {
            denied?.invoke(it)
            continuation.resume(false)
        }, *perms)
    }
}

fun Fragment.requestPermissionX(
    granted: () -> Unit,
    denied: (List<String>) -> Unit,
    vararg perms: String
) {
    // The fragment must be attached, since context!! throws otherwise.
    PermissionX.init(this).request(context!!, perms, granted, denied)
}

fun FragmentActivity.checkPermissionX(
    granted: () -> Unit,
    denied: (List<String>) -> Unit,
    vararg perms: String
) {
    // With no perms, all stays true and granted runs; otherwise denied receives only the
    // permissions not yet held.
    var all = true
    val nonePermissions = mutableListOf<String>()
    for (perm in perms) {
        val isGranted = PermissionX.isGranted(AppContext, perm)
        all = all and isGranted
        if (!isGranted) {
            nonePermissions.add(perm)
        }
    }
    if (all) {
        granted.invoke()
    } else {
        denied.invoke(nonePermissions)
    }

}

fun PermissionMediator.request(
    context: Context, perms: Array<out String>,
    granted: () -> Unit,
    denied: (List<String>) -> Unit
) {
    permissions(*perms).onForwardToSettings { scope, deniedList ->
        val message = context.resources.getString(R.string.open_permission_in_application_setting)
        val open = context.resources.getString(R.string.goto_settings)
        val cancel = context.resources.getString(R.string.cancel_text)
        scope.showForwardToSettingsDialog(deniedList, message, open, cancel)
    }.request { allGranted, _, deniedPermission ->
        if (allGranted) {
            granted.invoke()
            // 初始化文件夹
            if (!StorageConstants.mHasInitDirs) {
                val storageConstants = StorageConstants()
                storageConstants.initDir()
            }

        } else {
            denied.invoke(deniedPermission)
        }

    }
}
