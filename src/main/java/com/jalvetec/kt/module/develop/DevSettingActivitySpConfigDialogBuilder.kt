/*
 * Sets up the SharedPreferences dialog around the given message, with buttons that clear every
 * stored preference, copy the message through the activity, or just close the dialog.
 */
package com.jalvetec.kt.module.develop

import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class DevSettingActivitySpConfigDialogBuilder(private val message: String, private val activity: DevSettingActivity) : (MaterialAlertDialogBuilder) -> Unit {
    override fun invoke(it: MaterialAlertDialogBuilder) {
        it.setTitle("SharedPreferences配置")
            .setMessage(message)
            .setNegativeButton("清空配置") { _, _ ->
                activity.mTools.clearSPConfig()
            }
            .setNeutralButton("复制") { _, _ ->
                activity.copy(message)
            }
            .setPositiveButton("确定") { _, _ -> }
    }
}
