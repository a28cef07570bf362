/*
 * Wraps the jump to permission settings as a no-argument callback, so a dialog button can run it
 * later.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.utils.goPermissionSetting

/**
 * Opens this app's system permission settings page.
 */
class MainActivityOpenPermissionSettings(private val permissionConsumer: RestoreDraftLetLambda) : () -> Unit {
    override fun invoke() {
        // The activity is read from the consumer only when invoked, and its own package name
        // selects the page.
        goPermissionSetting(permissionConsumer.activity, permissionConsumer.activity.packageName)
    }
}
