/*
 * When invoked, opens the system permission settings for the activity's own package name.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import com.jalvetec.utils.PermissionUtils

internal class ShareActivityPermissionSettingsOpener(private val activity: ShareActivity) : () -> Unit {
    override fun invoke() {
        PermissionUtils.startPermissionSetting(activity, activity.packageName)
    }
}
