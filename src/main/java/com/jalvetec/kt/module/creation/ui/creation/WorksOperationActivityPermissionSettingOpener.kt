/*
 * Exposes a no-argument function object that opens the app's permission settings screen for the
 * given activity's package.
 */
package com.jalvetec.kt.module.creation.ui.creation

import com.jalvetec.utils.PermissionUtils

internal class WorksOperationActivityPermissionSettingOpener(private val activity: WorksOperationActivity) : () -> Unit {
    override fun invoke() {
        PermissionUtils.startPermissionSetting(activity, activity.packageName)
    }

}
