/*
 * Handles the reminder dialog's next action: a non-closable config finishes the main activity,
 * while a closable one only dismisses the dialog.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.kt.module.entity.http.common.DialogConfig
import com.jalvetec.kt.module.home.dialog.JalvetecReminderDialog

class MainActivityForcedReminderNextListener(private val config: DialogConfig, private val activity: MainActivity, private val dialog: JalvetecReminderDialog) :
    () -> Unit {
    override fun invoke() {
        if(!config.closable) activity.finish()
        else dialog.dismiss()
    }
}
