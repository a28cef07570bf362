/*
 * Handles a tap on the ad dialog: a non-empty link URL on the ad entity goes to the main
 * activity's link router, and an empty or null one opens nothing.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.laihuabase.widget.dialog.AdDialog

class MainActivityAdDialogClickListener(
    private val entity: AdvEntity,
    private val activity: MainActivity,
    private val adDialog: AdDialog
) : () -> Unit {
    override fun invoke() {
        entity.linkUrl.let {
            if (!it.isNullOrEmpty()) {
                activity.linkRouter.mapping(
                   entity.linkUrl
                )
            }
        }
        // Runs whether or not a link was mapped, so the dialog always closes.
        adDialog.dismissAllowingStateLoss()
    }
}
