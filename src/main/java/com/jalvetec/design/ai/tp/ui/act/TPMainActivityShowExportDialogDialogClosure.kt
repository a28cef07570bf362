/*
 * Handles a confirm-dialog result by branching on the dialog type captured at construction.
 * EXPORT_DIALOG starts the export, USE_VIP_RIGHTS opens the VIP center and logs a tracking event,
 * DURATION_OF_COLLECTIONS opens the free-time web page, and NOT_SATISFIED_THE_CONDITIONS reports a
 * dismiss. Any other type does nothing, and the checked flag is never read.
 */
package com.jalvetec.design.ai.tp.ui.act

import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.design.editor.ui.dialog.ExportDialog
import com.jalvetec.design.editor.ui.enums.ConfirmDialogType
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuapublic.utils.trackEvent

internal class TPMainActivityShowExportDialogDialogClosure(
	private val type: ConfirmDialogType,
	private val activity: TPMainActivity,
	private val msgBean: ExportDialog.MessageBean
) : (ConfirmDialogType, Boolean) -> Unit {
	override fun invoke(dialogType: ConfirmDialogType, checked: Boolean) {
		// Acts on the type the dialog was opened with, not the one passed back
		when (type) {
			ConfirmDialogType.EXPORT_DIALOG -> {
				activity.doOnExport()
			}
			ConfirmDialogType.USE_VIP_RIGHTS -> {
				PayRouter.startDigitalVipCenterActivity("AI对话", "照片数字人")
				trackEvent("AvatarEnterVIPDetailsPage") {
					it.put("source", "照片数字人")
				}
			}
			ConfirmDialogType.DURATION_OF_COLLECTIONS -> {
				UnclassedRouter.startWebActivity(
					UrlHelper.GET_FREE_TIME,
					title = "APP_AI口播视频"
				)
			}
			ConfirmDialogType.NOT_SATISFIED_THE_CONDITIONS -> {
				// Reports the right-hand button text of the message that was shown.
				activity.trackExportDialogDismiss(msgBean.rightText)
			}
			else -> {

			}
		}
	}
}
